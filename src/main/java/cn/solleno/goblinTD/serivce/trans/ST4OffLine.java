/*
 * Offline-mode transaction service with no account: the name and the ID are both the fixed
 * UserType_Offline string, and the user type is -1. initService stores the mode and context and
 * runs load on a new thread. All four configuration lookups ignore the URL they are given. Each
 * one instead reads a Properties source named by an Android string resource, through
 * getPropertiesLocal.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.content.Context;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4OffLine;
import cn.elromex.common.SpeedTester;
import cn.elromex.common.io.FileCommon;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Properties;

/**
 * OfflineMode事物基类
 * 
 */
public class ST4OffLine extends Service_Transaction_SNS {

	/**
	 * The field is public and not final, so any code can change the value both getters report.
	 */
	public static String UserType_Offline = "Offline Player";

	protected ST4OffLine() throws MalformedURLException {
	}

	@Override
	public void initService(final int mode, final int beginWaves,
			final Context context) throws MalformedURLException {

		this.setCurrMode(mode);

		// 初始化
		this.context = context;
		Runnable loadTp = new Runnable() {
			public void run() {
				ST4OffLine.this.load(mode, beginWaves, context);
			}
		};
		Thread tloadTp = new Thread(loadTp);
		tloadTp.setName(Service_Transaction.class.getName());
		tloadTp.start();
	}

	@Override
	protected Service_Player initService_Player(Context context) {
		// Unlike the OpenFeint and binding modes, no user object is passed to the player service.
		return new Service_Player4OffLine(context, service_Item, service_Hero,
				service_Conf, service_Amf, service_Clock, null);
	}

	@Override
	public void save(ISaveable.IOnSavedCB onSavedCB, boolean asy,
			IStream_Archive mArchivePrivate) throws Exception {
		SpeedTester m = SpeedTester.startTest("saveSpeedTest");
		if (mArchivePrivate != null && service_Archive != null
				&& service_Archive.getmArchive() != null) {
			saveArchive(onSavedCB, asy, mArchivePrivate);
		} else
			onSavedCB.onSaveFail(null);
		m.done();
	}

	@Override
	public String getCurrUserName() {
		return UserType_Offline;
	}

	@Override
	public String getCurrUserID() {
		return UserType_Offline;
	}

	@Override
	public int getCurrUserType() {
		// -1 marks offline play, against 1 for OpenFeint and 3 for binding.
		return -1;
	}

	@Override
	protected Properties getPropertiesCF(String url, Context mContext, int mode)
			throws IOException, MalformedURLException {
		// The url and mode arguments are unused; the string resource alone names the local source.
		Properties properties_cf = getPropertiesLocal(mContext, mContext
				.getString(R.string.cf_URL_offline));
		return properties_cf;
	}

	@Override
	protected Properties getPropertiesCF_Map(String uRL, Context mContext)
			throws IOException, MalformedURLException {
		Properties properties_cf = getPropertiesLocal(mContext, mContext
				.getString(R.string.cf_map_URL_offline));
		return properties_cf;
	}

	@Override
	protected Properties getPropertiesCF_Item(String uRL, Context mContext)
			throws IOException, MalformedURLException {
		Properties properties_cf = getPropertiesLocal(mContext, mContext
				.getString(R.string.cf_item_URL_offline));
		return properties_cf;
	}

	@Override
	protected Properties getPropertiesCF_Pay(String uRL, Context mContext)
			throws IOException, MalformedURLException {
		Properties properties_cf = getPropertiesLocal(mContext, mContext
				.getString(R.string.cf_pay_URL_offline));
		return properties_cf;
	}

	private Properties getPropertiesLocal(Context mContext, String source)
			throws IOException {
		// Any IOException from opening or reading the source propagates to the caller of the
		// getPropertiesCF methods.
		InputStream is = FileCommon.getFileInputStream(mContext, source);

		Properties properties_cf = new Properties();
		properties_cf.load(is);
		is.close();

		return properties_cf;
	}
}
