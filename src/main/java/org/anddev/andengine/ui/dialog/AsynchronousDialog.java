/*
 * Displays an inflated layout as an in-window dialog inside a FrameLayout of the activity, and
 * records open dialogs on a static stack shared by all instances. show attaches the view once,
 * pushes the dialog and notifies the listener before and after. dismiss always removes the dialog
 * from the stack; only if it was shown does it notify the listener, detach and drop the view, and
 * request garbage collection.
 */
package org.anddev.andengine.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Stack;

public class AsynchronousDialog {

	/**
	 * The dialogs now shown, the latest on top.
	 */
	public static Stack<AsynchronousDialog> DialogStack = new Stack<AsynchronousDialog>();

	protected FrameLayout frameLayout = null;
	protected View layout = null;
	protected AsynchronousDialogListener asynchronousDialogListener = null;
	protected LayoutInflater inflater = null;
	
	protected Activity activity = null;

	private boolean showed = false;

	/**
	 * FrameID must name a FrameLayout already in the activity's view tree; the layout is inflated
	 * with no parent and stays unattached until show.
	 */
	public AsynchronousDialog(Activity activity, int FrameID, int layoutID) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.layout = inflater.inflate(layoutID, null);
		this.frameLayout = (FrameLayout) activity.findViewById(FrameID);
	}

	public AsynchronousDialog(Activity activity, int FrameID, int layoutID,
			AsynchronousDialogListener asynchronousDialogListener) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.layout = inflater.inflate(layoutID, null);
		this.frameLayout = (FrameLayout) activity.findViewById(FrameID);
		this.asynchronousDialogListener = asynchronousDialogListener;
	}

	public void show() {
		// The guard makes a second show a no-op, so one showing pushes the dialog onto the stack
		// at most once.
		if (showed == false) {
			if (asynchronousDialogListener != null) {
				// onShow runs before the view is attached; onShowed runs only after it is attached
				// and pushed.
				asynchronousDialogListener.onShow(this);
			}
			frameLayout.addView(layout);
			showed = true;
			DialogStack.push(this);

			if (asynchronousDialogListener != null) {
				asynchronousDialogListener.onShowed(this);
			}
		}
	}

	public void dismiss() {
		// Leaves the stack even when it was never shown, so loops that dismiss the top one end.
		DialogStack.remove(this);
		if (showed == true) {
			if (asynchronousDialogListener != null) {
				// onDismiss runs while the view is still attached, before it is hidden and
				// removed.
				asynchronousDialogListener.onDismiss(this);
			}
			if (layout != null) {
				layout.setVisibility(View.GONE);
				layout.destroyDrawingCache();
				frameLayout.removeView(layout);
				showed = false;
				// From here on getLayout returns null until setLayout supplies a new view.
				layout = null;
			}
			
			System.gc();
		}
	}

	public AsynchronousDialogListener getAsynchronousDialogListener() {
		return asynchronousDialogListener;
	}

	public void setAsynchronousDialogListener(
			AsynchronousDialogListener asynchronousDialogListener) {
		this.asynchronousDialogListener = asynchronousDialogListener;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public View getLayout() {
		return layout;
	}

	public void setLayout(View layout) {
		this.layout = layout;
	}

}
