/*
 * Checks installed packages through PermissionUtil: getExpansionPack returns the installed package
 * list and isInstall scans it for any of the given names.
 */
package cn.elromex.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class ExpansionPackManager
{
	private Context context = null;
	private String action =  null;
	
	public ExpansionPackManager(Context context, String action){
		this.context = context;
		this.action =  action;
		
	}
	
	/**
	 * 功能：返回已安装的所有包. category 未使用
	 * @param category
	 * @return
	 */
	public List<PackageInfo> getExpansionPack(String category){
	    PermissionUtil permissionUtil = new PermissionUtil(context);
		List<PackageInfo> pkgAppsList = permissionUtil.getPackageInfos();
		return pkgAppsList;
	}
	/**
	 * 功能：判断已安装的包中是否有某一扩展包.
	 * @param category
	 * @param packageName  用于搜索
	 * @return
	 */
	public boolean isInstall(String category,String...packageName) {
		// Returns true on the first installed package whose name is among those given; with no
		// names given the result is false.
		List<String> strList = Arrays.asList(packageName);
		List<PackageInfo> pkgAppsList = this.getExpansionPack(category);
		for(PackageInfo info : pkgAppsList){
			  // Logs each package checked, up to the match.
			  Log.i("PackageInfo", info.packageName);
			if(strList.contains(info.packageName)){
				return true;
			}
		}
		return false;
	}
}
