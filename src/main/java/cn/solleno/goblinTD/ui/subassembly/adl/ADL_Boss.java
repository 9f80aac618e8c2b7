/*
 * Fills the boss caption panel for one level. initData asks the enemy service for the boss of that
 * level and shows its name, its description indented with a tab, and a face picture found by
 * drawable name. level starts at 0, so setLevel has to be called before initData to show any other
 * boss. The close button dismisses the panel, and onDismiss clears
 * US_BossCaptionPanl.currBossCaptionPanl.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_BossCaptionPanl;
import cn.solleno.goblinTD.vo.Vo_Boss;
import cn.elromex.common.R_Util;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Boss extends AsynchronousDialogListenerImpl {

	public TextView CaptionShopTextView_heroName = null;
	public ImageView CaptionShopImageView0101 = null;
	public TextView CaptionShopTextView0101 = null;

	public ImageButton button_flist_close_caption = null;

	private int level = 0;

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {

		US_BossCaptionPanl.currBossCaptionPanl = null;
	}

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

		Vo_Boss boss = serviceTransaction.service_EnemyAppear.getEnemyBoss(getLevel());
		this.CaptionShopTextView_heroName.setText(boss.name);

		this.CaptionShopTextView0101.setText("\t" + boss.description);

		// The picture name is built from the level, so level 3 looks up "boss_3"; an id that is
		// not positive falls back to R.drawable.boss.
		int faceid = R_Util.getR_IntValueByClassName(
				String.format("boss_%s", this.level), "drawable",
				serviceTransaction.getContext().getPackageName());

		if (faceid > 0) {
			this.CaptionShopImageView0101.setImageResource(faceid);
		} else {
			this.CaptionShopImageView0101.setImageResource(R.drawable.boss);
		}
	}

	@Override
	protected void initEvent(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

		button_flist_close_caption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

	}

	/**
	 * The empty body does nothing on show; all content is set in initData.
	 */
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
