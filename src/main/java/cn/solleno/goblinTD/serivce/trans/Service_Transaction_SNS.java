/*
 * Switches play between the player's own town and a friend's town. toUserTown pauses the arbiter,
 * loads the friend's archive by uid through a cloud-over-database stream and fills the stage
 * service from it. It then clears the UI, posts a rebuild with the SNS interface and starts or
 * resumes the SNS arbiter. goBackFromUserTown refills from the current archive, restores userInfo
 * by user type, rebuilds the normal interface, resumes the arbiter and saves. Both report through
 * IOnSnsLoaded.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.util.Log;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Load;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Load_CloudStorage;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Load_DB;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4Binding;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_SNS;
import cn.solleno.goblinTD.vo.Vo_Archive;

import com.openfeint.api.OpenFeint;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

public abstract class Service_Transaction_SNS extends Service_Transaction_IO {

	protected Service_Transaction_SNS() throws MalformedURLException {

	}

	public void toUserTown(String uid,final IOnSnsLoaded onLoaded) throws UnsupportedEncodingException,IOException, Exception {
		arbiterPaused();
		Vo_Archive friend = null;
		try {
			IStream_Load steam_DB = new Stream_Load_DB(context, null, dbHelper);
			IStream_Load stream = new Stream_Load_CloudStorage(context, steam_DB, service_Amf
					.getArchiveWebService());
			// A null friend archive is thrown as an exception, so it reaches the same catch path
			// as a load failure.
			friend = Service_Archive.getArchiveVo(stream, service_Archive, uid, service_Archive.serializer);
			if (friend != null) {
				fillVos(friend);
				if (onLoaded != null) {
					onLoaded.beforeReflushUI();
					// The 1500 ms wait after beforeReflushUI runs only when a listener is given,
					// and comes before the UI is torn down.
					Thread.sleep(1500);
				}
				closeUI(true);
				clearLayer();
				reflush_UI_goTown();
				startArbiter();
				Log.i("Service_Transaction_SNS.toUserTown","load friend finish");
				if(onLoaded != null){
					onLoaded.onLoaded(friend);
				}
			} else {
				throw  new Exception();
			}
		} catch (Exception e) {
			// The arbiter is resumed only if no friend archive was obtained. A failure after
			// loading leaves it paused.
			if (friend == null) {
				arbiterResume();
			}
			if(onLoaded != null){
				onLoaded.onFail();
			}
			e.printStackTrace();
		}
	}

	private void startArbiter() {
		// A stopped arbiter is started and a paused one resumed; one that is running and not
		// paused is left as is.
		if (!arbiterManageSNS.isRunning()) {
			arbiterManageSNS.start();
		} else if(arbiterManageSNS.isRunning() && arbiterManageSNS.isPause()) {
			arbiterManageSNS.resume();
		}
	}

	public void goBackFromUserTown(final IOnSnsLoaded onLoaded) {
		try {
			arbiterManageSNS.pause();
			fillVos(getArchive());
			if (onLoaded != null) {
				onLoaded.beforeReflushUI();
				Thread.sleep(1500);
			}
			// Types 1 and 2 take the current user from the two OpenFeint APIs, and type 3 builds a
			// BindingUser from the stored name and id. Any other type keeps the null that fillVos
			// set.
			if (getCurrUserType() == 1) {
				service_Player.getVo().userInfo = OpenFeint.getCurrentUser();
			} else if (getCurrUserType() == 2) {
				service_Player.getVo().userInfo = cn.obvorix.api.OpenFeint.getCurrentUser();
			} else if (getCurrUserType() == 3) {
				service_Player.getVo().userInfo = new Service_Player4Binding.BindingUser(getCurrUserName(),getCurrUserID());
			}
			closeUI(true);
			clearLayer();
			reflush_UI_goBack();
			arbiterResume();
			save(onSavedCB);
			if(onLoaded != null){
				onLoaded.onLoaded(getArchive());
			}
		} catch (Exception e) {
			if(onLoaded != null){
				onLoaded.onFail();
			}
			e.printStackTrace();
		}
	}

	private void fillVos(Vo_Archive svedArchive) throws UnsupportedEncodingException, Exception {
		// userInfo is cleared first; goBackFromUserTown sets it again after its own fillVos call.
		// The last stage of the given archive becomes the stage service's value.
		service_Player.getVo().userInfo = null;
		service_Stage.fillVo(svedArchive.mVo_Stage.get(svedArchive.mVo_Stage.size() - 1));
	}

	private void reflush_UI_goTown() {
		((GameActivity) getContext()).mHandler.post(new Runnable() {
			public void run() {
				try {
					// The old interface is destroyed before the SNS one is created and
					// initialised, and all of this runs on the activity handler.
					UI_Mutual_Base.ui_Mutual.destroy();
					System.gc();
					UI_Mutual_Base.ui_Mutual = UI_Mutual_SNS.getInstance(true);
					UI_Mutual_Base.ui_Mutual.init();
				} catch (Exception e) {
				}
			}
		});

	}

	private void reflush_UI_goBack() throws MalformedURLException {
		((GameActivity) getContext()).mHandler.post(new Runnable() {
			public void run() {
				try {
					UI_Mutual_Base.ui_Mutual.destroy();
					System.gc();
					UI_Mutual_Base.ui_Mutual = UI_Mutual.getInstance(true);
					UI_Mutual_Base.ui_Mutual.init();
				} catch (Exception e) {
				}
			}
		});
	}

}
