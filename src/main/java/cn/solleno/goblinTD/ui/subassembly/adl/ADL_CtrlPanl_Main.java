/*
 * Wires up and refreshes the main control panel dialog of the tower-defence screen. initData fills
 * the build-menu price labels, and initEvent attaches click listeners to the main, build,
 * placement and tower button groups. After that, small UI updates are posted to the UI thread: the
 * harvest countdown and its tip, the low-money tip, the attack timer text and visibility, and the
 * mail button animation. None of the public widget fields is assigned in this class, so they must
 * be populated before initData or initEvent dereference them. initEvent stores serviceTransaction
 * and activity, which the later helper methods and runnables rely on, so it must run first.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_arrow;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_blade;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_cancel;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_machine;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_magic;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_turret;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_BossIllustrations;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_auto;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_off;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_build;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_friend;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_getHero;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_getmoney;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_help;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_item;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_mail;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_map;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_pay;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_town;
import cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl.OCL_Button_menu_build_position_back;
import cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl.OCL_Button_menu_build_position_cancel;
import cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl.OCL_Button_menu_build_position_ok;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_cancel;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_info;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_inlay;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_modification;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_sell;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_upgrade;
import cn.solleno.goblinTD.ui.subassembly.adl.runnable.ADL_CPM_stopWar_Runner;

import java.net.MalformedURLException;
import java.util.Date;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * desc: 控制面板的所有组件事件监听器
 */
public class ADL_CtrlPanl_Main extends AsynchronousDialogListenerImpl {
	// 所有控制按钮
	// 0.1主按钮布局
	// 1.建造
	public ImageButton button_mainctrl_build = null;
	public ImageButton button_mailctrl_build_tower_tip = null; // 建造小红点
	public ImageButton button_mailctrl_fight_tip = null; // 小红点

	// 2.好友
	public ImageButton button_mainctrl_friend = null;
	// 3.道具
	public ImageButton button_mainctrl_item = null;
	// 4.收获
	public ImageButton button_mainctrl_getmoney = null; // 收获按钮 因为闪动 此处要提供个变量
	/**
	 * Made visible by the harvest runnable once the harvest period is over, otherwise set GONE; it
	 * is also handed to the harvest button's listener.
	 */
	public ImageButton button_mainctrl_getmoney_tip = null; // 收获按钮小红点
	/**
	 * Shows the remaining harvest time as "hh:mm" while the harvest tip is hidden, and is cleared
	 * when the tip is visible.
	 */
	public TextView button_mainctrl_getmoney_timer = null; // 收获倒计时
	// 5.充值
	public ImageButton button_mainctrl_pay_money_tip = null; // 实时检查当前金钱是否 <=500
	public ImageButton button_mainctrl_pay = null;
	// 6.押送英雄
	public ImageButton button_mainctrl_getHero = null;
	public ImageButton button_mailctrl_hero_tip = null; // 押送小红点
	// 7.邮件
	public ImageButton button_mainctrl_mail = null;
	// 8.城镇
	public ImageButton button_mainctrl_town = null;

	// 建造
	public ImageButton button_buildmenu_build_tower_tip = null; // 小红点

	public ImageButton button_menu_build_cancel = null;
	public ImageButton button_menu_build_arrow = null;
	public ImageButton button_menu_build_blade = null;
	public ImageButton button_menu_build_turret = null;
	public ImageButton button_menu_build_magic = null;
	public ImageButton button_menu_build_machine = null;
	// 点击地图后弹出的按钮
	public ImageButton button_menu_build_position_ok = null; // 修改完成
	public ImageButton button_menu_build_position_cancel = null; // 取消
	public ImageButton button_menu_build_position_back = null; // 退回

	// 购买价格
	public TextView tv_menu_build_arrowprice = null;
	public TextView tv_menu_build_bladeprice = null;
	public TextView tv_menu_build_turretprice = null;
	public TextView tv_menu_build_magicprice = null;
	public TextView tv_menu_build_machineprice = null;

