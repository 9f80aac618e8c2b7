package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.elromex.common.Activity_Util;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class AsynchronousDialogPlus extends AsynchronousDialog {
	
	public AsynchronousDialogPlus(Activity activity,final int FrameID,int layoutID)
	{
		super( activity, FrameID, layoutID);
	}
	
	/**
	 * 增加自己的监听器
	 * @param activity
	 * @param FrameID
	 * @param layoutID
	 * @param asynchronousDialogListener
	 */
	public AsynchronousDialogPlus(Activity activity,final int FrameID,int layoutID,AsynchronousDialogListener asynchronousDialogListener) {
		super( activity, FrameID, layoutID,asynchronousDialogListener);
	}
	
	/**
	 * Notifies the listener before the layout is torn down, so onDismiss can still read the
	 * dialog's views.
	 */
	@Override
	public void dismiss() {
		if(this.asynchronousDialogListener != null) {
			asynchronousDialogListener.onDismiss(this);
		}
		if (layout!=null){
			layout.setVisibility(View.GONE);

				// Every view is detached from its parent and stripped of animation, background and
				// drawing cache. Failures are ignored or logged so dismissal still finishes.
				try {
					Activity_Util.traversalLayout(layout, new Activity_Util.IOnGet() {
						@Override
						public void onGet(Object obj) throws Exception {
							if(obj!=null){
								View view=(View) obj;
								if (view.getParent()!=null) {
									try {
										((ViewGroup)view.getParent()).removeView(view);
									} catch (Exception e) {
									}
								}
								view.clearAnimation();  
								view.setBackgroundDrawable(null);  
								view.destroyDrawingCache();
							}
						}
					});
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			// Takes this dialog off the stack, wherever it stands there; an empty or null stack is
			// left alone.
			if (DialogStack != null && !DialogStack.isEmpty()) {
				DialogStack.remove(this);
			}
			this.frameLayout.removeView(this.layout);
			// Clearing layout makes a second dismiss skip the teardown and only notify the
			// listener again.
			this.layout=null;
		}
		System.gc();
	}

}
