/*
 * Confirmation prompt for moving a tower, priced by the config value read with keys CHA, 1, 4, P1.
 * The constructor formats the absolute price into the prompt text and shows a US_dialog wired to
 * showOnClickListener. On confirm, item_use is called with id 118 and the negated config value. If
 * that returns true, the tower is removed from its spot and its icon is added to the build
 * positions; otherwise a failure toast appears. The prompt is dismissed in every case.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Tower;

/**
 * 移动怪物塔的提示框
 */
public class US_MoveTowerDialog {
	private Service_Transaction service_Transaction = null;
	private Vo_Tower vo_Tower = null;
	private UI_Mutual ui_Mutual = null;
	private US_dialog dialog = null;
	private View.OnClickListener showOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				try{
					ST_Wealth st_Wealth  = new ST_Wealth();
					// The amount is the config value times -1. For example, a config of 50 passes
					// -50.
					boolean value = st_Wealth
							.item_use(
									118,
									(int)service_Transaction.
										service_Conf.getParams(service_Transaction.getContext(), "CHA", "1", "4", "P1")
											* -1,
									true, 
									null);
					if (value){
						ui_Mutual.um_Build.us_Tower.removeTower(vo_Tower);
						move();
					}else{
						US_Toast.makeText(service_Transaction.getContext()
								, R.string.chall_move_fail, 0).show();
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
				// dismiss() sits after the try/catch, so the prompt closes on success, refusal and
				// exception alike.
				dialog.dismiss();
		}
	};
	public US_MoveTowerDialog(Service_Transaction service_Transaction
							, UI_Mutual ui_Mutual
							, Vo_Tower vo_Tower) {
		this.service_Transaction = service_Transaction;
		this.ui_Mutual = ui_Mutual;
		this.vo_Tower = vo_Tower;
		String c = service_Transaction.getContext()
						.getString(R.string.menu_text_move_yes_no);
		// Math.abs makes the prompt show a positive price whatever sign is stored. For example,
		// -50 is displayed as 50.
		int price = (int)service_Transaction.service_Conf.getParams(
				service_Transaction.getContext(), "CHA", "1", "4", "P1");
		c = String.format(c, Math.abs(price));
		this.dialog = US_dialog.create(new ADL_Dialog(),
				showOnClickListener, new CharSequence[]{c});
	}
	
	/**
	 * Closes the tower menu with dismiss(1) first, then re-adds the moved tower's icon to the
	 * build positions. Any failure while adding the icon is only printed.
	 */
	private void move(){
		ui_Mutual.um_Build.us_TowerMenu.dismiss(1);
		if(ui_Mutual.um_Build.us_TowerMenu != null){
			try {
				ui_Mutual.um_Build.us_BuildPosition.addTowerIcon(vo_Tower);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 创建移动怪物塔提示框
	 * @param service_Transaction
	 * @param ui_Mutual
	 * @param vo_Tower
	 */
	public static void create(Service_Transaction service_Transaction
			, UI_Mutual ui_Mutual
			, Vo_Tower vo_Tower){
		// The instance is not kept. The shown dialog and its listener hold the references needed
		// later.
		new US_MoveTowerDialog(service_Transaction, ui_Mutual, vo_Tower) ;
	}
}
