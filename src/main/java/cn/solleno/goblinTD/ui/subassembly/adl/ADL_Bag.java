/*
 * Runs the bag dialog. It lists the items returned by ST_Wealth in a grid, sorted with Sort_Tool.
 * Tapping an item opens a confirmation dialog whose red text depends on whether the item is a gem
 * or has a description. Confirming uses that item through ST_Wealth and then reloads the grid by
 * calling reflushData again. Both onShow and initData create a fresh ST_Wealth and fetch the
 * Service_Transaction singleton, and onDismiss clears US_BagDialog.currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_BagList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_BagDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.tool.Sort_Tool;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.ui.TextStyle;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * bag listener adapter
 */
public class ADL_Bag extends AsynchronousDialogListenerImpl {

	/**
	 * The non-empty branch of reflushData and initEvent use this without a null check, so it must
	 * be set by then; only the empty-bag branch checks it. initUI does not assign it.
	 */
	public GridView BagGridView01 = null;

	public ImageButton button_flist_close = null;

	/**
	 * The use handler indexes this list with the tapped grid position, so its order must match the
	 * adapter's.
	 */
	public List<Vo_Item> baglist = null;
	private AdapterFactory_BagList adapterFactoryList = null;
	private Sort_Tool sortTool = new Sort_Tool();

	/**
	 * grid adapter
	 */
	private BaseAdapter adapter = null;
	/**
	 * serivce transcation
	 */
	private Service_Transaction service_Transaction = null;
	/**
	 * wealth information
	 */
	private ST_Wealth sT_Wealth = null;

	private Activity activity = null;

	/**
	 * dialog dismiss set null
	 */
	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Drops the static reference kept for the open bag dialog.
		US_BagDialog.currDialog = null;
	}

	/**
	 * dialog show
	 */
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
		try {
			// Any exception here is only logged, which leaves the earlier instances in place.
			this.sT_Wealth = new ST_Wealth();
			this.service_Transaction = Service_Transaction.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

		
		this.sT_Wealth = new ST_Wealth();
		this.service_Transaction = Service_Transaction.getInstance();
		// Stored for reflushData, which builds the adapter and shows its toast with this activity.
		this.activity = activity;

		reflushData();

	}

	/**
	 * reloads the bag items sorted into the grid, or shows a hint when the
	 * bag is empty
	 * 
	 * @throws MalformedURLException
	 */
	public void reflushData() throws MalformedURLException {

		baglist = sT_Wealth.item_getFormBag();
		if (baglist != null && baglist.size() > 0) {
			// Sorting happens before the adapter is built, so grid positions and list indexes
			// refer to the same item.
			Collections.sort(baglist, sortTool);
			this.adapterFactoryList = new AdapterFactory_BagList(baglist);
			this.adapter = this.adapterFactoryList.getInstance(this.activity,
					R.layout.bag_item);
			BagGridView01.setAdapter(this.adapter);
		} else {
			if (BagGridView01 != null) {
				// Clears items left from an earlier load when the bag is now empty.
				BagGridView01.setAdapter(null);
			}
			US_Toast.makeText(activity, R.string.bag_shopping_for_bag,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,
			final Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {

		// ===============================close dialog============================================

		button_flist_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dismiss the dialog
				asynchronousDialog.dismiss();
			}
		});

		BagGridView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Starts at -1 and is set on each tap before the confirmation dialog opens, so the use
			// handler acts on the most recently tapped cell.
			private int position = -1;

			private android.view.View.OnClickListener onUseClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (baglist != null) {
						try {
							// The confirmation is closed first. If using the item throws, the
							// exception is only logged and the grid is not reloaded.
							US_dialog.currDialog.dismiss();
							Vo_Item voItem = baglist.get(position);
								sT_Wealth.item_execAndUse(voItem.id);
								reflushData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				this.position = position;

				// Each adapter item is a map, and its "r_vo" key holds the Vo_Item for that cell.
				Map<String, Vo_Item> cMap = (Map<String, Vo_Item>) ((Adapter) parent
						.getAdapter()).getItem(position);

				
				String data;
				CharSequence csData;

				// There are three cases. A gem fills synthesis_sure_or_not with the name and the
				// gem description string. An item with a description fills synthesis_sure_or_not_2
				// with the name and that description. Any other item fills synthesis_sure_or_not
				// with the name only.
				if (serviceTransaction.service_Item.isGem(cMap.get("r_vo").id)) {
					data = service_Transaction.getContext().getString(
							R.string.synthesis_sure_or_not);

					data = String.format(data, cMap.get("r_vo").name,
							service_Transaction.getContext().getString(
									R.string.bag_gem_description));

				} else if (cMap.get("r_vo").description != null) {
					data = service_Transaction.getContext().getString(
							R.string.synthesis_sure_or_not_2);
					data = String.format(data, cMap.get("r_vo").name,
							cMap.get("r_vo").description);

				} else {
					data = service_Transaction.getContext().getString(
							R.string.synthesis_sure_or_not);
					data = String.format(data, cMap.get("r_vo").name);
				}
				// The whole prompt is styled red before the confirmation dialog is created.
				csData = TextStyle.getStyleTextCharSequence(data, Color.RED);

				US_dialog.create(new ADL_Dialog(), onUseClickListener,
						csData);
			}
		});
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

	}

}
