/*
 * Adds a gem plugin to a tower's build, changing and returning the same Vo_Tower it receives. When
 * the build has no plugins, a default entry of type 500, grade 0 is inserted first. The new gem is
 * appended only if no existing plugin has the same type and grade.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.util.ArrayList;
import java.util.List;

public class Service_Inlay {
	private Context context;
	private Service_Conf service_Conf;
	private Service_Archive service_Archive;
	
	/**
	 * Held as a field but reset at the start of each getInlayInfo call, so it carries nothing
	 * between calls. Calls running at the same time would share it.
	 */
	private boolean needNotAdd = false;
	
	
	public Service_Inlay(Context context,Service_Conf confService,Service_Archive archiveService) {
		this.context = context;
		this.service_Conf = confService;
		this.service_Archive = archiveService;
	}

	public Vo_Tower getInlayInfo(Vo_Tower vo_Tower,Vo_T_Plugins gem){
		needNotAdd = false;
		
		List<Vo_T_Plugins> plaugins = new ArrayList<Vo_T_Plugins>();
		// Works on the tower's own list, so the additions below change vo_Tower directly.
		plaugins = vo_Tower.build.plaugins;
		// 没有宝石时放入默认宝石
		if(plaugins.size()==0){
			Vo_T_Plugins plaugin_obj = new Vo_T_Plugins();
			plaugin_obj.mType = 500;
			plaugin_obj.mgrade = 0;
			plaugins.add(plaugin_obj);
			
		}
		
		for(int i=0;i<plaugins.size();i++){
			
			Vo_T_Plugins plaugin = plaugins.get(i);
			// A duplicate must match on type and grade together, e.g. a grade 0 gem of type 500
			// matches the default entry and is not added.
			if(gem.mType==plaugin.mType&&gem.mgrade==plaugin.mgrade){
				needNotAdd = true;
			}
		} 
		
		if(!needNotAdd){
			plaugins.add(gem);
		}
		vo_Tower.build.plaugins = plaugins;
		
		return vo_Tower;
	}
}
