/*
 * Shows a dialog in which the player picks a target level for an existing tower, chooses workers
 * for the job and confirms the upgrade. The constructor sets the target to one above the current
 * level, wires the buttons and fills the cost and effect labels. show then either opens a prompt
 * when there are no workers in mode 1, or, when workers exist, runs the Max action and selects the
 * first worker. The Add, Reduce and Max buttons change the shared toLevel field, and updateMessage
 * recomputes price, target, effect and the worker-time message after each change. OK hands the
 * tower, the selected workers and toLevel to the confirm listener and closes the dialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.ui.IListener_OnUpgradeConfirmClick;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.ui.adapter.Adapter_BUWorkerList;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Friend;
import cn.solleno.goblinTD.ui.tool.UT_WorkerInfo;
import cn.solleno.goblinTD.vo.Vo_CF_CreateAndUpgrade;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;
import org.anddev.andengine.util.MathUtils;

/**
 * 升级对话框元素
 */
public class US_UpgradeDialog extends AsynchronousDialog{

	/**
	 * Answers every level, money, time and price question this dialog asks; each dialog creates
	 * its own instance.
	 */
	public  ST_Tower_Enemy st_Tower_Enemy = null;
	private Service_Transaction service_Transaction = null;
	private Activity activity = null;
	/**
	 * Level the upgrade would reach. It starts at the current level plus one, and Reduce never
	 * takes it lower; Add and Max raise it only while the checks in getUpgradeMessage pass.
	 */
	private int toLevel = 0;
	/**
	 * Kept so the confirm click of the no-worker prompt can dismiss it; it is cleared afterwards.
	 */
	private US_dialog us_Dialog_YN = null;
	
	private Button	  mButton_Close  =null;
	private Button    mButton_OK  =null;
	private Button    mButton_Level_Add  =null;
	private Button    mButton_Level_Reduce = null;
	private	Button    mButton_Level_Max  =null;
	private TextView  messageTextView= null;
	private TextView  mText_TowerLevel= null;
	private TextView  mText_Cost      = null;
	private TextView  mText_ToLevel   = null;
	private TextView  mText_Effect_Old= null;
	private TextView  mText_Effect_Add= null;
	private ListView  workerList =  null;
	private Adapter_BUWorkerList adapter_BuildList = null;
	
    private Vo_Tower vo_Tower = null;
	private	IListener_OnUpgradeConfirmClick iListenerOnUpgradeConfirmClick = null;
	private	UT_WorkerInfo ut_WorkerInfo =null;
	
