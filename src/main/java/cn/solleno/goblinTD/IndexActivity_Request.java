/*
 * Handles what the index screen does when a child activity returns, and what the back key does.
 * onActivityResult first calls Activity_Util.fillID. It then hands the result to the stage,
 * challenge or offline handler chosen by request code, and after that always runs onRequest_All on
 * the same result code. Request and result codes are R.string resource ids compared as plain ints.
 * The back key closes the open result dialog, or else the open selection panels, and only exits
 * the process when neither is open. onSaving shows a blocking progress dialog for about two
 * seconds and dismisses it through the inherited mHandler.
 */
package cn.solleno.goblinTD;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_ChallengeTmp;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Index_AreaSelect;
import cn.solleno.goblinTD.ui.subassembly.US_Index_ChallMapSelect;
import cn.solleno.goblinTD.ui.subassembly.US_LB_FullResult_Dialog;
import cn.elromex.common.Activity_Util;
import cn.elromex.common.ui.TextStyle;

public abstract class IndexActivity_Request extends IndexActivity_UI {

	/**
	 * Kept in a field so the delayed runnable started by onSaving can reach and dismiss it.
	 */
	private ProgressDialog progressDialog = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True means the key was consumed; it stays false if an exception is thrown before the
		// flag is set.
		boolean flag = false;
		try {

			// 返回键先关闭已打开的对话框或面板
			if (keyCode == KeyEvent.KEYCODE_BACK && US_LB_FullResult_Dialog.currDialog != null) {
				US_LB_FullResult_Dialog.currDialog.dismiss();
			} else if (keyCode == KeyEvent.KEYCODE_BACK && (US_Index_AreaSelect.currPanl != null || US_Index_ChallMapSelect.currPanl != null)) {
				// When both panels are open, both are closed, so one back press clears them all.
				if (US_Index_AreaSelect.currPanl != null) {
					US_Index_AreaSelect.currPanl.dismiss();
				}

				if (US_Index_ChallMapSelect.currPanl != null) {
					US_Index_ChallMapSelect.currPanl.dismiss();
				}

			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// With nothing open, back ends the whole process with status 0 rather than
				// finishing this activity.
				System.exit(0);
			} else {

				// Non-back keys return the superclass result directly and never reach the flag.
				return super.onKeyDown(keyCode, event);
			}

			flag = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// Runs on every result before any handler, so the handlers below that touch view
			// fields run after it.
			Activity_Util.fillID(this);

			super.onActivityResult(requestCode, resultCode, data);
			// Unknown request codes match none of these branches and only reach onRequest_All.
			if (requestCode == R.string.requestCode_stage) {
				this.onRequest_Stage(resultCode, data);

			} else if (requestCode == R.string.requestCode_challenge) {
				this.onRequest_Challenge(resultCode, data);
			} else if (requestCode == R.string.requestCode_offline) {
				this.onRequest_Offline(resultCode, data);
			}

			// Runs after the specific handler for every request code, so a result such as
			// resultCode_exit acts no matter which activity returned it.
			this.onRequest_All(resultCode, data);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理离线返回结果
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void onRequest_Offline(int resultCode, Intent data) {

		// resultCode_stage_next keeps the current panel and only shows the tip; any other result
		// switches back to the welcome panel first.
		switch (resultCode) {

			case R.string.resultCode_stage_next :

				// 提示离线已下载完成，并引导用户开始游戏
				this.showOffDoneTipes();

				break;

			default :

				// 返回主页，并提示离线已下载完成，并引导用户开始游戏
				this.showWelcome();
				this.showOffDoneTipes();

				break;
		}
	}

	/**
	 * 提示离线已下载完成，并引导用户开始游戏
	 */
	private void showOffDoneTipes() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// 设置对话框标题
		builder.setTitle(R.string.dialog_text_oz);

		// 设置文字
		builder.setMessage(R.string.dialog_text_oz_done);

		// 添加"确定"按钮，并指定事件
		builder.setPositiveButton(R.string.dialog_text_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// OK triggers the start-game listener with a null view, the same as tapping the
				// start button.
				startGameClickListener.onClick(null);

			}
		});

		// 添加"取消"按钮，并指定事件
		builder.setNegativeButton(R.string.dialog_text_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// 生成并显示对话框
		builder.create().show();
	}

	/**
	 * 处理挑战返回结果
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void onRequest_Challenge(int resultCode, Intent data) {

		switch (resultCode) {

			case R.string.resultCode_challengefinish :

				// 清除玩家已挑战记录！
				Stream_Archive_ChallengeTmp.clearUserChallSave(this, data.getExtras().getString(Service_Transaction.Key_challLevel));

				this.showWelcome();

				break;

			default :
				this.showWelcome();
				break;
		}
	}

	/**
	 * 处理回合结束返回结果
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void onRequest_Stage(int resultCode, Intent data) {

		switch (resultCode) {

			// Fills the summary first, then swaps the welcome panel for the next-stage panel, the
			// reverse of showWelcome.
			case R.string.resultCode_stage_next : // 进入下一回合
				// 加载下一回合战役数据
				this.onRequest_Stage_Data(data);

				ll_index_welcome.setVisibility(View.GONE);
				ll_index_nextstage.setVisibility(View.VISIBLE);

				break;

			case R.string.resultCode_rating :
				// Opens a market details URI built from this app's package name with ACTION_VIEW.
				Intent installIntent = new Intent(Intent.ACTION_VIEW);

				installIntent.setData(Uri.parse("market://details?id=" + getPackageName()));

				startActivity(installIntent);
				break;
			default :
				this.showWelcome();
				break;
		}
	}

	/**
	 * 加载下一回合战役数据
	 */
	private void onRequest_Stage_Data(Intent data) {

		// The silver amount comes as a String extra whose key is the text of
		// key_stage_consume_silver, and it fills the stage_war_consume format.
		String des = String.format(this.getResources().getString(R.string.stage_war_consume), data.getStringExtra(this.getString(R.string.key_stage_consume_silver)));
		CharSequence cs = TextStyle.getStyleTextCharSequence(des, Color.RED);
		cs = TextStyle.getStyleTextCharSequence(des, Color.RED);
		this.txt_Statistics.setText(cs);
		// Tower counts are int extras keyed by the decimal strings "0" to "4", and gem counts by
		// "501" to "504"; a missing extra shows 0. For example, extra "2" = 7 sets magic_tower to
		// "7".
		this.arrow_tower.setText(Integer.toString(data.getIntExtra(Integer.toString(0), 0)));
		this.turret_tower.setText(Integer.toString(data.getIntExtra(Integer.toString(1), 0)));
		this.magic_tower.setText(Integer.toString(data.getIntExtra(Integer.toString(2), 0)));
		this.blade_tower.setText(Integer.toString(data.getIntExtra(Integer.toString(3), 0)));
		this.machine_tower.setText(Integer.toString(data.getIntExtra(Integer.toString(4), 0)));

		this.tower_gem_frie.setText(Integer.toString(data.getIntExtra(Integer.toString(501), 0)));
		this.tower_gem_mine.setText(Integer.toString(data.getIntExtra(Integer.toString(503), 0)));
		this.tower_gem_poison.setText(Integer.toString(data.getIntExtra(Integer.toString(504), 0)));
		// Key 502 fills the wind field and 503 the mine field, so the keys are not in field order.
		this.tower_gem_wind.setText(Integer.toString(data.getIntExtra(Integer.toString(502), 0)));

	}

	/**
	 * 全局处理返回结果
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void onRequest_All(int resultCode, Intent data) {

		switch (resultCode) {

			// The result code is matched against the requestCode_pause id; that result finishes
			// this activity.
			case R.string.requestCode_pause :
				this.finish();
				break;
			case R.string.requestCode_pay :
				// The returned Intent itself is launched, so this result needs a non-null data
				// Intent.
				this.startActivity(data);
				break;
			case R.string.resultCode_exit :
				// 关闭游戏
				System.exit(0);
				break;
			case R.string.resultCode_error :

				// 加载出错，提示重新启动或清空缓存后重新启动
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.Loading_error);
				builder.setPositiveButton(R.string.Loading_retrystart, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 重新启动
						restart();

					}
				});
				builder.setNegativeButton(R.string.Loading_tryfit, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// 清空所有缓存
						Service_Conf.clearBuffers(IndexActivity_Request.this);
						dialog.dismiss();
						// 重新启动
						restart();

					}
				});
				AlertDialog dialog = builder.create();

				dialog.show();

				break;

			case R.string.resultCode_pals :
				// Runs the same listener that initEvent puts on the Openfeint button.
				palClickListener.onClick(null);
				break;
		}
	}

	/**
	 * 重新启动当前应用
	 */
	private void restart() {
		// A copy of the launching Intent is wrapped in a PendingIntent with request code 0, using
		// the original Intent flags as PendingIntent flags. An RTC alarm fires it one second
		// later, and the process exits with status 2 so the alarm starts it afresh.
		Intent mStartActivity = new Intent(this.getIntent());
		int mPendingIntentId = 0;
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, this.getIntent().getFlags());
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
		System.exit(2);
	}

	/**
	 * 绘制保存游戏进度提示框
	 */
	protected void onSaving() {
		// Each call replaces the field with a new dialog, and setCancelable(false) stops the back
		// key from closing it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getString(R.string.dialog_text_saveing));
		progressDialog.setCancelable(false);
		progressDialog.show();

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Two one-second sleeps keep the dialog up for about two seconds; an interrupt
				// only cuts the current sleep short, and the loop continues.
				for (int i = 0; i < 2; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (progressDialog != null) {
					// The dismiss is posted to mHandler so the dialog is touched on the thread
					// that owns it; any exception from dismiss is ignored.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
							}
						}
					});
				}
			}
		};

		Thread thread = new Thread(runnable);
		thread.start();
	}
}
