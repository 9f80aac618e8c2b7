/*
 * Shows the current stage's heroes on a panel of image views: InitHeroStatue looks up each hero's
 * drawable by name in the app package. It then sets that drawable on the view at the same index
 * and makes the view visible.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.R_Util;

import java.util.ArrayList;
import java.util.List;

public class ADL_Panl_Hero {
    
	private static final String DRAWABLE = "drawable";
	private static final String HERO_S = "hero_%s";
	
	private Service_Transaction serviceTransaction = null;
	private Context context = null;
	
	private List<ImageView> Image_hero = new ArrayList<ImageView>();
	
	/**
	 * The given list replaces the empty default, and the context is read from serviceTransaction
	 * once here.
	 */
	public ADL_Panl_Hero(final Service_Transaction serviceTransaction, List<ImageView> Image_hero){
		this.serviceTransaction = serviceTransaction;
		this.context = this.serviceTransaction.getContext();
		this.Image_hero = Image_hero;
	}
	
    public void InitHeroStatue(){
    	List<Vo_Hero> heros = this.serviceTransaction.service_Stage.getHeros();
    	// The view list must hold at least as many views as there are heroes; views beyond the
    	// hero count are left unchanged.
    	for (int i = 0; i < heros.size();i++){
	    	// Each hero's drawable is named from its id, e.g. id 12 gives "hero_12".
	    	int pic = R_Util.getR_IntValueByClassName(String.format(HERO_S, heros.get(i).id), DRAWABLE, context.getPackageName());
    		Image_hero.get(i).setBackgroundResource(pic);
    		Image_hero.get(i).setVisibility(View.VISIBLE);
    	}
    }
}
