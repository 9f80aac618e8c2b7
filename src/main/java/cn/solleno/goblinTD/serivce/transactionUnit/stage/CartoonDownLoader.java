/*
 * Downloads and caches a range of numbered files for one level and returns their local paths. dl_a
 * and dl_b each pick a property key for the level and read a "min,max" pair from it. The range
 * loop builds each cache path and URL from string resources. It fetches only files not already on
 * disk and lists every path in ascending order.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.stage;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.elromex.common.Net_Util;
import cn.elromex.common.io.FileCommon;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CartoonDownLoader {
	
	private int level;
	
	private Context context = null;
	
	private Properties prop = null;
	
	public CartoonDownLoader(Context context, Properties prop, int level) {
		this.level = level;
		this.context = context;
		this.prop = prop;
	}



	public List<String> dl_b() throws MalformedURLException, Exception{
		String cps_R = "map_%s_cps_b";
		return dl(cps_R);
	}
	
	public List<String> dl_a() throws MalformedURLException, Exception{
		String cps_R = "map_%s_cps_a";
		return dl(cps_R);
	}
	
	private List<String> dl(String cps_R) throws Exception, MalformedURLException{
		// For level 3 and "map_%s_cps_a" the key is "map_3_cps_a"; a value such as "2,4" gives min
		// 2 and max 4.
		String cps = prop.getProperty(String.format(cps_R, level));
		Log.i("CartoonDownLoader.dl.cps", cps);
		String[] cpsData = cps.split(",");
		int cps_min = Integer.parseInt(cpsData[0]);
		int cps_max = Integer.parseInt(cpsData[1]);
		return dl(cps_min, cps_max);
	}
	
	private List<String> dl(int cps_min, int cps_max) throws Exception, MalformedURLException{
		List<String> list = new ArrayList<String>();
		// A minimum of zero or less, or a reversed range, returns an empty list before any
		// directory is made or file fetched.
		if(cps_min <= 0){
			return list;
		}
		if(cps_max < cps_min){
			return list;
		}
		String path = context.getString(R.string.map_cartoon_cache);
		String file = context.getString(R.string.map_cartoon_cache_fileName);
		String url = context.getString(R.string.map_cartoon_url_template);
		Log.i("CartoonDownLoader.dl", path);
		FileCommon.mkDir(path);
		for(int j = cps_min; j <= cps_max; j ++){
			// Path and URL both append the file-name template to their prefix and fill its format
			// placeholder with "level-index", e.g. "3-2".
			String cacheFilePath = String.format(path + file, level + "-" + j);
			String cacheUrl = String.format(url + file, level + "-" + j);
			File cacheFile = new File(cacheFilePath);
			// A file already on disk is reused without a network call, yet its path is still
			// added, so the list covers the whole range unless a download throws.
			if(!cacheFile.exists()){
				Net_Util.getUrl2File(new URL(cacheUrl), null, cacheFilePath);
			}
			list.add(cacheFilePath);
		}
		return list;
	}
	
	
	
}
