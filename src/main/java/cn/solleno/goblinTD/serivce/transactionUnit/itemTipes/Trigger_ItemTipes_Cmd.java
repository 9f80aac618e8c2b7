/*
 * Base command for item tips. When run on a stage above level 1, it wires the tip button's click
 * handler and posts a UI task that shows the item panel with the item's picture. Clicking hides
 * the panel and opens an item dialog whose text fills the subclass's tip string with the item's
 * name and description. Confirming buys one item on a worker thread if the bag has none, then uses
 * it or shows a failure toast.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.itemTipes;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog_item;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog_Item;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;
import cn.elromex.common.commander.AbstractCommand;
import cn.elromex.common.ui.TextStyle;

import java.net.MalformedURLException;

public abstract class Trigger_ItemTipes_Cmd extends AbstractCommand {

	protected Service_Transaction serviceTransaction = null;
	protected ST_Wealth stWealth = null;

	/**
	 * Dialog listener fetched in the constructor; run, the runnable and the click handler all
	 * change its panel and tip button.
	 */
	private ADL_CtrlPanl_Main adl = null;

	@Override
	public void run() {

		// 关卡等级大于1时才显示道具提示
		if (serviceTransaction.service_Stage.getVo().level > 1) {
			try {
				// Visual changes are posted to the activity's handler rather than made here. Any
				// exception, including a context that is not a GameActivity, is printed and
				// swallowed.
				adl.button_mainctrl_item_tipes
						.setOnClickListener(onClickListener);

				((GameActivity) serviceTransaction.getContext()).mHandler
						.post(runnable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Runnable runnable = new Runnable() {

			@Override
			public void run() {

				int itemId = getItemID();
				// Resolves the drawable named by getPicStr, so item 119 maps to img_item_119, in
				// the app's package.
				int itemPicID = R_Util.getR_IntValueByClassName(getPicStr(itemId),
						"drawable",
						serviceTransaction.getContext().getPackageName());
				adl.rr_mainctrl_itemPanl.setVisibility(View.VISIBLE);
				adl.button_mainctrl_item_tipes
						.setBackgroundResource(itemPicID);
			}
		};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				adl.rr_mainctrl_itemPanl.setVisibility(View.GONE);

				// setData
				Vo_Item item = serviceTransaction.service_Item
						.getItemInfo(getItemID());
				// The tip string is a format whose first two placeholders take the item's name and
				// description, styled in blue.
				String dataString = serviceTransaction.getContext().getString(
						getItemUseTipesID());
				CharSequence datas = TextStyle.getStyleTextCharSequence(
						String.format(dataString, item.name, item.description),
						Color.BLUE);

				// The dialog gets the picture name, not a resource id, plus the use-item listener.
				US_dialog_item.create(new ADL_Dialog_Item(),
						getOnClickListener_useItem(), getPicStr(getItemID()),
						true, new CharSequence[] { datas });

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 图片构造
	protected String getPicStr(int itemId) {
		return String.format("img_item_%s", itemId);
	}

	/** 获取道具详细信息 **/
	protected Vo_Item getItemVo() {
		// Looks the item up in the bag; hasItem treats a null result or a zero count as not owned.
		return this.stWealth.item_getBag(getItemID());
	}

	/** 判断背包中是否已有该道具 **/
	protected boolean hasItem() {
		Vo_Item item = getItemVo();
		if (item != null && item.count > 0) {
			return true;
		} else {
			return false;
		}
	}

	// onClick
	protected View.OnClickListener getOnClickListener_useItem() throws Exception {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Waiting_Tool runs on a new thread; runProgress records success in buy_state, and
				// stopProgress acts on it.
				new Thread(new Waiting_Tool(serviceTransaction.getContext()) {

					private boolean buy_state = false;

					@Override
					public void runProgress() {

						try {

							// Buys one unit only when none is owned; a null purchase result is
							// turned into an exception so buy_state ends false.
							if (!hasItem()) {
								Vo_Item item = stWealth.item_buy(getItemID(),
										1, null);
								if (item == null) {
									throw new Exception();
								} else {
									Log.i("item_buy", "done");
								}
							}
							buy_state = true;

						} catch (Exception e) {
							e.printStackTrace();
							buy_state = false;
						}

					}

					@Override
					public void stopProgress() {
						// Uses the item after a successful or unneeded purchase, otherwise shows
						// the Buy_item_false toast.
						if (buy_state) {
							stWealth.item_execAndUse(getItemID());
							Log.i("getOnClickListener_useItem", "item_execAndUse.....");
						} else {
							US_Toast.makeText(
									serviceTransaction.getContext(),
									R.string.Buy_item_false, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}).start();

				// The open dialog closes right after the thread starts, without waiting for the
				// purchase.
				if (US_dialog_item.currDialog != null)
					US_dialog_item.currDialog.dismiss();
			}
		};
	}

	// 获取道具ID
	protected abstract int getItemID();

	// 获取道具详情页面文字描述
	protected abstract int getItemUseTipesID();

	// 构造函数
	public Trigger_ItemTipes_Cmd(Service_Transaction serviceTransaction) {

		this.serviceTransaction = serviceTransaction;
		try {
			this.stWealth = new ST_Wealth();
			// If creating ST_Wealth throws MalformedURLException, the exception is printed and
			// both stWealth and adl stay null.
			this.adl = UI_Mutual.getInstance(false).um_UserInterface.asynchronousDialogListener;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
