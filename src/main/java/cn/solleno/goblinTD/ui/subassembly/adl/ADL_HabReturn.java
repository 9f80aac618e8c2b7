/*
 * Shows a panel that lists found items as picture buttons above one name and description area,
 * which switches to whichever item was tapped. initData builds one button per item into the
 * ll_hr_buttons container and starts out showing the first item; creatButton makes each button and
 * binds its click to that item's text. The item list must be set through setAimVoItem before the
 * data step runs, and closing clears US_HabReturn.currPanl.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_HabReturn;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;

import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_HabReturn extends AsynchronousDialogListenerImpl {
	/**
	 * 文本，Hr_项目名称
	 */
	public TextView tv_hr_itemName       = null;
	/**
	 * 按钮，Hr_关闭
	 */
	public Button button_hr_close        = null;
	/**
	 * 文本，Hr_描述
	 */
	public TextView tv_hr_context        = null;
	/**
	 * VO对象项目
	 */
	private List<Vo_Item> aimVoItem      = null;
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		US_HabReturn.currPanl = null;
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {}

	@Override
	protected void initData(final Service_Transaction serviceTransaction, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		//按钮容器
		LinearLayout root = (LinearLayout) activity.findViewById(R.id.ll_hr_buttons);
		// With a null list no buttons are added and the text views keep whatever they showed
		// before.
		if(aimVoItem != null) {
			for (Vo_Item voItem : aimVoItem) {
				LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				Button button = creatButton(serviceTransaction, voItem);
				root.addView(button,rll);
			}
			//默认显示第1个项目的信息
			tv_hr_context.setText(aimVoItem.get(0).description);
			// A non-null list must hold at least one item, since the first one is shown by
			// default; its name goes into the item_115_found string template, the same way each
			// button's click does it.
			String nameTemp = serviceTransaction.getContext().getString(R.string.item_115_found);
			tv_hr_itemName.setText(String.format(nameTemp, aimVoItem.get(0).name));
		}
	}
	
	private Button creatButton(final Service_Transaction serviceTransaction,
			final Vo_Item aimVoItem) {
		Button button = new Button(serviceTransaction.getContext());
		String pictemp = "item_%s";
		// Pictures are named item_<id>, e.g. item_7 for id 7.
		int picID = R_Util.getR_IntValueByClassName(String.format(pictemp, aimVoItem.id),"drawable",serviceTransaction.getContext().getPackageName());
		// A negative lookup result is replaced by 0, and setBackgroundResource with 0 removes the
		// background, so such a button has no picture.
		if(picID < 0)
			picID = 0;
		button.setBackgroundResource(picID);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button holds its own item, so a tap shows that item's description and
				// formatted name.
				tv_hr_context.setText(aimVoItem.description);
				String nameTemp = serviceTransaction.getContext().getString(R.string.item_115_found);
				tv_hr_itemName.setText(String.format(nameTemp, aimVoItem.name));
			}
		});
		return button;
	}
	
	
	@Override
	protected void initEvent(final Service_Transaction serviceTransaction, Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {
		button_hr_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
	}
	/**
	 * 设置项目VO对象
	 * @param aimVoItem
	 * void
	 */
	public void setAimVoItem(List<Vo_Item> aimVoItem) {
		this.aimVoItem = aimVoItem;
	}
	/**
	 * 获得项目VO对象
	 * @return List<Vo_Item>
	 */
	public List<Vo_Item> getAimVoItem() {
		return aimVoItem;
	}
	
}
