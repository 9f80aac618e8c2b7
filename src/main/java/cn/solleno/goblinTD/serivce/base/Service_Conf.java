/*
 * Supplies per-level map data, server time, table parameters and user settings. Tower positions (a
 * list of ZB) and roads (a list of ZB lists) for a level are first read as serialized objects from
 * a bundled asset or from the cache directory. Only when that read yields nothing are they fetched
 * through the remote AMF endpoint and written back to the cache path. Table parameters are looked
 * up in the supplied Properties under a four-part underscore key. Boolean and float settings live
 * in the default SharedPreferences, keyed by the text of a string resource.
 */
package cn.solleno.goblinTD.serivce.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.elromex.amf.IAmf;
import cn.elromex.amf.td.vo.ZB;
import cn.elromex.common.io.FileCommon;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class Service_Conf {

	private Service_Amf amfSerivce = null;
	/**
	 * Remote endpoint obtained from Service_Amf in the constructor; the server fetches and the
	 * server clock both go through it.
	 */
	private IAmf iAmf = null;
	private Properties prop = null;
	private Context context = null;
	private static final String StrTemplate_STRING="string";
	private static final String StrTemplate_S_S_S_S="%s_%s_%s_%s";
	public Service_Conf(Context context, Service_Amf amfSerivce, Properties prop) throws IOException {
		super();
		this.context = context;
		this.amfSerivce = amfSerivce;
		this.iAmf = this.amfSerivce.getWebService();
		this.prop = prop;
	}

	public long getServerGmtTime(){
		// The local clock is the fallback, so a failing remote call still yields a usable
		// millisecond timestamp.
		long returnTime = System.currentTimeMillis();
		try {
			returnTime = this.iAmf.getServerGmtTime();
		} catch (Exception e) {
			//暂时没处理
		}
		return returnTime;
	}
	
	/**
	 * Returns the tower positions for a level: it ensures the cache directory exists, resolves the
	 * cache file, and fetches from the server when reading that file yields null, whether the file
	 * is missing, unreadable or rejected.
	 */
	public List<ZB> getCF_Map(int level) throws StreamCorruptedException,
			FileNotFoundException, IOException, ClassNotFoundException {
		List<ZB> data = null;

		String path = this.context.getString(R.string.map_data_cache);
		FileCommon.mkDir(path);
		path = this.getMapDataPath(level,R.string.map_post_cache_fileName);

		data = this.getCF_Mapr_rb(path);
		if(data==null)
			data=this.getCF_Map_sb(level, data, path);		
		return data;
	}

	/**
	 * 获得Map数据路径
	 * @param level
	 * @param resId
	 * @return
	 */
	private String getMapDataPath(int level,int resId) {
		// Prefers the copy bundled in assets; if no asset exists for this level, the same file
		// name under the cache directory is used. The resource file name is a format template with
		// the level as its only argument.
		String path = this.context.getString(R.string.map_data_assetsCache);
		path = String.format(
				path + this.context.getString(resId),
				level);
		if(!FileCommon.isInAssets(this.context, path))
		{
			path = this.context.getString(R.string.map_data_cache);
			path = String.format(
					path + this.context.getString(resId),
					level);
		}
		Log.i("getMapDataPath", path);
		return path;
	}

	/**
	 * 保存
	 * @param level
	 * @param data
	 * @param path
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private List<ZB> getCF_Map_sb(int level, List<ZB> data, String path)
			throws FileNotFoundException, IOException {
		// The incoming data argument is replaced by the fetched list. An empty or null result is
		// returned as is but never written to disk, so the next call asks the server again.
		data=this.getCF_Map_lfn(level);
		if(data!=null&&data.size()>0)
			FileCommon.saveObj(data, path);
		return data;
	}

	private List<ZB> getCF_Map_lfn(int level) {
		String funcName = "StageAct.get_stage_map";
		// Calls the stage-map function with the level as the last argument and casts the result
		// straight to a list of ZB.
		Object result = this.iAmf
				.amf_call(funcName, 0L, "", 3, level);
		List<ZB> data = (List<ZB>) result;
		return data;
	}

	private List<ZB> getCF_Mapr_rb(String path) throws StreamCorruptedException,
			FileNotFoundException, IOException, ClassNotFoundException {
		List<ZB> data = null;
		try {

			// Any exception here, including a missing file, a class rejected by the stream check
			// or a result that is not a List, is swallowed and leaves data null, which tells the
			// caller to fetch from the server.
			ObjectInputStream objRead = this.openMapDataStream(path);

			data = (List<cn.elromex.amf.td.vo.ZB>) objRead.readObject();

			objRead.close();

		} catch (Exception e) {
			
		}
		return data;
	}

	public List<List<ZB>> getCF_Road(int level) throws FileNotFoundException,
			IOException {
		List<List<ZB>> data = null;

		String path = this.context.getString(R.string.map_data_cache);
		FileCommon.mkDir(path);
		path = getMapDataPath(level,R.string.map_path_cache_fileName);

		// Same read-then-fetch order as getCF_Map, but for the road lists under their own cache
		// file name.
		data = this.getCF_Road_rb(path);
		if(data==null)
			data = this.getCF_Road_sb(level, data, path);
		return data;
	}

	/**
	 * 保存
	 * @param level
	 * @param data
	 * @param path
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private List<List<ZB>> getCF_Road_sb(int level,
			List<List<ZB>> data, String path) throws FileNotFoundException,
			IOException {
		data = this.getCF_Road_lfn(level);
		if(data!=null&&data.size()>0)
		{
			// The roads are cached only if every road has at least one point, and once a road is
			// empty the flag stays false. Example: road sizes 4, 0, 6 end with isData false, so
			// the data is returned but not saved.
			boolean isData=true;
			for(List<ZB> road:data)
			{
				if(isData&&road.size()>0)
					isData=true;
				else
					isData=false;
			}
			if(isData)
				FileCommon.saveObj(data, path);
		}
		return data;
	}

	private List<List<ZB>> getCF_Road_rb(String path){
		List<List<ZB>> data=null;
		try{
			// Reads the road cache the same way as getCF_Mapr_rb; a failure of any kind returns
			// null.
			ObjectInputStream objRead = this.openMapDataStream(path);

			data = (List<List<cn.elromex.amf.td.vo.ZB>>) objRead.readObject();

			objRead.close();
		}catch(Exception e){
			
		}
		return data;
	}

	private ObjectInputStream openMapDataStream(String path) throws Exception {
		// Wraps the asset or file stream so that each class named in the serialized data is
		// checked before it is loaded; a name that fails isMapDataClass aborts the read with
		// InvalidClassException.
		return new ObjectInputStream(FileCommon.getFileInputStream(this.context, path)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				if (!isMapDataClass(desc.getName()))
					throw new InvalidClassException(desc.getName(), "unexpected class in map data");
				return super.resolveClass(desc);
			}
		};
	}

	private static boolean isMapDataClass(String name) {
		String n = name;
		while (n.startsWith("["))
			n = n.substring(1);
		if (n.length() == 1)
			return true;
		if (n.startsWith("L") && n.endsWith(";"))
			n = n.substring(1, n.length() - 1);
		String zbName = ZB.class.getName();
		String zbPackage = zbName.substring(0, zbName.lastIndexOf('.') + 1);
		return n.startsWith("java.lang.") || n.startsWith("java.util.")
				|| n.startsWith(zbPackage);
	}

	private List<List<ZB>> getCF_Road_lfn(int level)  {
		String funcName = "StageAct.get_stage_road";
		Object result = this.iAmf
				.amf_call(funcName, 0L, "", 3, level);

		// The server returns roads as lists of HashMaps; each map becomes a ZB through its
		// constructor, keeping road order and point order.
		List<List<Object>> returnData=(List<List<Object>>)result;
			
		List<List<ZB>> data = new ArrayList<List<ZB>>();
		for(List<Object> hash:returnData)
		{
			List<ZB> road=new ArrayList<ZB>();
			for(Object zb:hash)
			{
				road.add(new ZB((HashMap<String, Object>) zb));
			}
			data.add(road);		
		}
		
		return data;
	}

	/**
	 * 取配置信息
	 * @param context
	 * @param tbName
	 * @param level
	 * @param index
	 * @param cName
	 * @return
	 */
	public float getParams(Context context, String tbName, String level,
			String index, String cName) {
		// The key joins the four parts with underscores, e.g. tower, 2, 1, atk gives
		// tower_2_1_atk. A missing key makes Float.parseFloat throw on null, and a non-numeric
		// value throws NumberFormatException.
		String rString = String.format(StrTemplate_S_S_S_S, tbName,
				level, index, cName);
		String data=this.prop.getProperty(rString);
		float value=Float.parseFloat(data);
		return value;
	}
	
	/**
	 * 取配置信息
	 * @param context
	 * @param tbName
	 * @param level
	 * @param index
	 * @param cName
	 * @return
	 */
	public String getParamsStr(Context context, String tbName, String level,
			String index, String cName) {
		String rString = String.format(StrTemplate_S_S_S_S, tbName,
				level, index, cName);		
		// Same key as getParams, but the raw value is returned, which is null when the key is
		// absent.
		return this.prop.getProperty(rString);
	}
	
	public boolean getSettings(int rid) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean a = false;
		// The preference key is the text of the string resource; if resolving it or reading the
		// value throws, the id's decimal digits are used as the key instead.
		try {
			a = settings.getBoolean(context.getString(rid), false);
		} catch (Exception e) {
			a = settings.getBoolean(Integer.toString(rid), false);
		}
		return a;
	}
	
	public boolean getSettings(int rid,boolean defValue) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean a = false;
		try {
			a = settings.getBoolean(context.getString(rid), defValue);
		} catch (Exception e) {
			a = settings.getBoolean(Integer.toString(rid), defValue);
		}
		return a;
	}
	
	public void putSettings(int rid,boolean value){
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		
		try {
			// The write key follows the same resource-text-then-id fallback as the getters, so
			// reads and writes agree.
			editor.putBoolean(context.getString(rid),value);
		} catch (Exception e) {
			editor.putBoolean(Integer.toString(rid), value);
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	public float getSettingsFloat(int rid,float dv) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		float a = dv;
		try {
			a = settings.getFloat(context.getString(rid), dv);
		} catch (Exception e) {
			// a still holds dv here, so the fallback read uses the same default.
			a = settings.getFloat(Integer.toString(rid), a);
		}
		return a;
	}
	
	public void putSettingsFloat(int rid,float value){
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		
		try {
			editor.putFloat(context.getString(rid),value);
		} catch (Exception e) {
			editor.putFloat(Integer.toString(rid), value);
		}
		editor.commit();
	}
	
	public static void clearBuffers(Context context) {
		// Deletes the whole directory tree named by cf_sd_path; nothing happens if it does not
		// exist.
		String sdPath = context.getString(R.string.cf_sd_path);
		File aimFile = new File(sdPath);
		if(aimFile.exists())
			FileCommon.deleteTree(aimFile);
	}

}
