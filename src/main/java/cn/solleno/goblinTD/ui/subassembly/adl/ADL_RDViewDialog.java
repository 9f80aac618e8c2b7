/*
 * Shows the player's research list as a view-only list in a dialog, using the archive's research
 * entries and a separate row layout. The only control is a close button that dismisses the dialog.
 * Dismissing it clears the static current-dialog reference on US_RDViewDialog.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_ViewRDList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_RDViewDialog;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_RDViewDialog extends AsynchronousDialogListenerImpl{

	public ImageButton button_flist_close = null;
	public ListView RDListView021 = null;
	
	private AdapterFactory_ViewRDList adapterFactoryList = null;

	@Override
	protected void initUI(Service_Transaction service_Transaction, Activity activity,
			AsynchronousDialog asynchronousDialog)
			throws Exception {
		
	}

	@Override
	protected void initData(Service_Transaction service_Transaction, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		Service_Transaction svt = Service_Transaction.getInstance();	
		// The rows come from the same archive research list the upgrade dialog uses, but through a
		// view-only adapter factory.
		adapterFactoryList = new AdapterFactory_ViewRDList(svt.service_Archive.getmArchive().mRDs.rds);
		RDListView021.setAdapter(adapterFactoryList.getInstance(activity, R.layout.dialog_view_rd_item));
	}

	@Override
	protected void initEvent(final Service_Transaction service_Transaction, final Activity activity,
			final AsynchronousDialog asynchronousDialog) {
		
		button_flist_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
	}

	
	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clears the static reference on US_RDViewDialog once this dialog is dismissed.
		US_RDViewDialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}
}
