/*
 * Builds the control panel shown while the player is in another user's territory, where that user
 * is `service.sns_aimUserId`. The constructor creates one `ST_Wealth` that the trade and employ
 * listeners share. `initUI` hides the worker button once that user's worker employment has begun.
 * `initEvent_mainPanl` attaches the return, trade, mail, worker and hire handlers. The build,
 * tower and post panel hooks are overridden with empty bodies, so none of those panels get
 * handlers on this screen.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.event.OCL_OnClickMail;
import cn.solleno.goblinTD.ui.adapter.event.OCL_OnClickemploy;
import cn.solleno.goblinTD.ui.subassembly.US_AuctionFriendDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.event.sns.OCL_BackFromUserTown;
import cn.solleno.goblinTD.ui.subassembly.adl.event.sns.OCL_Tran;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * 与SNS好友互动的，场景 为SNS用户领地时的界面的，控制
 */
public class ADL_CtrlPanl_Main_SNS extends ADL_CtrlPanl_Main {

	public Button button_snsmainctrl_return = null;

	public Button button_snsmainctrl_map = null;

	public Button button_snsmainctrl_tran = null;

	public Button button_snsmainctrl_shop = null;

	public Button button_snsmainctrl_mail = null;

	public Button button_snsmainctrl_worker = null;

	public Button button_snsmainctrl_hire = null;

	public TextView tv_snsmainctrl_hab = null;

	public ImageView iv_snsmainctrl_hab = null;

	public TextView tv_snsmainctrl_townowner = null;

	/**
	 * One wealth instance shared by the trade and employ listeners; it stays null if the
	 * constructor catches `MalformedURLException`, and both listeners then receive null.
	 */
	private ST_Wealth stWealth = null;

	@Override
	public void onShowed(AsynchronousDialog asynchronousDialog) {
		super.onShowed(asynchronousDialog);
	}

	/**
	 * Only the `ST_Wealth` creation happens here; the buttons are filled in later, before `initUI`
	 * and `initEvent_mainPanl` use them.
	 */
	public ADL_CtrlPanl_Main_SNS() {
		try {
			stWealth = new ST_Wealth();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initUI(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws IllegalArgumentException, IllegalAccessException {
		// Looks up the worker record for the user whose territory is shown; null means no record,
		// and the worker button is left as it is.
		Vo_Worker worker_aim = service.service_Player
				.getWorker(service.sns_aimUserId);
		if (worker_aim != null) {
			// Once the employment period has begun the button is set to `GONE`, which also frees
			// its layout space rather than leaving a blank gap.
			if (worker_aim.employpPeriod.isBegin()) {
				button_snsmainctrl_worker.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {
	};

	@Override
	protected void initEvent_mainPanl(Service_Transaction service,
			Activity activity) {

		// The trade listener and the employ listener below get the same `stWealth` object.
		button_snsmainctrl_tran
				.setOnClickListener(new OCL_Tran(service, stWealth));
		button_snsmainctrl_return
				.setOnClickListener(new OCL_BackFromUserTown(service));
		button_snsmainctrl_mail.setOnClickListener(new OCL_OnClickMail(
				service.sns_aimUserId));
		button_snsmainctrl_worker
				.setOnClickListener(new OCL_OnClickemploy(
						service.sns_aimUserId, service, stWealth) {
					// The buffer setup hook is deliberately empty for the employ action started
					// from this screen.
					@Override
					protected void initBuffer() {

					}
				});
		button_snsmainctrl_hire.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any open auction-friend dialog is dismissed before a new one is created for the
				// shown user.
				if (US_AuctionFriendDialog.currDialog != null) {

					US_AuctionFriendDialog.currDialog.dismiss();
				}
				// The context is cast to `GameActivity`; if it is another type, a
				// `ClassCastException` is thrown on click.
				US_AuctionFriendDialog.create(new ADL_AuctionFriendDialog(
						service.sns_aimUserId, service, (GameActivity) service
								.getContext()));

			}
		});

	};

	@Override
	protected void initEvent(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog) {
		super.initEvent(service, activity, asynchronousDialog);

	};

	/**
	 * An empty override means this screen attaches no build-panel handlers.
	 */
	@Override
	protected void initEvent_buildPanl() {
	};

	@Override
	protected void initEvent_TowerPanl() {
	};

	@Override
	protected void initEvent_postPanl() {
	};
}
