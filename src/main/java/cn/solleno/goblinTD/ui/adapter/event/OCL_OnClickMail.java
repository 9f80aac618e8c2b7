/*
 * Toggles the mail-send dialog on click: if no dialog is current it creates one addressed to the
 * stored uid with a fresh ADL_Mail, otherwise it dismisses the open one.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.US_MailSendDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Mail;

/**
 * 点击邮件编辑按钮
 *
 */
public class OCL_OnClickMail implements View.OnClickListener{
	private String uid=null;

	/**
	 * 
	 * @param uid 收邮件的人
	 */
	public OCL_OnClickMail(String uid){
		this.uid=uid;
	}
	
	@Override
	public void onClick(View v) {
		if(US_MailSendDialog.currDialog==null){
			US_MailSendDialog.create(this.uid,new ADL_Mail());
		}else{
			 US_MailSendDialog.currDialog.dismiss();
		}
	}
}
