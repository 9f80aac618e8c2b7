/*
 * Callback for loading another user's town. beforeReflushUI stores the target user's id and name
 * on the shared service and toasts the stage level with that name. onLoaded shows the
 * sns_myComment text in a dialog, formatted with the template, and onFail shows a toast. All UI
 * work is posted to the GameActivity handler, so the service's context must be a GameActivity.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.widget.Toast;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.IOnSnsLoaded;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_ToastBlackTitle;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.elromex.common.ui.TextStyle;

public class OnSnsLoaded_goTown implements IOnSnsLoaded {
	
	private Service_Transaction serviceTransaction=null;
	private String uName=null;
	private String uid=null;
	public OnSnsLoaded_goTown(String uid,String uName,Service_Transaction serviceTransaction){
		this.serviceTransaction=serviceTransaction;
		this.uName=uName;
		this.uid=uid;
	}

	@Override
	public void onLoaded(Vo_Archive voArchive) {
		// No dialog is shown when sns_myComment is null or empty.
		if(voArchive.sns_myComment!=null && voArchive.sns_myComment.length()>0){
			// The template takes the user name and then the comment as its two format arguments;
			// the result is coloured opaque green, 0xFF00FF00.
			final String comment=this.serviceTransaction.getContext().getString(R.string.sns_commentTemplate);
			final CharSequence commentData=TextStyle.getStyleTextCharSequence(
				String.format(comment, this.uName,voArchive.sns_myComment),
				0xFF00FF00
				);
			((GameActivity)this.serviceTransaction.getContext()).mHandler.post(new Runnable(){

				@Override
				public void run() {
					US_dialog.create(new ADL_Dialog(), null,
							new CharSequence[]{
									commentData
							});
				}});
		}
		
	}

	@Override
	public void onFail() {
		((GameActivity)this.serviceTransaction.getContext()).mHandler.post(new Runnable(){

			@Override
			public void run() {
				US_Toast.makeText(OnSnsLoaded_goTown.this.serviceTransaction.getContext(),
						OnSnsLoaded_goTown.this.serviceTransaction.getContext().getString(R.string.sns_canntLoad), 
						Toast.LENGTH_SHORT).show();				
			}
				
		});
	}

	@Override
	public void beforeReflushUI() {
		// Stored on the shared service, overwriting any previously targeted user.
		this.serviceTransaction.sns_aimUserId=uid;
		this.serviceTransaction.sns_aimUserName=uName;


		((GameActivity)this.serviceTransaction.getContext()).mHandler.post(new Runnable(){
			@Override
			public void run() {
				US_ToastBlackTitle.makeText(
						OnSnsLoaded_goTown.this.serviceTransaction,
						OnSnsLoaded_goTown.this.serviceTransaction.service_Stage.getVo().level,
						OnSnsLoaded_goTown.this.uName,
						Toast.LENGTH_SHORT
						).show();
			}});

	}

	

}
