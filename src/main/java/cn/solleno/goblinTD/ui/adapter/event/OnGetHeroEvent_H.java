/*
 * A hero-list binding hook in which the employ listener, the read listener, the constructor and
 * onGet all do nothing; the constructor ignores its hero, service, context and adapter arguments.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_HeroesList;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.Activity_Util;

public class OnGetHeroEvent_H implements Activity_Util.IOnGet{

	public 											View.OnClickListener onClickEmploy=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			//些处什么都不做
		}
	};
	
	
	
	
	public OnGetHeroEvent_H(Vo_Hero hero,ST_Hero stHero,Context context,AdapterFactory_HeroesList.Adapter_Heros herosAdapter){

	}

	public 			View.OnClickListener onClickRead=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
		}};
	
	/**
	 * Views passed in get no listeners attached.
	 */
	@Override
	public void onGet(Object view) throws Exception {
					 
	}

}