	// 说明
	public TextView buildTowerExplain = null;

	// tower面板效果
	public Button button_tower_upgrade = null;
	public Button button_tower_inlay = null;
	public Button button_tower_modification = null;
	public Button button_tower_info = null;
	public Button button_tower_sell = null;
	public Button button_tower_cancel = null;

	// tower说明
	public TextView text_tower_explain = null;

	// 大地图按钮
	public Button button_mainctrl_map = null;
	/**
	 * The off and auto attack buttons are each passed into the other's listener in
	 * initEvent_mainPanl.
	 */
	public Button button_mainctrl_attack_off = null;
	public Button button_mainctrl_attack_auto = null;
	/**
	 * Its text is set through setAttackTimer_Text and its visibility through
	 * setAttackTimer_Visible; clicking auto-attack hides it.
	 */
	public TextView tv_mainctrl_attack_timer = null;

	// 攻略按钮 ↓
	public Button button_mainctrl_tips = null;
	// 帮助按钮
	public Button button_mainctrl_help = null;
	// 道具说明按钮
	public Button button_mainctrl_item_tipes = null;
	// 成就加成按钮
	public LinearLayout OverallBuffLayout = null;
	// 画面右下角显示的 水晶 魔硅 经验
	public TextView tv_mainctrl_sc = null;
	public TextView tv_mainctrl_gc = null;
	public TextView tv_mainctrl_hab = null;
	public TextView tv_mainctrl_tpoints = null;
	public TextView tv_mainctrl_tlevel = null;

	// 画面左上角显示的敌人信息(默认无)
	public ImageView iv_mainctrl_enemypic = null;
	public TextView tv_mainctrl_enemy_name = null;
	public TextView tv_mainctrl_enemy_type = null;
	public TextView tv_mainctrl_enemy_count = null;
	public TextView tv_mainctrl_enemy_hp = null;
	public TextView tv_mainctrl_enemy_wavs = null;
	public TextView tv_mainctrl_enemy_wavsTime = null;
	// 杀怪等级
	public LinearLayout gradeLayout = null;

	public ImageView iv_mainctrl_enemypanl = null;

	// 真中喷出的金币<-.面板
	public ImageView iv_mainctrl_gcoin = null;

	// 道具升级面板
	public RelativeLayout rr_mainctrl_itemPanl = null;

	/**
	 * Stays null until initEvent runs; the harvest runnable and initEvent_postPanl read this field
	 * rather than a parameter.
	 */
	protected Service_Transaction serviceTransaction = null;
	/**
	 * Used by RunTip and the attack timer setters to reach the UI thread, so those calls throw if
	 * made before initEvent.
	 */
	protected Activity activity = null;
	protected ST_Global stGlobal = null;

