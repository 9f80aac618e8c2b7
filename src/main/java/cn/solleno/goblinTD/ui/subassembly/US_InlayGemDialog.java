/*
 * Shows a grid of gems from the bag and inlays the chosen one into a tower. A grid click compares
 * the grade of the clicked gem with the grade of the gem already on the tower. It then asks for
 * confirmation through a US_dialog, inlays at once, or refuses with a toast. Confirming reports
 * the tower and gem to IListener_OnInlayGemEvent, plays a sound and closes. The static create and
 * close methods keep at most one instance open through the shared isShow flag and the
 * dialog_InlayGem reference.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.ui.IListener_OnGenInfoItemSelected;
import cn.solleno.goblinTD.event.ui.IListener_OnInlayGemEvent;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.Adapter_InlayGemList;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.common.ui.TextStyle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_InlayGemDialog extends AsynchronousDialogPlus{
	/**
	 * isShow and dialog_InlayGem are static, so together they allow one inlay dialog at a time
	 * across the app.
	 */
	private static boolean isShow = false;
	private static US_InlayGemDialog dialog_InlayGem = null;
	
	private List<Vo_Item> vo_Items = null;
	private Vo_Tower vo_Tower = null;
	private IListener_OnGenInfoItemSelected iListenerOnGenInfoItemSelected = null;
	private IListener_OnInlayGemEvent iListenerOnInlayGemEvent = null;
	
	/**
	 * Grid position of the last clicked gem; confirmInlay reads it later, so the confirmation
	 * dialog acts on whatever was clicked most recently.
	 */
	private int selectedItem = -1;
	private US_dialog us_Dialog = null;
	
	private ImageButton button_cancel = null;
	
	private GridView mGridView = null;
	
	private Adapter_InlayGemList adapter_GemList = null;
	
	private OnItemClickListener onItemClickListener = new OnItemClickListener(){
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			selectedItem = arg2;
			Vo_Item item = vo_Items.get(selectedItem);
			if (item == null){
				return;
			}
			try {
				Service_Transaction service_Transaction = Service_Transaction.getInstance();
				Vo_T_Plugins newPlugins = service_Transaction.service_Item.getPluginsFromItem(item.id);
				ST_Tower_Enemy stTowerEnemy = new ST_Tower_Enemy();
				Vo_T_Plugins oldplugins = stTowerEnemy.tower_getGemFromTower(vo_Tower);
				// No gem on the tower, or a lower-grade one, needs explicit confirmation shown in
				// red; confirming goes through onInlayClickListener.
				if(oldplugins==null||oldplugins.mgrade<newPlugins.mgrade){
					us_Dialog = US_dialog.create(
							new ADL_Dialog(),
							onInlayClickListener,
							new CharSequence[]{TextStyle.getStyleTextCharSequence(activity.getString(R.string.menu_text_inlay_yes,item.name),Color.RED)}
					);
					
				}else{
					// Equal grades inlay without asking, and a higher-grade gem already on the
					// tower only triggers the refusal toast.
					if(oldplugins!=null&&oldplugins.mgrade==newPlugins.mgrade){
						confirmInlay();
					}else if(oldplugins!=null&&oldplugins.mgrade>newPlugins.mgrade){
						Toast toast = US_Toast.makeText(
								activity,
								R.string.menu_text_inlay_grade,
								Toast.LENGTH_SHORT);
						toast.show();		
					}
				}
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	};
	
	/**
	 * Inlays first, then dismisses the confirmation dialog; the inlay dialog itself is closed
	 * inside confirmInlay.
	 */
	private OnClickListener onInlayClickListener = new OnClickListener(){
		public void onClick(View v) {
			confirmInlay();
			us_Dialog.dismiss();
		}	
	};
	
	public US_InlayGemDialog(final Activity activity, final Service_Transaction service_Transaction,
			final Vo_Tower vo_Tower,
			AsynchronousDialogListener asynchronousDialogListener,
			IListener_OnGenInfoItemSelected iListenerOnGenInfoItemSelected,
			IListener_OnInlayGemEvent iListenerOnInlayGemEvent) throws MalformedURLException {
		super(activity, R.id.MainFrame, R.layout.dialog_inlaygem,asynchronousDialogListener);	
		this.vo_Tower = vo_Tower;
		this.iListenerOnGenInfoItemSelected = iListenerOnGenInfoItemSelected;
		this.iListenerOnInlayGemEvent = iListenerOnInlayGemEvent;
		// Gems are read from the bag once at construction; the grid adapter is built over this
		// same list, so grid positions index into it.
		this.vo_Items = getItems();
		
		initLayer();
		setLayer();
	}

	private List<Vo_Item> getItems() throws MalformedURLException {
		ST_Wealth st_Wealth = new ST_Wealth();
		List<Vo_Item> vo_Items = st_Wealth.item_getGemFormBag();
		return vo_Items;
	}

	private void initLayer(){
		View layout = getLayout();
		mGridView = (GridView)layout.findViewById(R.id.GridView_Inlay_Bag);
		button_cancel = (ImageButton)layout.findViewById(R.id.button_Inlay_Close);
	}


	private void setLayer(){
		adapter_GemList = new Adapter_InlayGemList(activity, vo_Items);
		mGridView.setAdapter(adapter_GemList);
		
		mGridView.setOnItemClickListener(onItemClickListener);
		button_cancel.setOnClickListener(cancelOnClickListener);
		
		
	}
	
	private void sound(){
		try{
			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			serviceTransaction.getArchive().mSound.sound_addgem2tower.play();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} 
	}
	
	private void confirmInlay(){
		// Does nothing until a listener exists, the list is loaded and a gem has been clicked
		// (selectedItem starts at -1).
		if(this.iListenerOnInlayGemEvent!=null&&this.vo_Items!=null&&selectedItem>=0){
			iListenerOnInlayGemEvent.onConfirm(vo_Tower, vo_Items.get(selectedItem));
			sound();
			close();
		}
	}
	
	private OnClickListener cancelOnClickListener = new OnClickListener(){

		public void onClick(View v) {
			// Cancel only works while US_dialog.currDialog is null, so the button is ignored while
			// a confirmation dialog is tracked.
			if(US_InlayGemDialog.this.iListenerOnInlayGemEvent!=null&&US_dialog.currDialog==null){
				iListenerOnInlayGemEvent.onCancel();
				close();
			}
		}
		
	};
	
	public static void create(final Vo_Tower vo_Tower,
			IListener_OnGenInfoItemSelected iListenerOnGenInfoItemSelected,
			IListener_OnInlayGemEvent iListenerOnInlayGemEvent ){
		// The activity comes from the transaction service's context and no asynchronous listener
		// is passed. isShow is set only after show returns, so a MalformedURLException from the
		// constructor leaves the flag false and a later call can try again.
		if(!isShow){
			try {
				Service_Transaction service_Transaction = Service_Transaction.getInstance();;
				dialog_InlayGem = new US_InlayGemDialog((Activity)service_Transaction.getContext(), service_Transaction,vo_Tower, null,
						iListenerOnGenInfoItemSelected, iListenerOnInlayGemEvent);	
				
				dialog_InlayGem.show();
				isShow = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * Resetting both statics is what lets create open a new dialog; calling close with nothing
	 * open is a no-op.
	 */
	public static void close(){
		if(dialog_InlayGem!=null){
			dialog_InlayGem.dismiss();
			dialog_InlayGem = null;
			isShow  = false;
		}
	}
}
