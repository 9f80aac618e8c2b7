/*
 * Binding-mode transaction service that identifies the player by a UID built from the Android
 * context and reports user type 3. initService stores the mode and context, creates the binding
 * user, and then runs load on a new thread, so loading finishes after initService returns. Before
 * stage resolution it asks the social service to add ten friends automatically.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4Binding;
import cn.elromex.common.SpeedTester;
import cn.elromex.common.thread.IActionInAsynchronous;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

/**
 * Binding模式事物基类
 * 
 */
public class ST4Binding extends Service_Transaction_SNS
// 用户管理
{
	/**
	 * Null until initService runs; initService_Player passes it to Service_Player4Binding.
	 */
	private Service_Player4Binding.BindingUser currUser = null;

	protected ST4Binding() throws MalformedURLException {
	}

	@Override
	public void save(final ISaveable.IOnSavedCB onSavedCB, boolean asy,
			IStream_Archive mArchivePrivate) throws Exception {
		// A save goes ahead only when both a private stream and a loaded archive exist; otherwise
		// the callback gets onSaveFail(null) at once, and the speed test finishes in both cases.
		SpeedTester m = SpeedTester.startTest("saveSpeedTest");
		if (mArchivePrivate != null && service_Archive != null
				&& service_Archive.getmArchive() != null) {
			saveArchive(onSavedCB, asy, mArchivePrivate);
		} else
			onSavedCB.onSaveFail(null);
		m.done();
	}

	@Override
	public void initService(final int mode, final int beginWaves,
			final Context context) throws MalformedURLException {

		this.setCurrMode(mode);

		// 生成唯一标示
		String userStr = Service_Player.creatPlayerUID(context);
		// The same UID string serves as both the name and the ID of the binding user.
		currUser = new Service_Player4Binding.BindingUser(userStr, userStr);

		// 初始化
		this.context = context;

		Runnable loadTp = new Runnable() {
			public void run() {
				ST4Binding.this.load(mode, beginWaves, context);
			}
		};
		Thread tloadTp = new Thread(loadTp);
		tloadTp.setName(Service_Transaction.class.getName());
		tloadTp.start();
	}

	@Override
	protected void resolve4Stage() throws UnsupportedEncodingException,
			Exception, IllegalAccessException {
		// add more friends (10 by default)
		addF(new ST_Social_Binding(this.service_Amf));

		super.resolve4Stage();
	}

	private void addF(ST_Social_Binding aim) {
		// The result is only logged, and errors passed to onFail are ignored, so stage resolution
		// never waits for or depends on it.
		aim.autoAddFriends_Aktiv(getCurrUserID(), 10,
				new IActionInAsynchronous.IOnDone<Boolean>() {

					@Override
					public void onFail(Exception mException) {

					}

					@Override
					public void onDone(Boolean obj) {
						if (obj)
							Log.i("af_auto", "....done");
						else
							Log.i("af_auto", "....fail");
					}
				});
		Log.i("autoAddFriends", "running...");

	}

	@Override
	public String getCurrUserName() {
		// The name and the ID both recompute the UID from context, so they need initService to
		// have stored the context first.
		return Service_Player.creatPlayerUID(context);
	}

	@Override
	public String getCurrUserID() {
		return Service_Player.creatPlayerUID(context);
	}

	@Override
	public int getCurrUserType() {
		return 3;
	}

	@Override
	protected Service_Player initService_Player(Context context) {
		return new Service_Player4Binding(context, service_Item, service_Hero,
				service_Conf, service_Amf, service_Clock, null, currUser);
	}
}
