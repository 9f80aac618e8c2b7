/*
 * Assembles a Vo_Map for one level and answers questions about the level set from a Properties
 * table. loadMap pulls tower positions and roads through Service_Conf, and reads the name, map
 * position and four limit lists from keys of the form map_<level>_<field>. It makes sure the level
 * bitmap exists locally, downloading it from a URL built with the given ip when needed. It rejects
 * the result unless there are tower positions and every road is non-empty.
 */
package cn.solleno.goblinTD.serivce.base;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.vo.Vo_Map;
import cn.solleno.goblinTD.vo.Vo_WorldMapPost;
import cn.elromex.amf.td.vo.ZB;
import cn.elromex.common.Net_Util;
import cn.elromex.common.io.FileCommon;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Service_Map {
	private static final String Template_STRING="string";
	private static final String Template_MAP_S_S="map_%s_%s";
	private static final String Template_code = ",";
	private Service_Conf service_Conf=null;
	private Context context =null;
	private Properties prop = null;
	public Service_Map(Service_Conf service_Conf,Context context, Properties prop) throws Exception {
		super();
		this.service_Conf=service_Conf;
		this.context=context;
		this.prop = prop;
	}
	
	public Vo_Map loadMap(int level,String ip) throws Exception{
		Vo_Map vo = new Vo_Map();
		//塔取得
		List<ZB> list_towerPost=service_Conf.getCF_Map(level);
		for(ZB zb:list_towerPost)
		{
			// Tower positions are keyed by ZB id, so a later entry with the same id replaces an
			// earlier one.
			vo.towerPost.put(zb.id, zb);
		}
		//地图参数
		vo.mapPost=this.getMapPost(level);
		//地图名字
		vo.name=this.getMapName(level);
		//路线
		vo.road=this.service_Conf.getCF_Road(level);
		//取得限制信息
		vo.limit_Enemy=getLimit(level,"limit_Enemy");
		vo.limit_Hero=getLimit(level,"limit_Hero");
		vo.base_Hero=getLimit(level,"Base_Hero");
		vo.limit_Tower=getLimit(level,"limit_Tower");
		// Also sets vo.MapMode through getBufferPath; the next line computes the same path again.
		getMapBitmapData(vo,level,ip);
		vo.bufferPath = getBufferPath(vo, level);
		boolean loaDone=isLoaDone(vo);
		if(!loaDone)
		{
			throw new Exception("loadMap unsuccess!");
		}
		
		return vo;
	}
	
	public String getMapName(int level) {
		String nameString = this.prop.getProperty(String
				.format("map_%s_name", level));
		try {
			// Re-decodes the Latin-1 text as UTF-8; if that throws, the exception is logged and
			// the value is returned undecoded.
			nameString = new String(nameString.getBytes("ISO8859_1"), "UTF-8");
		} catch (Exception e) {
			Log.i("getMapName", e.getMessage());
		}
		return nameString;
	}
	
	public int getMapCount(){
		int data=0;
		// Counts levels from 1 upward and stops at the first whose name is missing, empty or
		// throws; e.g. names for levels 1 to 3 and none for 4 give 3.
		while(true){
			try {
				String name=getMapName(data+1);
				if(name!=null&&name.length()>0)
					data++;
				else
					break;
			} catch (Exception e) {
				break;
			}			
		}
		return data;
	}
	
	public Vo_WorldMapPost getMapPost(int level) {
		return new Vo_WorldMapPost(this.prop.getProperty(String.format(
				"map_%s_mapPost", level)));
	}
	
	private boolean isLoaDone(Vo_Map vo) {
		
		// True only if there is at least one tower position, at least one road, and every road is
		// non-null and non-empty; e.g. roads of sizes 5 and 0 make it false.
		boolean loaDone=true;
		if(loaDone&&vo.towerPost.size()>0)
			loaDone=true;
		else
			loaDone=false;
		
		if(loaDone&&vo.road.size()>0)
			loaDone=true;
		else
			loaDone=false;
		
		for(List<ZB> road:vo.road)
		{
			if(loaDone&&road!=null&&road.size()>0)
				loaDone=true;
			else
				loaDone=false;
		}
			
		return loaDone;
	}
	
	private void getMapBitmapData(Vo_Map vo, int level, String ip) throws Exception {
		URL url=new URL(String.format(this.context.getString(R.string.map_bitmap_url_template), ip, level));
		String path = this.context.getString(R.string.map_bitmap_cache);
		FileCommon.mkDir(path);
		path = getBufferPath(vo, level);
		// Downloads only when FileCommon.exists, given the gfx/ prefix, reports the file absent.
		if(!FileCommon.exists(this.context, path, "gfx/"))
			Net_Util.dlFile(url, path,null);
	}

	/**
	 * 获得Map数据路径
	 * @param vo
	 * @param level
	 * @return
	 */
	private String getBufferPath(Vo_Map vo, int level) {
		// Assets come first and give MapMode 0. Otherwise the level is formatted into the
		// cache-directory file name and MapMode becomes 1.
		String path=this.getMapFormAssets(vo, level);
		if(path==null)
		{
			path = this.context.getString(R.string.map_bitmap_cache);
			String filename=this.context.getString(R.string.map_bitmap_cache_fileName);
			path += filename;
			path = String.format(path,level);	
			vo.MapMode=1;
		}else{
			vo.MapMode=0;
		}		
		Log.i("getMapDataPath", path);
		return path;
	}
	
	private String getMapFormAssets(Vo_Map vo, int level) {
		String ePathString = this.context.getString(R.string.map_bitmap_assetsCache);
		String path = "gfx/" + ePathString;
		String filename=this.context.getString(R.string.map_bitmap_cache_fileName);
		path += filename;
		path = String.format(path,level);
		// Existence is checked under the gfx/ prefix, but the returned path omits that prefix.
		return FileCommon.isInAssets(this.context, path)?String.format(ePathString+filename, level):null;
	}
	
	public String test_getBufferPath(Vo_Map vo, int level){
		return this.getBufferPath(vo, level);
	}
	
	public List<Integer> test_getLimit(int level,String limitParam){
		return this.getLimit(level, limitParam);
	}

	public int geTheEndLevel() {
		return Integer.parseInt(this.prop.getProperty("map_maxlevel"));
	}

	private List<Integer> getLimit(int level,String limitParam) {
		String rStr = String.format(Template_MAP_S_S,level,limitParam);
		// The value is comma-separated integers, e.g. 1,2,5 gives [1, 2, 5]. A missing key throws
		// NullPointerException, and an empty or spaced item throws NumberFormatException.
		String[] data = this.prop.getProperty(rStr).split(Template_code);
		List<Integer> list = new ArrayList<Integer>();
		for(String str :data)
		{
			list.add(Integer.parseInt(str));
		}
		return list;
	}
	
	
}
