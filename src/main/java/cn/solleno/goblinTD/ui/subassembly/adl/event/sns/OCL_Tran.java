/*
 * Click handler for the transport icon. It opens a confirmation dialog. The dialog's confirm
 * button first checks a use limit through stWealth, then looks up item 115 in the bag. Only when
 * both checks pass does it call HAB_go with the current SNS target user's id and name. Each
 * failing case shows its own toast, and the dialog is dismissed after every outcome.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.sns;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_HAB;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.ui.TextStyle;

import java.io.UnsupportedEncodingException;

/**
 * 描述:使用传送图标
 * 
 */
public class OCL_Tran implements OnClickListener {

	private Service_Transaction serviceTransaction = null;
	private ST_Wealth stWealth = null;

	public OCL_Tran(Service_Transaction serviceTransaction, ST_Wealth stWealth) {
		this.serviceTransaction = serviceTransaction;
		this.stWealth = stWealth;
	}

	public void onClick(View v) {
		US_dialog.create(new ADL_Dialog(), new OnClickListener() {
			public void onClick(View v) {
				// 判断次数可用
				if (stWealth.HAB_isLessThanMaxCount()) {
					Vo_Item hab = stWealth.item_getBag(115);// 判断道具存在
					// A missing entry and a count of zero or less are treated the same way.
					if (hab == null || hab.count <= 0 ) {// 空或数量不大于0
						String tempStr = null;
						
						try {
							// If the lookup throws, tempStr stays null and String.format prints it
							// as "null" in the message.
							tempStr = serviceTransaction.service_Item.getItemInfo(115).name;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String data = serviceTransaction.getContext().getResources().getString(R.string.item_115_nomore);
						US_Toast.makeText(serviceTransaction.getContext(), TextStyle.getStyleTextCharSequence(String.format(data,
								tempStr), Color.GREEN), Toast.LENGTH_SHORT).show();

					} else {// 正常情况,执行传送
						action();
					}
				} else {
					US_Toast.makeText(serviceTransaction.getContext(), R.string.item_115_tomore, Toast.LENGTH_SHORT).show();
				}
				// This runs after every branch, so the dialog closes whether or not the transport
				// happened.
				US_dialog.currDialog.dismiss();
			}

			/**
			 * 执行传送
			 */
			private void action() {
				try {
					Vo_HAB vo = stWealth.HAB_go(serviceTransaction.sns_aimUserId,
							serviceTransaction.sns_aimUserName, null);
					// A null result from HAB_go means the item could not be used, and the player
					// is shown a message. Exceptions are only printed.
					if (vo == null) {// 道具扣除失败
						US_Toast.makeText(serviceTransaction.getContext(), R.string.item_115_only, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, new CharSequence[] { serviceTransaction.getContext().getResources().getString(R.string.item_115_yesno) });

	}

}
