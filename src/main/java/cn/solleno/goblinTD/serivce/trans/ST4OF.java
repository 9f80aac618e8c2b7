/*
 * OpenFeint-mode transaction service. It takes the current OpenFeint user and loads that user's
 * data; only on success does it start load on a separate thread. On failure it forwards the
 * message to listener_Inited when one is set. The stored user supplies the name and ID and is
 * handed to Service_Player4OF, and the user type is 1. When isGuide() is true, stage setup also
 * fetches a leaderboard and befriends the first ten users in the returned scores.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.content.Context;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4OF;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.of.Event_GetFriendsCB_Social_OF;
import cn.elromex.common.SpeedTester;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.User;

import java.net.MalformedURLException;
import java.util.List;

/**
 * OpenFeint模式事物基类
 * 
 */
public class ST4OF extends Service_Transaction_SNS
// 用户管理
{
	private User currUser = null;

	protected ST4OF() throws MalformedURLException
	{
	}

	@Override
	public void initService(final int mode, final int beginWaves,
			final Context context) throws MalformedURLException {

		this.setCurrMode(mode);

		// 初始化
		// 得到当前OpenFeint用户
		// 保存当前用户信息
		currUser = OpenFeint.getCurrentUser();

		this.context = context;

		// Game loading starts only inside onSuccess, so a failed user load never reaches
		// load(...).
		currUser.load(new User.LoadCB() {
			public void onSuccess() {
				Runnable loadTp = new Runnable() {
					public void run() {
						ST4OF.this.load(mode, beginWaves, context);
					}
				};

				Thread tloadTp = new Thread(loadTp);
				tloadTp.setName(Service_Transaction.class.getName());
				tloadTp.start();
			}

			@Override
			public void onFailure(String mStr) {
				// The base LoadCB failure handling runs before the init listener is told.
				super.onFailure(mStr);

				if (null != listener_Inited)
					listener_Inited.onFailure(mStr);
			}
		});
	}

	@Override
	protected Service_Player initService_Player(Context context) {
		return new Service_Player4OF(context, service_Item, service_Hero,
				service_Conf, service_Amf, service_Clock, null, currUser);
	}

	@Override
	public void save(final ISaveable.IOnSavedCB onSavedCB, boolean asy,
			IStream_Archive mArchivePrivate) throws Exception {
		SpeedTester m = SpeedTester.startTest("saveSpeedTest");
		// This uses the same guard as the other modes: without a private stream and a loaded
		// archive, the callback receives onSaveFail(null).
		if (mArchivePrivate != null && service_Archive != null
				&& service_Archive.getmArchive() != null) {
			saveArchive(onSavedCB, asy, mArchivePrivate);
		} else
			onSavedCB.onSaveFail(null);

		m.done();
	}

	@Override
	public String getCurrUserName() {
		// Both getters read the user captured in initService, so calling them before initService
		// throws a NullPointerException.
		return currUser.name;
	}

	@Override
	public String getCurrUserID() {
		return currUser.userID();
	}

	@Override
	public int getCurrUserType() {
		return 1;
	}

	@Override
	protected void initGiven_Mode_Stage(Context context) throws Exception {
		super.initGiven_Mode_Stage(context);

		// add more friends (10 by default)
		if (isGuide()) {
			// Friend adding runs only after the base stage setup has completed.
			af_auto();
		}
	}

	// add more friends
	// add_10_more_friends
	private void af_auto() {
		Leaderboard lb = new Leaderboard(Integer
				.toString(Service_Achievements.LeaderboardsID_OF.ID_726517));
		// A null score list does nothing, and neither this callback nor BefriendCB overrides a
		// failure handler here.
		lb.getScores(new Leaderboard.GetScoresCB() {
			@Override
			public void onSuccess(List<Score> theScores) {
				if (theScores != null) {
					// A fresh CurrentUser is fetched here; this local shadows the currUser field.
					final CurrentUser currUser = OpenFeint.getCurrentUser();
					// The loop stops at ten or at the list size, whichever is smaller; for
					// example, 4 scores befriend 4 users.
					for (int i = 0; i < 10 && i < theScores.size(); i++) {
						Score aimS = theScores.get(i);
						currUser
								.befriend(aimS.user, new CurrentUser.BefriendCB() {
									@Override
									public void onSuccess() {
										// Each successful befriend starts a separate friend-list
										// fetch for the player's vo with
										// Service_Player.Max_Friends, so ten successes mean ten
										// fetches.
										currUser
												.getFriends(new Event_GetFriendsCB_Social_OF(
														null,
														service_Transaction.service_Player
																.getVo(),
														Service_Player.Max_Friends,
														service_Transaction.service_Amf,
														null));
									}
								});
					}
				}
			}
		});
	}

}
