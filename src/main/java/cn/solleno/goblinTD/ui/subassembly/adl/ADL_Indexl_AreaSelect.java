/*
 * Shows the area-choice panel and turns a button press into a login path. When the dialog is
 * shown, onShowed runs initUI, initEvent and initData in that order on the same Activity. initUI
 * hides the rows that the constructor flags rule out, and initEvent wires each button to first
 * dismiss the panel and then start its own path. The international and Asia buttons either set up
 * their service through OpenFeintApplication or approve the instance that already exists. The
 * offline button asks for confirmation and then launches GameActivity through startStage, and the
 * binding button hands control back through the IOnLogin callback; every choice except close is
 * reported through Service_Umeng.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.OpenFeintApplication;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Umeng;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_Index_AreaSelect;
import cn.elromex.common.Activity_Util;

import com.openfeint.api.OpenFeint;
import com.openfeint.internal.OpenFeintInternal;
import com.raldaNia.IOnLogin;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Indexl_AreaSelect extends AsynchronousDialogListenerImpl{
	//---------------UI元素_s
	public Button button_as_close = null;	//关闭按钮
	public Button button_as_iz = null;	//国际版
	public Button button_as_az = null;	//亚洲版
	public Button button_as_oe = null;	//体验版
	public Button button_as_qz = null;	//亚洲版,强制绑定
	public LinearLayout ll_as_oe = null;
	public LinearLayout ll_as_qe = null;
	public View v_separator = null;
	//---------------UI元素_e
	private Context context = null;
	/**
	 * The application context, not the Activity, is what the two init calls receive.
	 */
	private Context appContext = null;
	private IOnLogin onLogin = null;
	/**
	 * offline and binding only decide visibility in initUI: false hides the offline row, or the
	 * binding row together with its separator.
	 */
	private boolean offline = false;
	private boolean binding = false;
	private Service_Umeng umeng = null;
	public ADL_Indexl_AreaSelect(Context context , boolean offline , boolean binding  , IOnLogin onLogin){
		this.context = context;
		this.appContext = context.getApplicationContext();
		this.onLogin = onLogin;

		this.offline = offline;
		this.binding = binding;
		this.umeng = new Service_Umeng(context);
	}
	@Override
	public void onDismiss(AsynchronousDialog AsynchronousDialog) {
		// Clears the static panel slot on US_Index_AreaSelect once this dialog goes away.
		US_Index_AreaSelect.currPanl = null;
	}

	@Override
	public void onShowed(AsynchronousDialog AsynchronousDialog) {
		// The public view fields start null and are read in initUI, so they must be set before the
		// three init steps run. Any exception, a null view included, is printed, and the panel
		// then stays without click handlers.
		try {
			//---------------UI初始化_s
			final Activity activity = (Activity)context;
			Activity_Util.fillID((Activity)context, this,null);
			initUI(null, activity, AsynchronousDialog);
			initEvent(null, activity, AsynchronousDialog);
			initData(null, activity, AsynchronousDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShow(AsynchronousDialog AsynchronousDialog) {
		
	}

	protected void initData(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {

	}

	protected void initEvent(Service_Transaction trans , final Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
		button_as_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
			}
		});
		button_as_iz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every handler dismisses the panel before it does anything else.
				AsynchronousDialog.dismiss();
				// A null instance means the service was never set up, so it is initialised with
				// onLogin as its callback; otherwise the existing instance is only told that the
				// user approved.
				if (OpenFeintInternal.getInstance() == null) {
					OpenFeintApplication.initOpenFeint(appContext, onLogin);
				} else {
					OpenFeint.userApprovedFeint();
				}
				umeng.umeng_event(R.string.uevent_area,R.string.uevent_area_international);
			}
		});
		button_as_az.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
				// Same branch as the international button, but against the cn.obvorix classes
				// and initThe9.
				if (cn.obvorix.internal.OpenFeintInternal.getInstance() == null) {
					OpenFeintApplication.initThe9(appContext, onLogin);
				} else {
					cn.obvorix.api.OpenFeint.userApprovedFeint();
				}
				umeng.umeng_event(R.string.uevent_area,R.string.uevent_area_asia);
			}
		});
		button_as_oe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.dialog_text_oz);
				builder.setMessage(R.string.dialog_text_oz_message);
				builder.setPositiveButton(R.string.dialog_text_oz_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Runs only on the positive button: it sets Log_Type to -1, then
								// launches mode 3 with R.string.requestCode_offline as the request
								// code. Closing the alert any other way launches nothing.
								IndexUIFunc.Log_Type = -1;
								ADL_Indexl_AreaSelect.startStage(activity,R.string.requestCode_offline,3);
							}
						});
				builder.create().show();
				// The event is sent when the alert opens, whether or not the user confirms.
				umeng.umeng_event(R.string.uevent_area,R.string.uevent_area_offline_experience);
			}
		});
		button_as_qz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
				login(activity);
				umeng.umeng_event(R.string.uevent_area,R.string.uevent_area_binding);
			}
			private void login (Activity activity){
				// Log_Type is set before onFinished, so the value is already in place while the
				// callback runs.
				IndexUIFunc.Log_Type = 3;
				onLogin.onFinished();
			}
		});
	}
	
	/**
	 * Puts mode under Service_Transaction.Key_Mode and starts GameActivity for a result, so the
	 * calling Activity's onActivityResult later receives resultID. For example,
	 * startStage(activity, R.string.requestCode_offline, 3) sends mode 3. The fade animations
	 * replace the default transition.
	 */
	public static void startStage (Activity activity ,final int resultID , int mode ){
		Intent intent = new Intent(activity, GameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(Service_Transaction.Key_Mode, mode);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent,resultID);
		activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}



	protected void initUI(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
		if(!offline){
			ll_as_oe.setVisibility(View.GONE);
		}
		if(!binding){
			ll_as_qe.setVisibility(View.GONE);
			v_separator.setVisibility(View.GONE);
		}
	}
}