	/**
	 * Not posted anywhere in this class, so a caller must run it on the UI thread. It only flips
	 * between GONE and VISIBLE when the state differs. A tip left INVISIBLE is never changed. Any
	 * exception is printed and swallowed.
	 */
	public Runnable runnable_pay_tip = new Runnable() {
		@Override
		public void run() {
			try {
				Service_Transaction serviceTransaction = Service_Transaction
						.getInstance();
				// Guards against a missing singleton or player before reading the money. For
				// example, money 500 shows the tip and 501 hides it.
				if (serviceTransaction != null
						&& serviceTransaction.service_Player != null) {
					if (Service_Transaction.getInstance().service_Player
							.getMoney() <= 500) {
						if (button_mainctrl_pay_money_tip.getVisibility() == View.GONE) {
							button_mainctrl_pay_money_tip
									.setVisibility(View.VISIBLE);
						}
					} else {
						if (button_mainctrl_pay_money_tip.getVisibility() == View.VISIBLE) {
							button_mainctrl_pay_money_tip
									.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * desc: 收获计时器
	 */
	private Runnable runnable = new Runnable() {
		// Format takes hours then minutes, each padded to two digits, giving "01h:30m".
		private String st = "%02dh:%02dm";
		private int time = 0;
		private int hour = 0;
		private int min = 0;
		private int s = 0;
		private Date date = new Date();

		// Has no null checks, so serviceTransaction, its player and clock, and both harvest
		// widgets must all exist when RunTip posts this.
		public void run() {
			boolean v = serviceTransaction.service_Player.getVo().tPeriod
					.isOverTime(serviceTransaction.service_Clock
							.getClockGmtTime());

			// The tip is shown exactly when the player's period is over relative to the clock's
			// GMT time.
			button_mainctrl_getmoney_tip.setVisibility(v ? View.VISIBLE
					: View.GONE);

			// The over-time branch only clears the countdown text and leaves its visibility
			// unchanged.
			if (button_mainctrl_getmoney_tip.getVisibility() == View.VISIBLE)
				button_mainctrl_getmoney_timer.setText("");
			else {
				button_mainctrl_getmoney_timer.setVisibility(View.VISIBLE);
				// Remaining harvest time in milliseconds, held in an int.
				time = serviceTransaction.service_Player.getRemainTime4MFF();
				date.setTime(time);
				// hour counts whole hours and can exceed 23, while min is the minute field of a
				// Date built from the same milliseconds. With a whole-hour time zone offset,
				// 5,400,000 ms gives hour 1 and min 30.
				hour = time / (60 * 60 * 1000);
				min = date.getMinutes();
				button_mainctrl_getmoney_timer.setText(String.format(st, hour,
						min, s));
			}
		}
	};

	/**
	 * Intentionally empty; nothing is done before the dialog shows.
	 */
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	@Override
	public void onShowed(AsynchronousDialog asynchronousDialog) {
		super.onShowed(asynchronousDialog);
	}

	/**
	 * Empty, so widget binding has to happen elsewhere before initData and initEvent touch the
	 * fields.
	 */
	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws IllegalArgumentException, IllegalAccessException {
	}

	/**
	 * Uses the parameter, not the field, because initEvent, which stores the field, may not have
	 * run yet. Price indexes map as arrow 0, turret 1, magic 2, blade 3, machine 4.
	 */
	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {

		// 改变建造界面的价格
		tv_menu_build_arrowprice.setText(""
				+ serviceTransaction.service_Create.getCreatePrice(0));
		tv_menu_build_bladeprice.setText(""
				+ serviceTransaction.service_Create.getCreatePrice(3));
		tv_menu_build_machineprice.setText(""
				+ serviceTransaction.service_Create.getCreatePrice(4));
		tv_menu_build_magicprice.setText(""
				+ serviceTransaction.service_Create.getCreatePrice(2));
		tv_menu_build_turretprice.setText(""
				+ serviceTransaction.service_Create.getCreatePrice(1));
	}

	/**
	 * The fields are stored before the sub-initialisers because initEvent_postPanl reads
	 * this.serviceTransaction.
	 */
	@Override
	protected void initEvent(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog) {

		this.serviceTransaction = serviceTransaction;
		this.activity = activity;
		// If the ST_Global constructor throws MalformedURLException, the trace is printed and
		// stGlobal stays null.
		try {
			stGlobal = new ST_Global();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		initEvent_mainPanl(serviceTransaction, activity);
		initEvent_buildPanl();
		initEvent_postPanl();
		initEvent_TowerPanl();

	}

	/**
	 * Each of the six tower-panel buttons gets its own no-argument listener instance.
	 */
	protected void initEvent_TowerPanl() {
		UI_Mutual instance = (UI_Mutual) UI_Mutual_Base.getInstance();
		button_tower_upgrade.setOnClickListener(new OCL_Button_tower_upgrade());
		button_tower_info.setOnClickListener(new OCL_Button_tower_info());
		button_tower_inlay.setOnClickListener(new OCL_Button_tower_inlay());
		button_tower_sell.setOnClickListener(new OCL_Button_tower_sell());
		button_tower_modification
				.setOnClickListener(new OCL_Button_tower_modification());
		button_tower_cancel.setOnClickListener(new OCL_Button_tower_cancel());

	}

	/**
	 * Cancel and ok receive the stored serviceTransaction, so this must run after initEvent has
	 * assigned it.
	 */
	protected void initEvent_postPanl() {

		button_menu_build_position_back
				.setOnClickListener(new OCL_Button_menu_build_position_back());
		button_menu_build_position_cancel
				.setOnClickListener(new OCL_Button_menu_build_position_cancel(
						this.serviceTransaction));
		button_menu_build_position_ok
				.setOnClickListener(new OCL_Button_menu_build_position_ok(
						this.serviceTransaction));

	}

	/**
	 * Attaches one listener per build-menu button; the five tower types plus cancel take no
	 * arguments.
	 */
	protected void initEvent_buildPanl() {
		UI_Mutual instance = (UI_Mutual) UI_Mutual_Base.getInstance();

		button_menu_build_cancel
				.setOnClickListener(new OCL_Button_menu_build_cancel());
		button_menu_build_arrow
				.setOnClickListener(new OCL_Button_menu_build_arrow());
		button_menu_build_blade
				.setOnClickListener(new OCL_Button_menu_build_blade());
		button_menu_build_machine
				.setOnClickListener(new OCL_Button_menu_build_machine());
		button_menu_build_magic
				.setOnClickListener(new OCL_Button_menu_build_magic());
		button_menu_build_turret
				.setOnClickListener(new OCL_Button_menu_build_turret());

	}

	/**
	 * Mail, friend, item, attack, harvest, hero, pay and tips listeners all receive the service
	 * and its context; build gets the UI_Mutual singleton instead.
	 */
	protected void initEvent_mainPanl(Service_Transaction serviceTransaction,
			Activity activity) {

		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		this.button_mainctrl_build
				.setOnClickListener(new OCL_Button_mainctrl_build(ui_Mutual));
		button_mainctrl_help.setOnClickListener(new OCL_Button_mainctrl_help());

		button_mainctrl_mail
				.setOnClickListener(new OCL_Button_mainctrl_mail(
						serviceTransaction, serviceTransaction.getContext()));
		button_mainctrl_friend
				.setOnClickListener(new OCL_Button_mainctrl_friend(
						serviceTransaction, serviceTransaction.getContext()));
		button_mainctrl_map.setOnClickListener(new OCL_Button_mainctrl_map());
		button_mainctrl_item.setOnClickListener(new OCL_Button_mainctrl_item(
				serviceTransaction, serviceTransaction.getContext()));
		// The anonymous subclass only delegates to the parent onClick and adds no behaviour.
		button_mainctrl_attack_off
				.setOnClickListener(new OCL_Button_mainctrl_attack_off(
						serviceTransaction, serviceTransaction.getContext(),
						button_mainctrl_attack_auto, ui_Mutual) {
					@Override
					public void onClick(View v) {
						super.onClick(v);
					}
				});
		// The auto button's listener also holds the off button, so the pair can switch each other.
		button_mainctrl_attack_auto
				.setOnClickListener(new OCL_Button_mainctrl_attack_auto(
						serviceTransaction, serviceTransaction.getContext(),
						button_mainctrl_attack_off, ui_Mutual) {
					@Override
					public void onClick(View v) {
						super.onClick(v);
						Log.i("OCL_Button_mainctrl_attack_auto", "run...");
						// After the parent handler runs, the attack countdown is hidden through
						// the posted visibility runnable.
						setAttackTimer_Visible(false);

					}
				});

		// The listener gets the harvest tip view as well as the service and context.
		button_mainctrl_getmoney
				.setOnClickListener(new OCL_Button_mainctrl_getmoney(
						serviceTransaction, serviceTransaction.getContext(),
						button_mainctrl_getmoney_tip));
		button_mainctrl_getHero
				.setOnClickListener(new OCL_Button_mainctrl_getHero(
						serviceTransaction, serviceTransaction.getContext()));

		button_mainctrl_town.setOnClickListener(new OCL_Button_mainctrl_town());

		button_mainctrl_pay.setOnClickListener(new OCL_Button_mainctrl_pay(
				serviceTransaction, serviceTransaction.getContext()));

		// The tips button opens the boss illustrations listener rather than a dedicated tips
		// handler.
		button_mainctrl_tips
				.setOnClickListener(new OCL_Button_mainctrl_BossIllustrations(
						serviceTransaction, serviceTransaction.getContext()));

	}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clears the static current-dialog reference so no one keeps using a dismissed panel.
		US_CtrlPanl_Main.currDialog = null;
	}

	/**
	 * Only the tip widget is null-checked; activity must already be set by initEvent.
	 */
	public void RunTip() {
		if (button_mainctrl_getmoney_tip != null)
			activity.runOnUiThread(runnable);

	}

	/**
	 * Assumes the mail button's background is an AnimationDrawable; any other background makes the
	 * cast throw. Passing true stops the animation and shows frame 0. Passing false stops a
	 * running animation before calling start again.
	 */
	public void MailInfoTip(boolean isStop) {
		if (button_mainctrl_mail != null) {
			if (isStop) {
				((AnimationDrawable) button_mainctrl_mail.getBackground())
						.stop();
				((AnimationDrawable) button_mainctrl_mail.getBackground())
						.selectDrawable(0);
			} else {
				if (((AnimationDrawable) button_mainctrl_mail.getBackground())
						.isRunning())
					((AnimationDrawable) button_mainctrl_mail.getBackground())
							.stop();

				((AnimationDrawable) button_mainctrl_mail.getBackground())
						.start();
			}
		}
	}

	/**
	 * Posts a new stop-war runner to the caller's handler each time, so it runs on whatever thread
	 * owns that handler.
	 */
	public void stopWar_button(Handler mHandler) {
		mHandler.post(new ADL_CPM_stopWar_Runner());
	}

	/**
	 * A single runnable is reused for every update. If two calls come before it runs, both runs
	 * show the later value.
	 */
	private AttackRun attackRunnable = new AttackRun();

	/**
	 * Stores the value first, then posts, so the UI thread reads the latest deley when the
	 * runnable executes.
	 */
	public void setAttackTimer_Text(int deley) {
		attackRunnable.deley = deley;
		activity.runOnUiThread(attackRunnable);
	}

	private class AttackRun implements Runnable {

		public int deley = 0;

		@Override
		public void run() {

			// Writes the number as plain text with no formatting.
			tv_mainctrl_attack_timer.setText(deley + "");

		}

	}

	/**
	 * A single reused runnable, like attackRunnable, so only the last requested visibility is
	 * applied.
	 */
	private AttackGonOrVISIBLE attackGonOrVISIBLE = new AttackGonOrVISIBLE();

	public void setAttackTimer_Visible(boolean bl) {
		attackGonOrVISIBLE.bl = bl;
		activity.runOnUiThread(attackGonOrVISIBLE);
	}

	private class AttackGonOrVISIBLE implements Runnable {

		public boolean bl = false;

		@Override
		public void run() {
			Log.i("AttackGonOrVISIBLE", "" + bl);
			// The enabled state follows visibility: visible and enabled for true, gone and
			// disabled for false.
			if (bl) {
				tv_mainctrl_attack_timer.setVisibility(View.VISIBLE);
				tv_mainctrl_attack_timer.setEnabled(true);
			} else {
				tv_mainctrl_attack_timer.setVisibility(View.GONE);
				tv_mainctrl_attack_timer.setEnabled(false);
			}
		}

	}
}