	/**
	 * Toggles a worker row. The position indexes ut_WorkerInfo.ids, and that id keys both the
	 * visibility map and all_Worker, so all three must stay aligned with the adapter rows. A row
	 * is selected only while the selection is below getMax(); with a limit of 2 and two workers
	 * chosen, a third tap shows a toast and changes nothing. onAutoSelectWorker also calls this
	 * with a null parent and view, so the method must not use them.
	 */
	private OnItemClickListener listViewItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			
			String id = ut_WorkerInfo.ids.get(position);
			int currVisibility = ut_WorkerInfo.visibility.get(id);
			if( currVisibility==View.INVISIBLE){
				//如果要显示 判断是否超过页面显示上限
				int max = getMax();
				if(ut_WorkerInfo.selectedWorker.size()<max){
					ut_WorkerInfo.visibility.put(id,View.VISIBLE);
					ut_WorkerInfo.selectedWorker.add(ut_WorkerInfo.all_Worker.get(id));
				}
				else{
					Toast toast = US_Toast.makeText(
							US_UpgradeDialog.this.activity,
							US_UpgradeDialog.this.activity.getString(R.string.menu_text_worker_max,max),
							Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			else{
				ut_WorkerInfo.visibility.put(id,View.INVISIBLE);
				ut_WorkerInfo.selectedWorker.remove(ut_WorkerInfo.all_Worker.get(id));
			}
			

			// Redraws row visibility, then setMessage re-evaluates the OK button and the build
			// time for the new selection.
			adapter_BuildList.notifyDataSetChanged();
			setMessage();
		}
	};
	
	
	/**
	 * Raises toLevel by one if the tower can go one level further. The checks run in order: max
	 * level at the current target, money for target plus one, then the mode ceiling from
	 * getB_wcLevel. The first failure becomes the toast text and leaves toLevel unchanged.
	 */
	private OnClickListener onAddClickListener = new OnClickListener() {

		public void onClick(View v) {

			String message = null;
			if( st_Tower_Enemy.isMaxLevel(vo_Tower, toLevel)){
				message = service_Transaction.getContext().getString(R.string.dialog_text_upgrade_ismax);
				
			}
			else if(!st_Tower_Enemy.tower_Upgrade_enoughMoney(vo_Tower,toLevel+1)) {
				
				message = service_Transaction.getContext().getString(R.string.dialog_text_upgrade_nomenory);
			}
			else if(!canbeLevelUp(vo_Tower,toLevel+1,getB_wcLevel())) {
				
				message = service_Transaction.getContext().getString(R.string.dialog_text_upgrade_maxrd);
			}
			else{
				toLevel++;
				updateMessage();
			}
			if( message != null )
			{
				Toast toast = US_Toast.makeText(
						service_Transaction.getContext(),
						message,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	};
	
	/**
	 * Lowers the target by one, but never below the current level plus one. A level 3 tower with
	 * target 5 goes to 4; at target 4 the press does nothing.
	 */
	private OnClickListener onReduceClickListener = new OnClickListener() {

		public void onClick(View v) {

			if( toLevel > vo_Tower.build.level+1 ){
				toLevel--;
				updateMessage();
			}
		}
	};
	/**
	 * Raises toLevel as far as it can go. The ceiling is read once and the first check runs on the
	 * UI thread; if that check already fails, nothing happens and no toast is shown. Otherwise a
	 * worker thread disables the buttons and increments toLevel, then posts the refresh back
	 * through the shared handler. If level 7 fails the money or mode check, a target of 4 ends at
	 * 6.
	 */
	private OnClickListener onMaxClickListener = new OnClickListener() {

		public void onClick(View v) {

			//取得レベル上限
			final int B_wcLevel_Aim = getB_wcLevel();
			//初期化Handler
			final UI_Mutual_Base uiMutual = UI_Mutual_Base.getInstance();
			if(getUpgradeMessage(B_wcLevel_Aim) == null){
				
				new Thread(){
					
					public void run() 
					{
						uiMutual.mHandler.post(new Runnable() 
						{
							public void run() 
							{
								setEnable(false);
							}
						});
						// Each pass tests toLevel plus one through getUpgradeMessage, so the loop
						// stops at the last target whose next step would fail.
						while( getUpgradeMessage(B_wcLevel_Aim) == null){
							toLevel++;
						}
						
						// The buttons are enabled again and the labels refreshed only after the
						// loop, and on the UI thread through the handler, because views may not be
						// touched from the worker thread. setMessage then disables OK again when
						// no worker or a worker without enough time is selected.
						uiMutual.mHandler.post(new Runnable() 
						{
							public void run() 
							{
								setEnable(true);
								updateMessage();
							}
						});
					}
					

				}.start();
				
			}
		}
	};
	/**
	 * Copies the selection into an array in selection order and passes it, with the tower and
	 * toLevel, to the confirm listener if one was given. The dialog closes either way. setMessage
	 * leaves OK enabled only when at least one worker is selected and none lacks time.
	 */
	private OnClickListener onOKClickListener = new OnClickListener() {

		public void onClick(View v) {
			
			Vo_Worker[] workers = new Vo_Worker[ut_WorkerInfo.selectedWorker.size()];
			for( int i=0;i<ut_WorkerInfo.selectedWorker.size();i++){
				workers[i]=ut_WorkerInfo.selectedWorker.get(i);
			}
			if( iListenerOnUpgradeConfirmClick != null ){
				iListenerOnUpgradeConfirmClick.onClick(vo_Tower,workers,toLevel);
			}
			dismiss();
		}
	};
	private OnClickListener onCloseClickListener = new OnClickListener() {

		public void onClick(View v) {
			
			dismiss();
		}
	};
	
	/**
	 * Builds the dialog inside R.id.MainFrame from the upgrade layout. ut_WorkerInfo must exist
	 * before initLayer, because the adapter is built from it. toLevel must be set before setLayer,
	 * which fills the cost, target and effect labels from it.
	 */
	public US_UpgradeDialog(Activity activity,Service_Transaction service_Transaction,Vo_Tower vo_Tower,AsynchronousDialogListener asynchronousDialogListener,IListener_OnUpgradeConfirmClick iListenerOnUpgradeConfirmClick) throws MalformedURLException {
		super(activity,R.id.MainFrame,R.layout.dialog_upgrade,asynchronousDialogListener);
		
		this.activity = activity;
		this.service_Transaction = service_Transaction;
		this.vo_Tower = vo_Tower;
		this.iListenerOnUpgradeConfirmClick = iListenerOnUpgradeConfirmClick;

		this.st_Tower_Enemy = new ST_Tower_Enemy();
		this.ut_WorkerInfo = new UT_WorkerInfo(activity);
		this.toLevel = vo_Tower.build.level+1;
		
		
		initLayer();
		setLayer();
		setDisplay();
	}
	
	/**
	 * Same as above, passing null as the AsynchronousDialogListener.
	 */
	public US_UpgradeDialog(Activity activity,Service_Transaction service_Transaction,Vo_Tower vo_Tower,IListener_OnUpgradeConfirmClick iListenerOnUpgradeConfirmClick) throws MalformedURLException {
		
		this( activity,service_Transaction,vo_Tower,null,iListenerOnUpgradeConfirmClick);
	}
		
		
	/**
	 * 初始化各成员变量
	 */
	private void initLayer() {
		// Looks up every view in the inflated layout. This must run before setLayer, which uses
		// these fields.
		View layout = this.getLayout();
		// 初始化各个成员变量
		this.mButton_OK = (Button)layout.findViewById(R.id.Upgrade_OK);
		this.mButton_Close = (Button)layout.findViewById(R.id.Upgrade_Close);
		this.mButton_Level_Add = (Button)layout.findViewById(R.id.Upgrade_Add);
		this.mButton_Level_Reduce = (Button)layout.findViewById(R.id.Upgrade_Reduce);
		this.mButton_Level_Max = (Button)layout.findViewById(R.id.Upgrade_MAX);
		this.mText_TowerLevel = (TextView)layout.findViewById(R.id.Upgrade_TowerLevel);
		this.mText_ToLevel = (TextView)layout.findViewById(R.id.Upgrade_ToLevel);
		this.mText_Cost = (TextView)layout.findViewById(R.id.Upgrade_Cost);
		this.mText_Effect_Old= (TextView)layout.findViewById(R.id.Upgrade_Effect_Old);
		this.mText_Effect_Add= (TextView)layout.findViewById(R.id.Upgrade_Effect_Add);
		this.messageTextView= (TextView)layout.findViewById(R.id.Upgrade_Message);
		// Lets a long message, such as many worker names, scroll inside its view.
		messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.workerList  =  (ListView)layout.findViewById(R.id.Upgrade_WorkerList);
		adapter_BuildList = new Adapter_BUWorkerList(service_Transaction, ut_WorkerInfo);

	}
	/**
	 * Enables or disables all five buttons together and greys their text while disabled. The Max
	 * action uses it to freeze input during its loop.
	 */
	private void setEnable(boolean enable){
		this.mButton_OK.setEnabled(enable);
		this.mButton_Close.setEnabled(enable);
		this.mButton_Level_Add.setEnabled(enable);
		this.mButton_Level_Reduce.setEnabled(enable);
		this.mButton_Level_Max.setEnabled(enable);
		if( enable ){
			mButton_OK.setTextColor(Color.WHITE);
			mButton_Close.setTextColor(Color.WHITE);
			mButton_Level_Add.setTextColor(Color.WHITE);
			mButton_Level_Reduce.setTextColor(Color.WHITE);
			mButton_Level_Max.setTextColor(Color.WHITE);
		}else{
			mButton_OK.setTextColor(Color.GRAY);
			mButton_Close.setTextColor(Color.GRAY);
			mButton_Level_Add.setTextColor(Color.GRAY);
			mButton_Level_Reduce.setTextColor(Color.GRAY);
			mButton_Level_Max.setTextColor(Color.GRAY);
		}
	}


	/**
	 * 布置front 组件 
	 */
	private void setLayer() {

		this.mButton_OK.setOnClickListener(this.onOKClickListener);
		// OK starts disabled, with grey text and the no-worker message, because no worker is
		// selected yet; setMessage enables it later.
		this.mButton_OK.setEnabled(false);
		this.mButton_OK.setTextColor(Color.GRAY);
		this.mButton_Close.setOnClickListener(this.onCloseClickListener);
		this.mButton_Level_Add.setOnClickListener(this.onAddClickListener);
		this.mButton_Level_Reduce.setOnClickListener(this.onReduceClickListener);
		this.mButton_Level_Max.setOnClickListener(this.onMaxClickListener);
		this.mText_TowerLevel.setText(String.format(this.activity.getString(R.string.dialog_text_upgrade_level),this.vo_Tower.build.level));
		this.messageTextView.setTextColor(Color.RED);
		this.messageTextView.setText(R.string.gaming_w_no);
		
		// Fills cost, target level and effect for the initial target before the list is attached.
		setParameter();
		this.workerList.setAdapter(adapter_BuildList);
		this.workerList.setOnItemClickListener(listViewItemClickListener);
		
	}
	
	/**
	 * After showing, either prompts about an empty worker pool or runs the automatic selection.
	 * Only one of them can act, because one needs an empty pool and the other a non-empty one.
	 */
	public void show(){
		
		super.show();
		onNoWorker();
		onAutoSelectWorker();
		
		return;
	}
	
	/**
	 * When workers exist, presses Max first, then selects the first row. num is capped at the pool
	 * size, but since the cap is 1 and count is above 0 it is always 1. When Max starts its
	 * thread, the row selection may be computed for the old target; the refresh posted after the
	 * loop recomputes it for the final toLevel.
	 */
	private void onAutoSelectWorker(){
		int count = this.ut_WorkerInfo.all_Worker.size();
		if( count >0 ){
			// 我的工人页面"MAX"按钮被按下
			this.onMaxClickListener.onClick(null);
			
			int num = 1;
			if( count < num ){
				num = count;
			}
			 
			for( int i=0;i<num;i++){
				listViewItemClickListener.onItemClick(null,null,i,-1);
			}
		}
		
		return;
	}
	
	/**
	 * With no workers in mode 1, opens a prompt whose confirm closes any open friend dialog, opens
	 * a new one, then closes the prompt and this dialog. In other modes nothing is shown and OK
	 * stays disabled.
	 */
	private void onNoWorker(){
		if(this.ut_WorkerInfo.all_Worker.size()<1){
			if( this.service_Transaction.getCurrMode() == 1 ){
				
				this.us_Dialog_YN = US_dialog.create(new ADL_Dialog(), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if( US_FriendDialog.currDialog != null){
							US_FriendDialog.currDialog.dismiss();
						}
						US_FriendDialog.create(ADL_Friend.getInstance());
						if( us_Dialog_YN != null ){
							us_Dialog_YN.dismiss();
							us_Dialog_YN = null;
						}
						dismiss();
					}
				}, new CharSequence[]{this.activity.getString(R.string.gaming_w_not_enough)});
			}
		}
		return;
	}
	
	public void dismiss(){
		
		super.dismiss();
	}
	
	private void setDisplay() {

	}

	/**
	 * 设置升级后参数表
	 */
	private void setParameter() {

		// Computes the price for the current selection and toLevel, then writes the cost and
		// target labels and the effect labels. The constructor and updateMessage both call this,
		// so the labels follow every target change.
		Vo_Worker[] workers = new Vo_Worker[ut_WorkerInfo.selectedWorker.size()];
		for( int i=0;i<ut_WorkerInfo.selectedWorker.size();i++){
			workers[i]=ut_WorkerInfo.selectedWorker.get(i);
		}
		Vo_CF_CreateAndUpgrade vo_CF_CreateAndUpgrade = st_Tower_Enemy.tower_Upgrade_TimeAndPrice(vo_Tower,workers,toLevel);
		this.mText_Cost.setText(String.format(activity.getString(R.string.dialog_text_upgrade_cost),vo_CF_CreateAndUpgrade.getPrice()));
		this.mText_ToLevel.setText(String.format(activity.getString(R.string.dialog_text_upgrade_tolevel), toLevel));
		
		this.setAttackParameter();
	}
	
	/**
	 * 设置升级后攻击力表
	 */
	private void setAttackParameter() {

		// Compares the tower's current weapon with the one it would have at toLevel. The future
		// weapon comes from a throwaway Vo_Tower that has the target level, the same type, a
		// cloned transformation map and the same plugin list. A wind tower shows slow-down in
		// whole percent, and other towers show damage per time. An IllegalArgumentException is
		// printed and the labels keep their previous text.
		try{
			
			if(isWindMagic()){
				
				//减速率特殊表示
				Vo_Tower vo_Tower2 = new Vo_Tower();
				
				vo_Tower2.build.level = toLevel;
				vo_Tower2.type = this.vo_Tower.type;
				// The map is cloned so the preview tower does not share the real tower's map
				// object; the plugin list is shared by reference.
				vo_Tower2.build.transformation = (HashMap) this.vo_Tower.build.transformation.clone();
				vo_Tower2.build.plaugins = this.vo_Tower.build.plaugins;
				WeaponInstance next_WeaponInstance = this.vo_Tower.weaponUpdateInstance.getNextLevelWeaponInstance(vo_Tower2);
				
				WeaponInstance current_WeaponInstance = this.vo_Tower.weaponInstance;
				
				int next_SlowDown = 0;
				int current_SlowDown = 0;
				
				
				// Slow-down is read as a Float fraction and truncated to a percent: 0.25 becomes
				// 25, 0.35 becomes 35, and the added value shown is 10.
				next_SlowDown = (int)(100*((Float)next_WeaponInstance.getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.slowDown)));
				current_SlowDown = (int)(100*((Float)current_WeaponInstance.getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.slowDown)));
				
				StringBuffer mText_Effect_Old_Value = new StringBuffer();
				
				mText_Effect_Old_Value.append(String.format(activity.getString(R.string.gaming_tower_slow),current_SlowDown,"%"));
				
				mText_Effect_Old.setText(mText_Effect_Old_Value.toString());
				
				int addslow = next_SlowDown - current_SlowDown;
				
				StringBuffer mText_Effect_Add_Value = new StringBuffer();
				
				mText_Effect_Add_Value.append(String.format(activity.getString(R.string.dialog_text_upgrade_effect_add_percent),addslow));
				
				mText_Effect_Add.setText(mText_Effect_Add_Value.toString());
				
			}else{
				
				
				Vo_Tower vo_Tower2 = new Vo_Tower();
				
				vo_Tower2.build.level = toLevel;
				vo_Tower2.type = this.vo_Tower.type;
				vo_Tower2.build.transformation = (HashMap) this.vo_Tower.build.transformation.clone();
				vo_Tower2.build.plaugins = this.vo_Tower.build.plaugins;
				WeaponInstance next_WeaponInstance = this.vo_Tower.weaponUpdateInstance.getNextLevelWeaponInstance(vo_Tower2);
				
				WeaponInstance current_WeaponInstance = this.vo_Tower.weaponInstance;
				
				
				this.mText_Effect_Old.setText(String.format(activity.getString(R.string.dialog_text_upgrade_attack),(int)current_WeaponInstance.DamageDPT()));
				
				// The difference is taken in floating point and then truncated. A value of 12.0
				// now and 15.7 at the target shows 3.
				int addattack = (int)((next_WeaponInstance.DamageDPT()) - (current_WeaponInstance.DamageDPT()));
				
				this.mText_Effect_Add.setText(String.format(activity.getString(R.string.dialog_text_upgrade_effect_add),addattack));
				
			}
			
			
		}catch(IllegalArgumentException e){
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * True when any plugin has mType 502 and the tower type is 2. The type test does not depend on
	 * the plugin, so a tower of any other type is never treated as wind.
	 */
	private boolean isWindMagic(){
				
		for (int i=0;i<this.vo_Tower.build.plaugins.size();i++){
			Vo_T_Plugins vo_T_Plugins = this.vo_Tower.build.plaugins.get(i);
			if( vo_T_Plugins.mType == 502 && this.vo_Tower.type == 2){
				return true;
			}
		}
		
		return false;
		
	}
	
	private void test(Vo_Worker vo_Worker){
				
			try {
				Service_Transaction service_Transaction = Service_Transaction.getInstance();
				vo_Worker.employpPeriod.reset(service_Transaction.service_Clock.getClockGmtTime(), 10*1000);
			} catch (MalformedURLException e) {
				
				e.printStackTrace();
			}
		
	}

	/**
	 * 更新面板上的提示信息
	 */
	private void setMessage() {

		// Recomputes, for the current selection and toLevel, which workers lack time and the total
		// build time. With no selection, OK is turned off and the no-worker text is shown in red.
		// If some workers lack time, OK is off and red text shows the build time followed by their
		// names. Otherwise OK is on and the build time is shown in white.
		Vo_Worker[] workers = new Vo_Worker[ut_WorkerInfo.selectedWorker.size()];
		for( int i=0;i<ut_WorkerInfo.selectedWorker.size();i++){
			workers[i]=ut_WorkerInfo.selectedWorker.get(i);
		}
		
		List<Vo_Worker> noTimeWorkers = st_Tower_Enemy.tower_Upgrade_enoughTime(vo_Tower, workers, toLevel);
		Vo_CF_CreateAndUpgrade vo_CF_CreateAndUpgrade = st_Tower_Enemy.tower_Upgrade_TimeAndPrice(vo_Tower,workers,toLevel);
		
		
		long time = vo_CF_CreateAndUpgrade.getBulidTimeLength();
		String workTime = String.format(activity.getString(R.string.gaming_w_buildtime), MathUtils.formMillisecond(time));
		
		if( ut_WorkerInfo.selectedWorker.size() <= 0){
			
			
			mButton_OK.setEnabled(false);
			mButton_OK.setTextColor(Color.GRAY);
			messageTextView.setText(R.string.gaming_w_no);
			messageTextView.setTextColor(Color.RED);
			
		}else{
		
			if( noTimeWorkers.size()>0 ){
				
				mButton_OK.setEnabled(false);
				mButton_OK.setTextColor(Color.GRAY);
				StringBuffer workerNames = new StringBuffer();
				// Names are joined with commas and the last one gets a trailing space, so workers
				// A and B give "A,B ".
				for( int j=0;j< noTimeWorkers.size();j++ ){
					workerNames.append(noTimeWorkers.get(j).name);
					if( j==noTimeWorkers.size()-1 ){
						workerNames.append(" ");
					}else{
						workerNames.append(",");
					}
				}
				
	            String noTime = String.format(activity.getString(R.string.gaming_w_notime), workerNames.toString());
	            
	            
	            messageTextView.setText(workTime + noTime);
	            messageTextView.setTextColor(Color.RED);
			}
			else{
				mButton_OK.setEnabled(true);
				mButton_OK.setTextColor(Color.WHITE);
				messageTextView.setText(workTime);
				messageTextView.setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * 获取对象场景级别上限值
	 *@return int	
	 * */

	private int getB_wcLevel()
	{
		// Reads the level ceiling from configuration by mode: mode 1 and mode 2 use different
		// keys, and any other mode returns -1. Add reads it on every press; Max reads it once.
		int B_wcLevel_Aim = -1;
		//获取级别上限设定数据
		if(service_Transaction.getCurrMode() == 1){
			// 剧情
			B_wcLevel_Aim = (int)service_Transaction.service_Conf.getParams(this.service_Transaction.getContext(), "RTP", "1", "3001", "B_wcLevel");
		}else if(service_Transaction.getCurrMode() == 2){
			// 挑战
			B_wcLevel_Aim = (int)service_Transaction.service_Conf.getParams(this.service_Transaction.getContext(), "CHA", "1", "8", "P1");
		}
		return B_wcLevel_Aim;
	}
	
	/**
	 * 获取升级信息
	 *@param B_wcLevel_Aim	int
	 *@return String	
	 * */
	private String getUpgradeMessage(int B_wcLevel_Aim)
	{
		// Returns the first reason the target cannot go one level higher, or null when it can. It
		// uses the same checks and order as the Add button, but with a given ceiling. Max treats
		// null as a signal to keep going.
		String message = null;
		
		if( st_Tower_Enemy.isMaxLevel(vo_Tower, toLevel)){
			//lvがhigh
			message = service_Transaction.getContext().getString(R.string.dialog_text_upgrade_ismax);
		} else if(!st_Tower_Enemy.tower_Upgrade_enoughMoney(vo_Tower,toLevel+1)) {
			//お金が足りない
			message = service_Transaction.getContext().getString(R.string.dialog_text_upgrade_nomenory);
		} else if(!canbeLevelUp(vo_Tower,toLevel+1,B_wcLevel_Aim)) {
			//maxlevel
			message = service_Transaction.getContext().getString(R.string.dialog_text_upgrade_maxrd);
		}
		
		return message;
		
	}
	/**
	 * 刷新信息
	 */
	private void updateMessage(){
		// Refreshes the cost, target and effect labels, then the OK state and message, for the
		// current toLevel and selection.
		setParameter();
		setMessage();
	}
	
	/**
	 * Builds the dialog on the context of the Service_Transaction singleton, which must be an
	 * Activity or the cast fails, and shows it. A MalformedURLException is printed and no dialog
	 * appears.
	 */
	public static void create(Vo_Tower vo_Tower,IListener_OnUpgradeConfirmClick iListenerOnUpgradeConfirmClick){
		
		try {
			Service_Transaction service_Transaction = Service_Transaction.getInstance();
			US_UpgradeDialog dialog_Build = new US_UpgradeDialog((Activity)service_Transaction.getContext(),service_Transaction,vo_Tower,iListenerOnUpgradeConfirmClick);
			dialog_Build.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Same as above, but passes the AsynchronousDialogListener on to the base dialog.
	 */
	public static void create(Vo_Tower vo_Tower,AsynchronousDialogListener asynchronousDialogListener,IListener_OnUpgradeConfirmClick iListenerOnUpgradeConfirmClick){
		
		try {
			Service_Transaction service_Transaction = Service_Transaction.getInstance();
			US_UpgradeDialog dialog_Build = new US_UpgradeDialog((Activity)service_Transaction.getContext(),service_Transaction,vo_Tower,asynchronousDialogListener,iListenerOnUpgradeConfirmClick);
			dialog_Build.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Delegates to the per-mode check: mode 2 uses the challenge rule and mode 1 the stage rule.
	 * Any other mode refuses every level, so Add shows the limit toast and Max stops at once.
	 */
	public boolean canbeLevelUp(Vo_Tower vo,int tolevel, int B_wcLevel){
				
		// 战斗模式(1:rtp 2:cha 3:3从)
		if( this.service_Transaction.getCurrMode() == 2 ){
			return this.st_Tower_Enemy.canbeLevelUp4ChallMode(vo,tolevel,B_wcLevel);
		}
		else if( this.service_Transaction.getCurrMode() == 1 ){
			return this.st_Tower_Enemy.canbeLevelUp4StageMode(vo, tolevel,B_wcLevel);
		}
		return false;
	}
	
	//同时显示最大工人数
	private int getMax(){

		// Maximum number of workers that may be selected at once, read from configuration on every
		// row tap.
		int max = (int)this.service_Transaction.service_Conf.getParams(this.service_Transaction.getContext(), "WPS", "1", "3", "maxWorkingNum");
		
		return max;
	}
}
