/*
 * Tower transformation dialog. The constructor finds the views, loads the tower's research entries
 * through ST_Tower_Enemy, binds them to the list through AdapterFactory_ModificationList, and
 * shows the maximum transformation count next to the count already used. Tapping a row runs checks
 * in a fixed order: research level, total count, per-item count, money. Only when all pass does it
 * apply the transformation, refresh the tower's weapon, recount and rebuild the list. rds,
 * vo_Tower and stTowerEnemy are shared between setup and the click handler.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_ModificationList;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 
 * 类名称：US_ModificationDialog
 * 类描述：建筑改造对话框
 */
public class US_ModificationDialog extends AsynchronousDialogPlus{
	
	/**
	 * 建筑改造次数提示文本框
	 */
	public TextView textView_count = null;
	
	/**
	 * 关闭ImageButton
	 */
	public ImageButton button_flist_close = null ;
	
	/**
	 * 建筑改造列表视图
	 */
	public ListView modificationListView = null ;
	
	/**
	 * 研究数据
	 */
	private List<Vo_RD> rds = null ;
	
	/**
	 * 怪物塔事务
	 */
	private ST_Tower_Enemy stTowerEnemy = null ;
	
	/**
	 * 建筑视图对象
	 */
	private Vo_Tower vo_Tower = null ;
	
	/**
	 * 交互事务
	 */
	private Service_Transaction serviceTransaction = null;
	
	/**
	 * 列表适配器工厂类
	 */
	private AdapterFactory_ModificationList adapterFactoryList = null ;

	/**
	 * Delegates with a null callback.
	 */
	public US_ModificationDialog(final Activity pContext, Vo_Tower vo_Tower) {
		this(pContext, vo_Tower, null);
	}
	
	public US_ModificationDialog(final Activity pContext, 
								 Vo_Tower vo_Tower,
			                     final AsynchronousDialogListener Callback) {
		super(pContext, R.id.MainFrame, R.layout.dialog_modification, Callback);
		// initLayer must run before setLayer, because setLayer uses the views it finds. A
		// MalformedURLException from either is printed and the partly set up dialog is still
		// constructed.
		try {
			this.serviceTransaction = Service_Transaction.getInstance();
			this.vo_Tower = vo_Tower ;
			this.stTowerEnemy = new ST_Tower_Enemy();
			initLayer();
			setLayer(vo_Tower);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化层界面元素
	 */
	private void initLayer() {
		// getLayout() is the inflated dialog_modification view. The three views are looked up once
		// here and reused by setLayer and the click handler.
		View v = this.getLayout();
		textView_count = (TextView)v.findViewById(R.id.ModificationCountTextView);
		button_flist_close = (ImageButton) v.findViewById(R.id.button_flist_close);
		modificationListView = (ListView)v.findViewById(R.id.ModificationListView);
	}
	
	
	/**
	 * 设置层
	 */
	private void setLayer(Vo_Tower vo_Tower) throws MalformedURLException {
		button_flist_close.setOnClickListener(closeClickListener);
		// rds is kept because the click handler reads rds.get(position). The row at position n is
		// therefore treated as research entry n.
		rds = stTowerEnemy.getTowerRD(vo_Tower);
		adapterFactoryList = new AdapterFactory_ModificationList(vo_Tower, rds);
		modificationListView
				.setAdapter(adapterFactoryList.getInstance(activity,R.layout.dialog_modification_item));
		modificationListView.setOnItemClickListener(listViewOnItemClickListener);
		
		// curr is the sum of every value in the tower's transformation map. For example, {3→2,
		// 5→1} gives 3. The label is formatted with max first, then curr.
		int max = stTowerEnemy.getMaxTrans();
		int curr = 0;
		Set<Map.Entry<Integer, Integer>> set = vo_Tower.build.transformation.entrySet();
		for(Map.Entry<Integer, Integer> entry : set){
			curr += entry.getValue();
		}
		textView_count.setText(this.activity.getString(R.string.rd_level_levelcount, max, curr));
	}
	
	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
		
			dismiss();
		}
	};
	
	private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
			try {
				
				//判断是不是可以等级
				if(rds.get(arg2).uLevel == 0){
					US_Toast.makeText(activity, R.string.menu_text_modification_nolevel, Toast.LENGTH_SHORT).show();
					return;
				}
				//判断是不是超过当前塔级别的最大次数
				if(stTowerEnemy.overMax(vo_Tower)){
					US_Toast.makeText(activity, R.string.menu_text_modification_maxcountlevel, Toast.LENGTH_SHORT).show();
					return;
				}
				//判断项次是不是大于最大项次限制
				if(stTowerEnemy.overMax(vo_Tower, rds.get(arg2).id)){
					US_Toast.makeText(activity, R.string.menu_text_modification_maxlevel, Toast.LENGTH_SHORT).show();
					return;
				}
				//判断是不是够钱
				if(stTowerEnemy.tower_Transformation_enoughMoney(rds.get(arg2).id)){
					// The transformation is applied only after the money check passes, with
					// onSavedCB passed along. weaponInstance.Update() then runs so the tower's
					// weapon reflects the change.
					stTowerEnemy.tower_transformation(vo_Tower, rds.get(arg2).id, serviceTransaction.onSavedCB);
					vo_Tower.weaponInstance.Update();
				}else{
					US_Toast.makeText(activity, R.string.menu_text_modification_nomemory, Toast.LENGTH_SHORT).show();
					return;
				}
	
				// This is the same summation as setLayer, redone after the change so the label
				// shows the new used count.
				int curr = 0;
				Set<Map.Entry<Integer, Integer>> set = vo_Tower.build.transformation.entrySet();
				for(Map.Entry<Integer, Integer> entry : set){
					curr += entry.getValue();
				}
				textView_count.setText(activity.getString(R.string.rd_level_levelcount, stTowerEnemy.getMaxTrans(), curr));
	
				// getInstance is called again and its adapter is set on the list, so the rows are
				// rebuilt after the transformation.
				modificationListView
					.setAdapter(adapterFactoryList.getInstance(activity,R.layout.dialog_modification_item));
			} catch (Exception e) {
				// Any exception from the checks or the update is only printed, and the dialog
				// stays open.
				e.printStackTrace();
			}
		}
	};
	

	/**
	 * 创建并显示建筑改造对话框
	 * 
	 * @param pCallback
	 * @return
	 */
	public static US_ModificationDialog create(Vo_Tower vo_Tower,
			final AsynchronousDialogListener pCallback) {
		// getContext() must be an Activity. On MalformedURLException, null is returned and nothing
		// is shown.
		try {
			Service_Transaction st = Service_Transaction.getInstance();
			US_ModificationDialog dialog = new US_ModificationDialog((Activity)st.getContext(), vo_Tower,pCallback);
			dialog.show();
			return dialog;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
