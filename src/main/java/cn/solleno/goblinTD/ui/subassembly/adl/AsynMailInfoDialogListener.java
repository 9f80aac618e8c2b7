/*
 * Shows one mail's text and attached items, and lets the player receive the attachments. initData
 * fills the text view and builds one icon and count per item from the mail's itemxml. initEvent
 * wires the close button and the receive button. Receiving runs sT_Global.mail_receive on a worker
 * thread. On success it shows a toast, reopens the mailbox dialog so the list reloads, closes this
 * dialog and broadcasts the new mail count. US_MailInfoDialog.currDialog is the static handle the
 * mailbox list uses to close an earlier detail dialog; onDismiss clears it.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.broadcast.ManageC2dmBroadcast;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_MailDialog;
import cn.solleno.goblinTD.ui.subassembly.US_MailInfoDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_MailBag;
import cn.elromex.amf.td.vo.t_mail;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * 查看邮件信息实现类（AsynMailInfoDialogListener）
 */
public class AsynMailInfoDialogListener extends AsynchronousDialogListenerImpl {

	/**
	 * 关闭按钮
	 */
	public ImageButton mail_item_button_flist_close = null;

	/**
	 * 邮件内容
	 */
	public TextView MailTextView011 = null;
	
	/**
	 * 领取道具布局
	 */
	public LinearLayout MailInfoLinearLayout021 = null;
	
	/**
	 * 领取按钮
	 */
	public Button MailInfoButton031 = null;
	
	/**
	 * 全局处理类
	 */
	private ST_Global sT_Global = null;
	
	/**
	 * The mail shown, fixed at construction; both the display and the receive call read it.
	 */
	private t_mail mMail = null;
	
	/**
	 * Simple XML serializer used to turn mMail.itemxml into a Vo_MailBag.
	 */
	private Serializer serializer = new Persister(); 
	
	/**
	 * Format for the attachment drawable name: an item id of 7 gives "item_7".
	 */
	private static final String ITEM_S = "item_%s";
	
	public AsynMailInfoDialogListener(t_mail tmp_mail){
		mMail = tmp_mail;
		// If ST_Global throws MalformedURLException, the stack trace is printed and sT_Global
		// stays null.
		try {
			sT_Global = new ST_Global();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initData(Service_Transaction service_Transaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		MailTextView011.setText(sT_Global.mail_getMailContextText(mMail));	
		
		// A mail without itemxml skips the attachment section entirely, and
		// MailInfoLinearLayout021 is not cleared.
		if(mMail.itemxml!=null){
			Vo_MailBag tmp = serializer.read(Vo_MailBag.class, mMail.itemxml);
			//设置道具
			MailInfoLinearLayout021.removeAllViews();
			for(int i=0;i<tmp.itemList.size();i++){
				ImageView tmp_iv=new ImageView(activity);
				// The drawable is looked up by name. For item id 7 with count 3, this finds
				// "item_7", and the label below reads "3".
				int tmp_r_value = R_Util.getR_IntValueByClassName(String.format(ITEM_S, tmp.itemList.get(i).id), "drawable", activity.getPackageName());
				// A negative id from R_Util means no drawable matched, so the generic task icon is
				// used.
				if(tmp_r_value < 0){
					tmp_r_value = R.drawable.task;
				}
				tmp_iv.setImageResource(tmp_r_value);
				TextView tmp_tv = new TextView(activity);
				tmp_tv.setText(Integer.toString(tmp.itemList.get(i).count));
				// The RelativeLayout stacks the count TextView over the icon. The gravity, white
				// colour and 3px right padding place the number at the icon's right edge.
				RelativeLayout tmp_rl = new RelativeLayout(activity);
				tmp_rl.addView(tmp_iv);
				tmp_rl.addView(tmp_tv);
				tmp_tv.setGravity(Gravity.RIGHT);
				tmp_tv.setTextColor(Color.WHITE);
				tmp_tv.setPadding(0, 0, 3, 0);
				MailInfoLinearLayout021.addView(tmp_rl);
			}
		}
	}

	@Override
	protected void initEvent(Service_Transaction service_Transaction,
			Activity activity, final AsynchronousDialog asynchronousDialog) {
		//关闭按钮(初始化事件)
		mail_item_button_flist_close
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						asynchronousDialog.dismiss();
					}
				});
		// Final copies let the anonymous click listener and the Waiting_Tool inside it use the
		// method arguments.
		final Service_Transaction tst=service_Transaction;
		final Activity act=activity;
		final AsynchronousDialog ad=asynchronousDialog;
		MailInfoButton031.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Waiting_Tool waiting_Tool = new Waiting_Tool(act) {
					
					@Override
					public void stopProgress() {
						if (mReceived) {
							onstop(tst,act,ad);
						} else {
							US_Toast.makeText(act, R.string.mail_receive_false, Toast.LENGTH_SHORT).show();
						}
					}

					// volatile because runProgress writes the flag on the worker thread and
					// stopProgress reads it, possibly on another thread.
					private volatile boolean mReceived = false;
					
					@Override
					public void runProgress() {
						try {
							// Failures and refused receives (null) show the failure toast in
							// stopProgress instead of running onstop; failures are logged.
							mReceived = sT_Global.mail_receive(mMail, tst.onSavedCB) != null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				Thread thread_Waiting_Tool = new Thread(waiting_Tool);
				// The thread name only identifies this receive job, for example in thread dumps.
				thread_Waiting_Tool.setName("Waiting_Tool_ReceiveMail");
				thread_Waiting_Tool.start();
				
			}
			// Any exception in the dialog swap shows the failure toast even though receiving
			// succeeded. The broadcast below still runs either way.
			private void onstop(Service_Transaction tToSave,Activity act,AsynchronousDialog ad){
				try {
					US_Toast.makeText(act, R.string.mail_receive_success, Toast.LENGTH_SHORT).show();
					if (US_MailDialog.currDialog != null)
						US_MailDialog.currDialog.dismiss();
					// A fresh AsynMailDialogListener fetches the list again, so the received
					// mail's new state appears.
					US_MailDialog.create(new AsynMailDialogListener());
					ad.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					US_Toast.makeText(act, R.string.mail_receive_false, Toast.LENGTH_SHORT).show();
				}
				try {
					// The count sent with EmailReadedEvent comes from a second service_Mail.get()
					// call, made after receiving.
					Service_Transaction.getInstance().mManageC2dmBroadcast.SendBroadcast(ManageC2dmBroadcast.EmailReadedEvent, Integer.toString(Service_Transaction.getInstance().service_Mail.get().size()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}	
			}
		});
		
		// Swaps the button background on press and release. Returning false leaves the event
		// unconsumed, so the click listener above still fires.
		MailInfoButton031.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.login_btn2);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					v.setBackgroundResource(R.drawable.login_btn1);
				}
				return false;
			}
		});
		
	}
	
	@Override
	protected void initUI(Service_Transaction service_Transaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
	}

	@Override
	public void onDismiss(AsynchronousDialog arg0) {
		US_MailInfoDialog.currDialog=null;
	}
	
	@Override
	public void onShow(AsynchronousDialog arg0) {
		
	}
}
