/*
 * A progress bar that does subclass work through run(): runProgress executes on the calling
 * thread, then a STOP message is sent to the handler. The handler hides the bar, dismisses and
 * clears the shared US_WaitDialog.currDialog, and then calls stopProgress. The constructor creates
 * the shared dialog only when none is open.
 */
package cn.solleno.goblinTD.ui.subassembly.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import cn.solleno.goblinTD.ui.subassembly.US_WaitDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_WaitDialog;

/** 进度条组件强化封装
 */
public abstract class Waiting_Tool extends ProgressBar implements Runnable {
	
	
	//停止
	protected static final int STOP = 0x118;
	//再次启动线程
	protected static final int NEXT = 0x128;
	
	/**
	 * No Looper is given, so the handler binds to the constructing thread's looper; build this
	 * view on the UI thread so STOP runs there.
	 */
	private   Handler mHandler	= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP:
				Waiting_Tool.this.setVisibility(GONE);
				// 对话框的关闭2
				if (US_WaitDialog.currDialog != null) {
					US_WaitDialog.currDialog.dismiss();
					US_WaitDialog.currDialog = null;
					
				}
				stopProgress();
				Thread.currentThread().interrupt();
				break;
			case NEXT:
				if(Thread.currentThread().isInterrupted()){
					
				}else{
					
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public Waiting_Tool (Context context) {
		super(context);
		if(US_WaitDialog.currDialog == null){
			US_WaitDialog.create(new ADL_WaitDialog());
		}
		
	
	}
	@Override
	public void run() {
		runProgress();
		
		Message m = new Message();
		m.what = STOP;
		mHandler.sendMessage(m);
	}
	

	public abstract void runProgress();
	public abstract void stopProgress();
}
