/*
 * Specializes the SNS transaction service for The9 accounts by loading the current social user
 * first and giving that user to the player service. initService stores the mode and context, then
 * asks the user to load. Only on success does it run load on a new background thread. A failure
 * goes to listener_Inited instead. Saving uses saveArchive only when an archive exists, and in
 * guide mode stage setup also befriends leading leaderboard players.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.content.Context;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4The9;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9.Event_GetFriendsCB_Social_The9;
import cn.obvorix.api.OpenFeint;
import cn.obvorix.api.resource.CurrentUser;
import cn.obvorix.api.resource.Leaderboard;
import cn.obvorix.api.resource.Score;
import cn.obvorix.api.resource.User;
import cn.elromex.common.SpeedTester;

import java.net.MalformedURLException;
import java.util.List;

public class ST4The9 extends Service_Transaction_SNS
{
	protected ST4The9() throws MalformedURLException
	{
		super();
	}

	/**
	 * Set in initService before the user load is started; initService_Player and the user getters
	 * read it, so they dereference null if initService has not run.
	 */
	private User currUser = null;

	@Override
	public void initService(final int mode, final int beginWaves,final Context context) throws MalformedURLException
	{
		setCurrMode(mode);
		currUser = OpenFeint.getCurrentUser();
		this.context = context;
		currUser.load(new User.LoadCB()
		{
			@Override
			public void onSuccess()
			{
				Runnable loadRunnable = new Runnable()
				{
					@Override
					public void run()
					{
						load(mode, beginWaves,context);
					}
				};
				// The load is moved to a new thread so the callback returns at once; no handle to
				// the thread is kept, so nothing waits for it.
				Thread thread = new Thread(loadRunnable);
				thread.setName(Service_Transaction.class.getName());
				thread.start();
			}

			@Override
			public void onFailure(String exceptionMessage)
			{
				super.onFailure(exceptionMessage);
				// listener_Inited may be unset, in which case the failure only reaches the base
				// callback.
				if (listener_Inited != null)
					listener_Inited.onFailure(exceptionMessage);
			}
		});
	}
	
	@Override
	protected Service_Player initService_Player(Context context) 
	{
		return new Service_Player4The9(context, service_Item, service_Hero, service_Conf, service_Amf,
				service_Clock, null,currUser);
	}

	@Override
	public void save(ISaveable.IOnSavedCB onSavedCB, boolean asy, IStream_Archive iStream_Archive) throws Exception
	{
		SpeedTester speedTester = SpeedTester.startTest("saveSpeedTest");
		// Stream, archive service and its archive must all be present; otherwise the callback gets
		// onSaveFail(null) right away, so onSavedCB must not be null on that path.
		if (iStream_Archive != null && service_Archive != null && service_Archive.getmArchive() != null)
			saveArchive(onSavedCB, asy, iStream_Archive);
		else
			onSavedCB.onSaveFail(null);
		speedTester.done();
	}

	@Override
	public String getCurrUserName()
	{
		return currUser.name;
	}
	@Override
	public String getCurrUserID()
	{
		return currUser.userID();
	}
	@Override
	public int getCurrUserType()
	{
		return 2;
	}

	@Override
	protected void initGiven_Mode_Stage(Context context) throws Exception
	{
		super.initGiven_Mode_Stage(context);
		// Auto-befriending runs only in guide mode, and only after the base stage setup has
		// finished.
		if (this.isGuide())
		{
			this.af_auto();
		}
	}

	// Befriends the top players of the leaderboard and refreshes the friend list
	private void af_auto()
	{
		Leaderboard leaderboard = new Leaderboard(Integer.toString(Service_Achievements.LeaderboardsID_The9.ID_726517));
		leaderboard.getScores(new Leaderboard.GetScoresCB()
		{
			@Override
			public void onSuccess(List<Score> scores)
			{
				if (scores != null)
				{
					final CurrentUser currUser = OpenFeint.getCurrentUser();
					// Takes at most the first ten scores; a shorter list stops at its size, so 4
					// scores give 4 befriend calls.
					for (int i = 0; i < 10 && i < scores.size(); ++i)
					{
						final Score aimS = scores.get(i);
						currUser.befriend(aimS.user, new CurrentUser.BefriendCB(){
							@Override
							public void onSuccess()
							{
								// Each successful befriend refetches the whole friend list, so up
								// to ten fetches can run; failed befriends are not handled here.
								currUser.getFriends(new Event_GetFriendsCB_Social_The9(null, service_Transaction.service_Player.getVo(),
										Service_Player.Max_Friends, service_Transaction.service_Amf,null));
							}});
					}
				}
			}
		});
	}
}
