/*
 * Fills a caption dialog for one hero, identified by the uid passed to the constructor. initData
 * looks the hero up through a new ST_Hero. It shows the hero's name and tab-indented description,
 * and picks a large portrait drawable named after the hero id. The close button dismisses the
 * dialog, and dismissal clears the static panel reference in US_HeroCaptionPanl.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_HeroCaptionPanl;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.R_Util;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class AsynHeroCaptionDialogListener extends
		AsynchronousDialogListenerImpl {
	
	private static final String HERO_B_S = "hero_b_%s";
	
	/**
	 * 英雄名称
	 */
	public TextView CaptionShopTextView_heroName = null;
	public ImageView CaptionShopImageView0101 = null;
	public TextView CaptionShopTextView0101 = null;
	/**
	 * 关闭按钮
	 */
	public ImageButton button_flist_close_caption = null;
	private ST_Hero hStHero = null;

	/**
	 * Hero id to look up; it is fixed for the life of this listener.
	 */
	private int uid;

	public AsynHeroCaptionDialogListener(int uid) {
		this.uid = uid;
	}

	@Override
	public void onDismiss(AsynchronousDialog arg0) {
		US_HeroCaptionPanl.currheroCaptionPanl = null;
	}

	@Override
	public void onShow(AsynchronousDialog arg0) {

	}

	@Override
	protected void initData(Service_Transaction service, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		hStHero = new ST_Hero();
		Vo_Hero hVoHero =  hStHero.getHeroById(uid);
		CaptionShopTextView_heroName.setText(hVoHero.mName);
		CaptionShopTextView0101.setText("\t"+hVoHero.mDscription);
		// The portrait is resolved by name, for example id 3 gives hero_b_3. A negative result is
		// treated as not found and replaced by the generic hero drawable.
		int pic = R_Util.getR_IntValueByClassName(String.format(HERO_B_S, hVoHero.id),"drawable", service.getContext().getPackageName());
		if (pic < 0) {
			pic = R.drawable.hero;
		}
		// The image is set only after the fallback, so it never receives a negative resource id.
		CaptionShopImageView0101.setImageResource(pic);
	}

	@Override
	protected void initEvent(Service_Transaction service, Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {
		button_flist_close_caption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				asynchronousDialog.dismiss();
			}
		});
		
	}

	@Override
	protected void initUI(Service_Transaction service, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		
	}
	
	
	

}
