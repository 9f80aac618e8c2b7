/*
 * Shows the player's mailbox as a list in a dialog. initData stores the service and activity and
 * calls mailBG, which starts a Waiting_Tool on a new thread. Its runProgress fetches the mail and
 * builds an adapter, and its stopProgress reads the flags that runProgress set to either fill
 * MailListView021 or show a toast. Tapping a row opens an AsynMailInfoDialogListener for that
 * mail. US_MailDialog.currDialog is a static handle to the open mailbox, and onDismiss clears it.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_MailList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_MailDialog;
import cn.solleno.goblinTD.ui.subassembly.US_MailInfoDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.elromex.amf.td.vo.t_mail;

import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * 邮箱实现类
 */
public class AsynMailDialogListener extends AsynchronousDialogListenerImpl{
	
	/**
	 * 邮箱列表
	 */
	public ListView MailListView021 = null;

	/**
	 * 关闭按钮
	 */
	public ImageButton button_flist_close = null;
	
	/** 
	 * 服务主体
	 */
	private Service_Transaction mservice_Transaction = null;
	
	/** 
	 * 主体activity
	 */
	private Activity mactivity = null;

	/**
	 * Only stores the arguments so the anonymous Waiting_Tool in mailBG can reach them from its
	 * worker thread; nothing is loaded here synchronously.
	 */
	@Override
	protected void initData(Service_Transaction service_Transaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {
		mservice_Transaction = service_Transaction;
		mactivity = activity;
		mailBG();
	}

	/**
	 * The fetch runs off the calling thread because the work is wrapped in a new Thread rather
	 * than run inline.
	 */
	private void mailBG() {
		Waiting_Tool waiting_Tool = new Waiting_Tool(mactivity) {
			private List<t_mail> mail_list;
			// Stays false unless both the fetch and the adapter construction finish without
			// throwing, so any exception in runProgress leads to the failure toast.
			private boolean mail_state = false;
			private AdapterFactory_MailList adapterFactoryList;
			
			@Override
			public void runProgress() {
				try {
					//获取当前邮箱邮件列表
					mail_list = mservice_Transaction.service_Mail.get();
					adapterFactoryList = new AdapterFactory_MailList(mail_list);
					mail_state  = true;
				} catch (Exception e) {
					e.printStackTrace();
					mail_state  = false;
				}
			}
			
			@Override
			public void stopProgress() {
				if (mail_state){
					// A null or empty list shows the mail_send_suggess toast and leaves the list
					// view without an adapter or click listener.
					if (mail_list == null || mail_list.size() <= 0) {
						US_Toast.makeText(mactivity, R.string.mail_send_suggess, Toast.LENGTH_SHORT).show();
					} else {
						MailListView021.setAdapter(adapterFactoryList.getInstance(mactivity, R.layout.dialog_mail_item));
						MailListView021.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// Dismisses any info dialog still open through the static handle,
								// so at most one mail detail dialog is shown at a time.
								if (US_MailInfoDialog.currDialog != null)
									US_MailInfoDialog.currDialog.dismiss();
								// arg2 is the tapped row position, used directly as an index into
								// mail_list, the same list the adapter was built from.
								US_MailInfoDialog.create(new AsynMailInfoDialogListener(mail_list.get(arg2)));
							}
						});
					}
				}else{
					US_Toast.makeText(mactivity, R.string.get_mail_false, Toast.LENGTH_SHORT).show();
				}
			}
		};
		Thread thread_Waiting_Tool = new Thread(waiting_Tool);
		thread_Waiting_Tool.start();
	}

	/**
	 * button_flist_close must already be non-null here, or setOnClickListener throws a
	 * NullPointerException.
	 */
	@Override
	protected void initEvent(Service_Transaction service_Transaction,
			Activity activity, final AsynchronousDialog asynchronousDialog) {
		//关闭按钮
		button_flist_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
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
		// Clears the static handle so the mail button opens a new mail dialog.
		US_MailDialog.currDialog=null;
	}

	@Override
	public void onShow(AsynchronousDialog arg0) {
		
	}

}
