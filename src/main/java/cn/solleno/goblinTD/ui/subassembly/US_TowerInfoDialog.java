/*
 * Builds and shows a tower details dialog. The constructor looks up the layout's views, then fills
 * in the tower name and icon, the first gem icon found among the tower's plugins, and the attack
 * info lines. Showing the dialog sets the show flag and starts a background thread that posts a
 * build or upgrade countdown update onto the archive's handler once a second. Dismissing clears
 * the flag, which ends that loop. The static create helpers take the Activity from the
 * Service_Transaction singleton and show a new dialog at once.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildConfirmClick;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Create;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.tool.UT_TowerAttackInfo;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_TowerInfo;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;
import org.anddev.andengine.util.MathUtils;

public class US_TowerInfoDialog extends AsynchronousDialog {
	private Activity activity = null;
	private Vo_Tower vo_Tower = null;
	/**
	 * Set by show and cleared by dismiss; the countdown thread reads it to decide whether to keep
	 * polling.
	 */
	private boolean show = false;

	/**
	 * Format for gem icon drawable names, filled with the numeric id computed in
	 * setGemIcon(Vo_T_Plugins).
	 */
	private final static String ITEM_S = "item_%s";
	private LinearLayout mLayout_AttackInfo = null;
	private Button mButton_Close = null;
	private TextView mText_TowerName = null;
	private TextView mText_ProcessInfo = null;
	private ImageView mImageView_TowerIcon = null;
	private ImageView mImageView_GemIcon = null;

	private View.OnClickListener onCloseClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};

	public US_TowerInfoDialog(Activity context, Vo_Tower vo_Tower)
			throws MalformedURLException {
		this(context, vo_Tower, null);
	}

	public US_TowerInfoDialog(Activity context, Vo_Tower vo_Tower,
			AsynchronousDialogListener asynchronousDialogListener)
			throws MalformedURLException {
		super(context, R.id.MainFrame, R.layout.dialog_tower_info,
				asynchronousDialogListener);

		this.activity = context;
		this.vo_Tower = vo_Tower;
		// initLayer must run first, because every setter after it writes to the views it looks up.
		this.initLayer();
		this.setLayer();
		this.setDisplay();
	}

	private void initLayer() {
		View layout = this.getLayout();
		mLayout_AttackInfo = (LinearLayout) layout
				.findViewById(R.id.AttackInfoLayout);
		mButton_Close = (Button) layout.findViewById(R.id.TowerInfo_Close);
		mText_TowerName = (TextView) layout
				.findViewById(R.id.TowerInfo_TowerName);
		mText_ProcessInfo = (TextView) layout
				.findViewById(R.id.processInfo);
		mImageView_TowerIcon = (ImageView) layout
				.findViewById(R.id.TowerInfo_TowerIcon);
		mImageView_GemIcon = (ImageView) layout
				.findViewById(R.id.TowerInfo_GemIcon);
	}

	private void setLayer() {
		this.setTowerMessage();
		this.setGemIcon();
		this.setAttackInfo();
		mButton_Close.setOnClickListener(onCloseClickListener);
	}
	
	/**
	 * Each call starts a new polling thread, which stops at the first check that finds show false
	 * or UI_Mutual.ui_Mutual null. View changes are posted to the handler rather than made here,
	 * because this loop runs off the UI thread.
	 */
	private void setProcessInfo() {
		try {
			final Service_Transaction serviceTransaction = Service_Transaction
					.getInstance();
			new Thread() {
				public void run() {
					while (show && UI_Mutual.ui_Mutual != null) {
						if (mText_ProcessInfo != null) {
							serviceTransaction.getArchive().mHandler
									.post(new Runnable() {
										public void run() {
											// While a build period runs, the text is shown and
											// refreshed; otherwise it is hidden.
											if (vo_Tower.build.period.isBegin()) {
												if (mText_ProcessInfo
														.getVisibility() == View.INVISIBLE) {
													mText_ProcessInfo
															.setVisibility(View.VISIBLE);
												}
												// Remaining time is measured against the game
												// clock's GMT time, not the device clock.
												String time = MathUtils
														.formMillisecond(vo_Tower.build.period
																.remainderTime(serviceTransaction.service_Clock
																		.getClockGmtTime()));
												// The period type holds a fully qualified class
												// name. Only the create and upgrade services produce
												// a text, so any other type leaves the previous text
												// in place.
												if (vo_Tower.build.period.type != null
														&& vo_Tower.build.period.type
																.length() > 1
														&& vo_Tower.build.period.type
																.compareTo(Service_Create.class
																		.getName()) == 0) {
													mText_ProcessInfo.setText(activity
															.getString(
																	R.string.menu_text_info_processName_build,
																	time));
												} else if (vo_Tower.build.period.type != null
														&& vo_Tower.build.period.type
																.length() > 1
														&& vo_Tower.build.period.type
																.compareTo(Service_Upgrade.class
																		.getName()) == 0) {
													// Target level shown to the player: level 2 with
													// cLevel 1 reads as level 3.
													int toLevel = vo_Tower.build.level
															+ vo_Tower.build.cLevel;
													mText_ProcessInfo
															.setText(activity
																	.getString(
																			R.string.menu_text_info_processName_upgrade,
																			toLevel,
																			time));
												}
											} else {
												if (mText_ProcessInfo
														.getVisibility() == View.VISIBLE) {
													mText_ProcessInfo
															.setVisibility(View.INVISIBLE);
												}
											}
										}
									});
						}
						// One-second poll interval; an interrupt is only printed and the loop
						// keeps going.
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Display data is looked up by tower type. Any failure, such as an unknown type, is printed
	 * and leaves the name and icon as they were.
	 */
	private void setTowerMessage() {
		try {

			Service_Transaction serviceTransaction = Service_Transaction
					.getInstance();
			Vo_TowerInfo voTowerInfo = serviceTransaction.service_Create
					.getTowerInfo(vo_Tower.type);
			mText_TowerName.setText(voTowerInfo.name);
			mImageView_TowerIcon.setImageResource(voTowerInfo.imageID);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only the first plugin that qualifies as a gem sets the icon. With no such plugin, the gem
	 * view keeps whatever image the layout gives it.
	 */
	private void setGemIcon(){
		List<Vo_T_Plugins> plaugins = vo_Tower.build.plaugins;
		for (int i = 0; i < plaugins.size(); i++) {
			Vo_T_Plugins plugin = plaugins.get(i);
			if(this.setGemIcon(plugin)){
				break;
			}
		}
	}
	private boolean setGemIcon(Vo_T_Plugins plugin){
		boolean bool = false;
		// Gem plugins have a type in the 500s other than 500 itself. The id keeps the hundreds,
		// turns the last digit into the tens and adds the grade: mType 503 with mgrade 2 gives 500
		// + 30 + 2 = 532, looked up as drawable item_532.
		if ((plugin.mType / 100) == 5 && plugin.mType != 500) {
			int id = (plugin.mType / 100) * 100 + (plugin.mType % 10) * 10
					+ plugin.mgrade;
			int pic = R_Util.getR_IntValueByClassName(String.format(ITEM_S, id),
					"drawable", activity.getPackageName());
			mImageView_GemIcon.setImageResource(pic);
			bool = true;
		} 
		return bool;
	}
	private void setAttackInfo() {
		UT_TowerAttackInfo ut_TowerAttackInfo = new UT_TowerAttackInfo(vo_Tower);
		// Null entries are skipped, so the layout only receives real views.
		List<TextView> textViews = ut_TowerAttackInfo.getAttackInfos();		
		for(int i = 0; i < textViews.size(); i++){
			TextView textView = textViews.get(i);
			if(textView!=null){
				mLayout_AttackInfo.addView(textView);
			}
		}
	}
	private void setDisplay() {

	}


	/**
	 * Clearing the flag after the base dismiss ends the countdown thread at its next check.
	 */
	public void dismiss() {
		super.dismiss();
		this.show = false;
	}

	public void show() {
		// The flag must be true before the thread starts, or its loop would exit immediately.
		super.show();
		this.show = true;
		this.setProcessInfo();
	}

	public static void create(Vo_Tower vo_Tower) {
		try {
			Service_Transaction service_Transaction = Service_Transaction
					.getInstance();
			US_TowerInfoDialog dialog_Build = new US_TowerInfoDialog(
					(Activity) service_Transaction.getContext(), vo_Tower);
			dialog_Build.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public static void create(Vo_Tower vo_Tower,
			AsynchronousDialogListener asynchronousDialogListener,
			IListener_OnBuildConfirmClick iListener_OnBuildConfirmClick) {
		try {
			Service_Transaction service_Transaction = Service_Transaction
					.getInstance();
			US_TowerInfoDialog dialog_Build = new US_TowerInfoDialog(
					(Activity) service_Transaction.getContext(), vo_Tower,
					asynchronousDialogListener);
			dialog_Build.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
