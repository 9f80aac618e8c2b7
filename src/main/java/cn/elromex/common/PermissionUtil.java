/*
 * Lists installed packages with their requested permissions filled in. getInstalledPackages(0)
 * returns entries without permission data, so each entry is replaced in place by a GET_PERMISSIONS
 * lookup; if a lookup fails, the original entry stays.
 */
package cn.elromex.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PermissionUtil {
	Context context = null;
	PackageManager packageManager = null;
	
	public PermissionUtil(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
	}
	
	public List<PackageInfo> getPackageInfos(){

		List<PackageInfo> packInfos = packageManager.getInstalledPackages(0);
		
		for(int i=0;i<packInfos.size();i++){
			try {
				packInfos.set(i, packageManager.getPackageInfo(packInfos.get(i).packageName, PackageManager.GET_PERMISSIONS));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		return packInfos;
	}
}
