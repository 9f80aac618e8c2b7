/*
 * Shows the player's research list as a grid in a dialog and lets them level up one item or clear
 * all research. initData builds the grid adapter from the archive's research list, caches the
 * player's money and creates the research calls object, then wires the clear-all button. initEvent
 * wires the close button and the grid taps. A tap opens a confirmation dialog, and confirming it
 * levels up the item, rewrites that row in place and refreshes every tower's weapon. Dismissing
 * the dialog clears the static current-dialog reference on US_RDDialog.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.ST_RD_Calls;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_RDList;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_RDDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_RD_Clear;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.elromex.common.ui.TextStyle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_RDDialog extends AsynchronousDialogListenerImpl{

	public ImageButton button_flist_close = null;
	public GridView RDListView021 = null;
	public Button RDImageButton031 = null;
	
	// Instance
	private US_dialog us_Dialog = null;
	private US_dialog us_Dialog_item = null;
	private ST_RD_Calls sT_RD_Calls = null;
	private Context context = null;
	/**
	 * Key under which each grid row's map holds its Vo_RD; both the tap handler and the confirm
	 * handler read the item through it.
	 */
	private static final String R_VO = "r_vo";
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	private AdapterFactory_RDList adapterFactoryList = null;
	/**
	 * Cached player money; action reads it again before each affordability check and again after a
	 * successful level-up.
	 */
	private int myMoney = 0;
	
	@Override
	protected void initUI(Service_Transaction service_Transaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		
	}

	@Override
	protected void initData(Service_Transaction service_Transaction, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		Service_Transaction svt = Service_Transaction.getInstance();
		// The adapter is built from the archive's current research list. Event_RDImageButton031
		// hands this same factory and sT_RD_Calls to the clear handler, so it runs after them.
		adapterFactoryList = new AdapterFactory_RDList(svt.service_Archive.getmArchive().mRDs.rds);
		RDListView021.setAdapter(adapterFactoryList.getInstance(activity, R.layout.dialog_rd_item));
		this.myMoney = svt.service_Player.getMoney();
		sT_RD_Calls = new ST_RD_Calls();
		Event_RDImageButton031(service_Transaction, activity);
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
		
		Event_RDListView021(service_Transaction, activity);
	}

	/**
	 * Sets up the "clear all research" button with its configured price.
	 * 
	 * @param service_Transaction
	 * @param activity
	 */
	private void Event_RDImageButton031(Service_Transaction service_Transaction,
			Activity activity) {
		// The clear price comes from the configuration parameters, and the int cast drops any
		// fractional part before it is put into the button label.
		int Clearprice = (int) service_Transaction.service_Conf.getParams
				(service_Transaction.getContext(), "RTP", "1", "ALL", "Clearprice");
		RDImageButton031.setText(
				String.format(service_Transaction.getContext().getString(R.string.rd_clear_all), Clearprice));
		// The clear handler gets the list view and the adapter factory, so it can act on the same
		// rows this dialog shows.
		RDImageButton031.setOnClickListener(new OCL_RD_Clear(service_Transaction, us_Dialog, sT_RD_Calls,
				RDListView021, adapterFactoryList));
	}

	/**
	 * Handles taps on research items: asks for confirmation, then levels the item up.
	 * 
	 * @param service_Transaction
	 * @param activity
	 */
	private void Event_RDListView021(
			final Service_Transaction service_Transaction,
			final Activity activity) {
		RDListView021.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			// Tap state kept for the confirmation listener, which fires later and must know which
			// row was tapped; -1 means nothing has been tapped yet.
			private AdapterView<?> myAdapterView = null;
			private int myPosition = -1;
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				myAdapterView = arg0;
				myPosition = position;
				
				if(myPosition >= 0){
					// Each adapter item is a map from string keys to values, and the research
					// object sits under R_VO.
					Map<String, Vo_RD> cMap = (Map<String, Vo_RD>)((Adapter) arg0.getAdapter()).getItem(position);
					String data = service_Transaction.getContext()
							.getString(R.string.rd_develop_sure_or_not);
					CharSequence csData = TextStyle.getStyleTextCharSequence(
							String.format(data, cMap.get(R_VO).name), -65536);
					// The confirmation dialog's button runs onRdItemClickListener, and its handle
					// is kept so that listener can dismiss it.
					us_Dialog_item = US_dialog.create(new ADL_Dialog(), onRdItemClickListener, 
							new CharSequence[]{csData});
				}
				
			}
			
			private View.OnClickListener onRdItemClickListener = new View.OnClickListener(){
				public void onClick(View v) {
					// The row is looked up again at the saved position when the player confirms,
					// not taken from the earlier tap.
					Vo_RD vo_RD = (Vo_RD)((HashMap<String, Object>)((Adapter) myAdapterView
							.getAdapter()).getItem(myPosition)).get(R_VO);
					if(vo_RD != null){
						action(service_Transaction, activity, myPosition, vo_RD);
					}
					
					// Refresh every tower's weapon after the research change
					UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
					List<Sprite_Tower> sprite_TDs = ui_Mutual.um_Build.us_Tower.getAllTower();
					for (int i = 0; i < sprite_TDs.size(); i++) {
						Sprite_Tower sprite_Tower = sprite_TDs.get(i);
						if (sprite_Tower != null) {
							sprite_Tower.getVo().weaponInstance.Update();
						}
					}
					
					// The confirmation dialog closes after the tower refresh, whether or not the
					// level-up went through.
					us_Dialog_item.dismiss();
				}
			};
			
			/**
			 * Levels up the research item if it is below its max level and affordable.
			 * 
			 * @param service_Transaction
			 * @param activity
			 * @param myPosition
			 * @param vo_RD
			 */
			private void action(final Service_Transaction service_Transaction, 
					Activity activity, int myPosition, final Vo_RD vo_RD){
				// Three checks run in order: below max level, enough money, and the service
				// allowing the level-up; only when all pass is the level raised. Example: uLevel
				// 3, maxLevel 5, price 200, money 150 fails the money check, shows
				// RD_upGrade_false and spends nothing.
				if(vo_RD.uLevel < vo_RD.maxLevel){
					
					int upGrade = service_Transaction.service_RD.getLevelupPrice(vo_RD);
					// Money is read fresh here so a value cached in initData or by an earlier
					// purchase does not decide affordability.
					myMoney = service_Transaction.service_Player.getMoney();
					
					if(myMoney >= upGrade){
					
						try {
							if(sT_RD_Calls.rd_isCanLevelUp(vo_RD.id)){
								// The level-up is given the transaction's saved callback.
								sT_RD_Calls.rd_UpLevel(vo_RD.id, service_Transaction.onSavedCB);
								changeData(service_Transaction, vo_RD, myPosition, vo_RD.uLevel, 
										vo_RD.maxLevel);
								
								myMoney = service_Transaction.service_Player.getMoney();

								US_Toast.makeText(activity, R.string.RD_upGrade_success, Toast.LENGTH_SHORT).show();
							}else{
								US_Toast.makeText(activity, R.string.RD_upGrade_false, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						US_Toast.makeText(activity, R.string.RD_upGrade_false, Toast.LENGTH_SHORT).show();
					}
				}else{
					US_Toast.makeText(activity, R.string.rd_ismaxlevel, Toast.LENGTH_SHORT).show();
				}
			}
			
			/**
			 * Updates the list row's level and next-level price, then refreshes the list.
			 * @param st
			 * @param vo
			 * @param myPosition
			 * @param uLevel
			 * @param maxLevel
			 */
			private void changeData(Service_Transaction st, Vo_RD vo, int myPosition, 
					int uLevel, int maxLevel){
				// The row map backing the adapter is changed in place, keyed by view id strings,
				// and notifyDataSetChanged redraws the grid from it.
				HashMap<String, Object> data = (HashMap<String, Object>)
						RDListView021.getAdapter().getItem(myPosition);
				data.put("@+id/RDTextView04", uLevel);
				// When the item cannot level up further, the price column shows "-" instead of a
				// number.
				boolean futureUpGrade = st.service_RD.canLevelUp(vo.id);
				if(futureUpGrade){
					int levelupPrice = st.service_RD.getLevelupPrice(vo);
					data.put("@+id/RDTextView03", levelupPrice);
				}else{
					data.put("@+id/RDTextView03", "-");
				}
				((SimpleAdapter)RDListView021.getAdapter()).notifyDataSetChanged();
			}
			
		});
	}
	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clears the static reference on US_RDDialog once this dialog is dismissed.
		US_RDDialog.currDialog = null;
	}
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
		
	}
}
