/*
 * Holds the main menu's click handlers in an abstract Activity base, leaving the challenge map
 * panel to subclasses through showChallMapsUI. Each game handler first asks isLogin, which
 * refreshes the static IndexUIFunc.Log_Type (1, 2 or 3 counts as logged in); when that fails it
 * passes an OnLogin_Event wrapping the same listener and clicked view to IndexUIFunc.selectArea.
 * Logged-in paths branch on Log_Type to pick the score source, user ID or dashboard. The umeng
 * field records usage events from most handlers, and serverIP must be set by a subclass before the
 * ranks handler's type-3 branch uses it.
 */
package cn.solleno.goblinTD;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_ChallengeTmp;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Umeng;
import cn.solleno.goblinTD.ui.subassembly.US_LB_FullResult_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_AreaSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_ChallMapSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_LB_FullResult;

import com.dramenia.UMFeedbackService;
import com.openfeint.api.ui.Dashboard;
import com.openfeint.internal.OpenFeintInternal;

import java.util.ArrayList;

public abstract class IndexActivity_Event extends Activity {
	/**
	 * U盟实例
	 */
	protected Service_Umeng umeng = null;
	/**
	 * ServerIP
	 */
	protected String serverIP = null;



	/**
	 * 有问必答用户反馈
	 */
	protected View.OnClickListener feedbackClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Opens the feedback screen without any login check.
			UMFeedbackService.openUmengFeedbackSDK(IndexActivity_Event.this);
		}// onClick(View view) {
	};

	/**
	 * 帮助屏
	 */
	protected View.OnClickListener verInfoClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent(IndexActivity_Event.this,
					VerActivity.class);
			startActivity(intent);

		}// onClick(View view) {
	};

	/**
	 * （排行）用户成绩点击按钮监听器
	 */
	protected View.OnClickListener playerRanksClickListener = new View.OnClickListener() {
		public void onClick(View view) {


			// 判断登录状态。如果已经登录
			if (isLogin()) {
				// Toggles the leaderboard dialog: creates it with an empty list when none is open,
				// otherwise dismisses the open one.
				if (US_LB_FullResult_Dialog.currDialog == null){
					US_LB_FullResult_Dialog.create(new ADL_LB_FullResult() , new ArrayList<>());
				}else{
					US_LB_FullResult_Dialog.currDialog.dismiss();
				}

			}


			// Runs whether or not isLogin succeeded; the same four leaderboard IDs, each with a
			// fixed number, are queried through the service matching Log_Type, and any other type
			// opens the login prompt.
			if (IndexUIFunc.Log_Type == 1) {

				// 如果是openfeint
				IndexUIFunc.getOFUserScore(Service_Achievements.LeaderboardsID_OF.ID_909277, 8, IndexActivity_Event.this);
				IndexUIFunc.getOFUserScore(Service_Achievements.LeaderboardsID_OF.ID_922117, 14, IndexActivity_Event.this);
				IndexUIFunc.getOFUserScore(Service_Achievements.LeaderboardsID_OF.ID_909257, 16, IndexActivity_Event.this);
				IndexUIFunc.getOFUserScore(Service_Achievements.LeaderboardsID_OF.ID_909287, 45, IndexActivity_Event.this);

			} else if (IndexUIFunc.Log_Type == 2) {

				// 如果是the9
				IndexUIFunc.getThe9UserScore(Service_Achievements.LeaderboardsID_The9.ID_909277, 8, IndexActivity_Event.this);
				IndexUIFunc.getThe9UserScore(Service_Achievements.LeaderboardsID_The9.ID_922117, 14, IndexActivity_Event.this);
				IndexUIFunc.getThe9UserScore(Service_Achievements.LeaderboardsID_The9.ID_909257, 16, IndexActivity_Event.this);
				IndexUIFunc.getThe9UserScore(Service_Achievements.LeaderboardsID_The9.ID_909287, 45, IndexActivity_Event.this);

			} else if (IndexUIFunc.Log_Type == 3) {

				// 如果是robot
				IndexUIFunc.getBindingUserScore(serverIP,Service_Achievements.LeaderboardsID_OF.ID_909277, 8, IndexActivity_Event.this);
				IndexUIFunc.getBindingUserScore(serverIP,Service_Achievements.LeaderboardsID_OF.ID_922117, 14, IndexActivity_Event.this);
				IndexUIFunc.getBindingUserScore(serverIP,Service_Achievements.LeaderboardsID_OF.ID_909257, 16, IndexActivity_Event.this);
				IndexUIFunc.getBindingUserScore(serverIP,Service_Achievements.LeaderboardsID_OF.ID_909287, 45, IndexActivity_Event.this);

			} else {

				// 选定用户类型
				IndexUIFunc.selectArea(new OnLogin_Event(IndexActivity_Event.this,
						playerRanksClickListener, view), false, true,
						IndexActivity_Event.this,
						getApplicationContext());

			}

			// Logged on every click, including those that only open the login prompt.
			umeng.umeng_event(R.string.uevent_mode, R.string.uevent_mode_score);

		}// onClick(View view) {
	};

	protected View.OnClickListener  startGameClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (isLogin()) {
				// The event is logged only once logged in, unlike the ranks and pal handlers,
				// which log on every click.
				umeng.umeng_event(R.string.uevent_mode, R.string.uevent_mode_b);
				ADL_Indexl_AreaSelect.startStage(IndexActivity_Event.this, R.string.requestCode_stage, 1);
			} else {
				// 选定用户类型（也就是请求登录）
				IndexUIFunc.selectArea(new OnLogin_Event(IndexActivity_Event.this,
						startGameClickListener, view), true, true,
						IndexActivity_Event.this,
						getApplicationContext());
			}


		}
	};

	protected View.OnClickListener challengeGameClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// isLogin returning true means Log_Type is 1, 2 or 3, so one of the branches below
			// picks the user ID that keys the saved challenge.
			if (isLogin()) {
				String userid = null;
				if (IndexUIFunc.Log_Type == 1) {
					userid = OpenFeintInternal.getInstance().getUserID();
				} else if (IndexUIFunc.Log_Type == 2) {
					userid = cn.obvorix.internal.OpenFeintInternal.getInstance().getUserID();
				} else if (IndexUIFunc.Log_Type == 3) {
					userid = Service_Player.creatPlayerUID(IndexActivity_Event.this);
				}


				// A saved challenge for this user triggers the continue-or-restart prompt;
				// otherwise the map panel opens directly.
				if (Stream_Archive_ChallengeTmp.hasChallSave(IndexActivity_Event.this,
						userid) != null) {
					showContinue(userid);

				} else {
					showChallMapsUI();

				}
				umeng.umeng_event(R.string.uevent_mode, R.string.uevent_mode_c);

			} else {
				// 选定用户类型（也就是请求登录）
				IndexUIFunc.selectArea(new OnLogin_Event(IndexActivity_Event.this,
						challengeGameClickListener, view), false, true,
						IndexActivity_Event.this,
						getApplicationContext());
			}
		}// onClick(View view) {

		private void showContinue(final String userid) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					IndexActivity_Event.this);
			builder.setTitle(R.string.index_button_challenge);
			builder.setMessage(R.string.dialog_text_challSave);

			DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// Continues from the saved state through startChall without showing the map
					// panel.
					ADL_Indexl_ChallMapSelect.startChall(IndexActivity_Event.this, -1, 1);
				}

			};
			DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// The save is cleared before the map panel opens, so choosing a new challenge
					// discards the stored run for this user.
					Stream_Archive_ChallengeTmp.clearUserChallSave(IndexActivity_Event.this,
							userid);
					showChallMapsUI();

				}

			};
			builder.setPositiveButton(R.string.dialog_text_challGoOn, yesListener);
			builder.setNegativeButton(R.string.dialog_text_challNew, noListener);

			builder.create().show();
		}
	};

	/**
	 * 名人堂(openfeint和the9直接打开，否则请求登录)
	 */
	protected View.OnClickListener palClickListener = new View.OnClickListener() {
		// Does not call isLogin, so Log_Type is read as last set; type 3 and any unset type fall
		// to the login prompt.
		public void onClick(View view) {

			// 根据登录类型
			if (IndexUIFunc.Log_Type == 1) {
				// 如果是openfeint
				Dashboard.open();

			} else if (IndexUIFunc.Log_Type == 2) {
				// 如果是the9
				cn.obvorix.api.ui.Dashboard.open();

			} else  {
				// 选定用户类型（也就是请求登录）
				IndexUIFunc.selectArea(new OnLogin_Event(IndexActivity_Event.this,
						palClickListener, view), false, false,
						IndexActivity_Event.this,
						getApplicationContext());
			} 
			umeng.umeng_event(R.string.uevent_mode, R.string.uevent_mode_pal);

		}// onClick(View view) {
	};

	/**
	 * Called when a challenge should begin from map selection; the subclass decides how the panel
	 * is shown or toggled.
	 */
	protected abstract void showChallMapsUI();

	/**
	 * 构造函数
	 */
	public IndexActivity_Event() {
		super();
		// Service_Umeng is built with the activity during construction, before onCreate has run.
		umeng = new Service_Umeng(this);
	}

	/**
	 * robot,九城,OpenFeint 登录状态判断
	 * 
	 * @return true:登录 false:没有登录
	 */
	private boolean isLogin() {
		// 判断登录状态
		if (cn.obvorix.internal.OpenFeintInternal.getInstance() != null
				&& cn.obvorix.api.OpenFeint.isUserLoggedIn()
				) {
			// 如果是the9

			IndexUIFunc.Log_Type = 2;
		}
		// Checked after the the9 case, so when both SDKs report a logged-in user, Log_Type ends as
		// 1.
		if (OpenFeintInternal.getInstance() != null && com.openfeint.api.OpenFeint.isUserLoggedIn()) {
			// 如果是openfeint

			IndexUIFunc.Log_Type = 1;
		}
		// Log_Type is never reset here, so a value set earlier, including 3, which this method
		// never assigns, keeps counting as logged in.
		if (IndexUIFunc.Log_Type == 1 || IndexUIFunc.Log_Type == 2 || IndexUIFunc.Log_Type == 3) {
			return true;
		}
		// 如果既不是robot情况,也不是the9情况,也不是OpenFeint,则为未登录的情况
		return false;
	}

}
