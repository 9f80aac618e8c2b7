/*
 * Runs the build-tower dialog. The player picks workers for one grid cell and tower type, sees the
 * build time and which workers lack time, and confirms. The constructor finds the views
 * (initLayer), wires the listeners (setLayer), then hides the build-time icon (setDisplay). Each
 * tap on a worker row toggles that worker in the shared UT_WorkerInfo selection and calls
 * setMessage. setMessage recomputes time and shortfalls through ST_Tower_Enemy and enables OK only
 * for a non-empty selection with no shortfall. On confirm, the selected workers are handed to
 * IListener_OnBuildConfirmClick along with the cell and tower type, and the dialog closes.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildConfirmClick;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.Adapter_BUWorkerList;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Friend;
import cn.solleno.goblinTD.ui.tool.UT_WorkerInfo;
import cn.solleno.goblinTD.vo.Vo_CF_CreateAndUpgrade;
import cn.solleno.goblinTD.vo.Vo_TowerInfo;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;
import org.anddev.andengine.util.MathUtils;

/**
 * 建造对话框
 */
public class US_BuildDialog extends AsynchronousDialog {

	/**
	 * Static, so it is shared by every build dialog; it holds the "no workers" prompt so the
	 * prompt's own click handler can find and dismiss it.
	 */
	private static US_dialog us_Dialog_YN = null;

	public ST_Tower_Enemy st_Tower_Enemy = null;
	
	/** 全局变量 */
	protected ST_Global stGlobal = null;

	/** Activity */
	protected Activity activity = null;

	/** 服务处理类 */
	protected Service_Transaction service_Transaction = null;
	
	private TextView messageTextView = null;
	
	/** 关闭按钮 */
	protected Button mButton_Close = null;
	
	/** 确定按钮 */
	protected Button mButton_OK = null;
	
	/** 建筑时间 */
	protected ImageView iv_build_time = null;

	/** Tower名称 */
	private TextView mText_TowerName = null;
	
	/** Tower图标 */
	private ImageView mImageView_TowerIcon = null;
	
	/** 可选Worker List */
	protected ListView workerList = null;
	
	/** 可选Worker Adapter */
	protected Adapter_BUWorkerList adapter_BUWorkerList = null;
	
	private TextView tv_tower_info = null;
	
	protected ImageButton button_dialogbuild_tower_build_tip = null;
	
	protected ImageButton button_dialogbuild_tower_build_tip2 = null;

	/** 格子信息 */
	protected ZB mZB = null;
	
	/** 塔种类 */
	protected int towerType = 0;

	/** 建造确认按钮的“点击”监听器 */
	protected IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick = null;

	/** worker操作类 */
	protected UT_WorkerInfo ut_WorkerInfo = null;
	
	/**
	 * Uses the visibility map in ut_WorkerInfo as the selection flag: INVISIBLE means the worker
	 * is not selected, VISIBLE means it is. The adapter reads that same map when it redraws the
	 * rows.
	 */
	private AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// 这里是取workerId
			String id = ut_WorkerInfo.ids.get(position);
			
			// Selecting is capped by getMax. For example, with a limit of 3 and three workers
			// already chosen, a fourth tap only shows a toast and changes nothing.
			if (ut_WorkerInfo.visibility.get(id) == View.INVISIBLE) {
				int max = getMax();
				
				if (ut_WorkerInfo.selectedWorker.size() < max) {
					ut_WorkerInfo.visibility.put(id, View.VISIBLE);
					ut_WorkerInfo.selectedWorker.add(ut_WorkerInfo.all_Worker.get(id));
				} else {
					US_Toast.makeText(activity, activity.getString(R.string.menu_text_worker_max, max), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Deselecting has no limit; it removes the worker object looked up by id, so the
				// list must hold that same instance.
				ut_WorkerInfo.visibility.put(id, View.INVISIBLE);
				ut_WorkerInfo.selectedWorker.remove(ut_WorkerInfo.all_Worker.get(id));
			}
			
			// The redraw and setMessage run after every tap, including a rejected one, so the row
			// markers, message and OK state always match the selection.
			adapter_BUWorkerList.notifyDataSetChanged();
			
			setMessage();
		}
		
		/**
		 * 获取最大worker人数
		 * 
		 * @return
		 */
		private int getMax() {
			// Reads the limit from the configuration service under the "WPS", "1", "3",
			// "maxWorkingNum" keys and truncates it to int. The limit is fetched again on each tap
			// rather than cached.
			int max = (int)st_Tower_Enemy.service_Transaction.service_Conf.getParams(
							st_Tower_Enemy.service_Transaction.getContext(), "WPS", "1", "3", "maxWorkingNum");
			
			return max;
		}
	};
	
	/**
	 * 建造确认按钮
	 */
	private View.OnClickListener onOKClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 先选择的workerList
			Vo_Worker[] useWorker = new Vo_Worker[ut_WorkerInfo.selectedWorker.size()];

			// Copies the selected workers into an array in selection order, the form the confirm
			// listener takes.
			for (int i = 0; i < ut_WorkerInfo.selectedWorker.size(); i++) {
				useWorker[i] = ut_WorkerInfo.selectedWorker.get(i);
			}
			
			// A null confirm listener is allowed; the dialog then just closes. The callback runs
			// before dismiss.
			if (iListenerOnBuildConfirmClick != null) {
				iListenerOnBuildConfirmClick.onClick(mZB, towerType, useWorker);
			}
			
			dismiss();
		}
	};
	
	/**
	 * 取消按钮
	 */
	private View.OnClickListener onCloseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param zb
	 * @param towerType
	 * @param iListenerOnBuildConfirmClick
	 */
	public US_BuildDialog(Activity activity, ZB zb, int towerType, IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) throws MalformedURLException {
		// Delegates with no asynchronous dialog listener.
		this(activity, zb, towerType, null, iListenerOnBuildConfirmClick);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param zb
	 * @param towerType
	 * @param asynchronousDialogListener
	 * @param iListenerOnBuildConfirmClick
	 */
	public US_BuildDialog(Activity activity, ZB zb, int towerType, AsynchronousDialogListener asynchronousDialogListener, IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) throws MalformedURLException {
		// Hands the host frame id and the dialog layout to the base dialog; getLayout in initLayer
		// depends on this.
		super(activity, R.id.MainFrame, R.layout.dialog_build, asynchronousDialogListener);
		service_Transaction = Service_Transaction.getInstance();
		this.activity = activity;
		this.mZB = zb;
		this.towerType = towerType;
		this.iListenerOnBuildConfirmClick = iListenerOnBuildConfirmClick;

		this.st_Tower_Enemy = new ST_Tower_Enemy();
		this.stGlobal = new ST_Global();
		// The worker helper must exist before initLayer, because the adapter built there is given
		// it.
		this.ut_WorkerInfo = new UT_WorkerInfo(activity);

		// Order matters: setLayer and setDisplay use the views found in initLayer. Both are
		// overridable, so a subclass's versions run here, before that subclass's own fields are
		// initialised.
		this.initLayer();
		this.setLayer();
		this.setDisplay();
	}
	
	/**
	 * 取得并设置控件
	 */
	protected void initLayer() {
		View dialogView = this.getLayout();
		

		messageTextView = (TextView)dialogView.findViewById(R.id.Build_Message);
		// Red is the error colour; setMessage switches it to white once a selection is valid.
		messageTextView.setTextColor(Color.RED);
		// Lets a long message, such as many worker names, scroll inside its view.
		messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

		this.mButton_OK = (Button)dialogView.findViewById(R.id.Build_OK);
		this.mButton_Close = (Button)dialogView.findViewById(R.id.Build_Close);
		this.mText_TowerName = (TextView)dialogView.findViewById(R.id.Build_TowerName);
		this.mImageView_TowerIcon = (ImageView)dialogView.findViewById(R.id.Build_TowerIcon);
		this.iv_build_time = (ImageView)dialogView.findViewById(R.id.iv_build_time);
		this.workerList = (ListView)dialogView.findViewById(R.id.Build_WorkerList);
		this.adapter_BUWorkerList = new Adapter_BUWorkerList(service_Transaction, ut_WorkerInfo);

		this.tv_tower_info = (TextView)dialogView.findViewById(R.id.tv_tower_info);
		this.button_dialogbuild_tower_build_tip = (ImageButton) dialogView.findViewById(R.id.button_dialogbuild_tower_build_tip);
		this.button_dialogbuild_tower_build_tip2 = (ImageButton) dialogView.findViewById(R.id.button_dialogbuild_tower_build_tip2);
	}
	
	/**
	 * 设置
	 */
	protected void setLayer() {
		// Message
		this.setTowerMessage();
		// Starts in the same state as setMessage's empty-selection branch: the "none chosen" text
		// with OK disabled and grey.
		messageTextView.setText(R.string.gaming_w_no);
		
		// 确定按钮
		this.mButton_OK.setOnClickListener(onOKClickListener);
		this.mButton_OK.setEnabled(false);
		this.mButton_OK.setTextColor(Color.GRAY);

		// 关闭按钮
		this.mButton_Close.setOnClickListener(onCloseClickListener);
		
		// Worker 列表
		this.workerList.setAdapter(adapter_BUWorkerList);
		this.workerList.setOnItemClickListener(listViewItemClickListener);
	}
	
	@Override
	public void show() {
		// The base dialog is shown first; the prompt below opens on top of it.
		super.show();

		// 如果没有可以用的Worker，显示提示信息
		if (ut_WorkerInfo.all_Worker.size() < 1
		&& service_Transaction.getCurrMode() == 1) {
	        // Appears only when there are no workers at all and the current mode is 1. Confirming
	        // it opens the friend dialog, first dismissing any friend dialog already open, and
	        // then closes both the prompt and this build dialog.
	        us_Dialog_YN = US_dialog.create(new ADL_Dialog(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(US_FriendDialog.currDialog != null){
						US_FriendDialog.currDialog.dismiss();
					}
					US_FriendDialog.create( ADL_Friend.getInstance());
					
					if (US_BuildDialog.us_Dialog_YN != null) {
						US_BuildDialog.us_Dialog_YN.dismiss();
						US_BuildDialog.us_Dialog_YN = null;
					}
					
					US_BuildDialog.this.dismiss();
				}
			}, new CharSequence[] {
	        	this.activity.getString(R.string.gaming_w_not_enough)
	        });
		}
	}
	
	/**
	 * Adds nothing to the base dismiss.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * 设置塔信息
	 */
	private void setTowerMessage() {
		// Any exception during lookup or display is only printed; views not yet set keep their
		// layout content, and the dialog still opens.
		try {
			Service_Transaction service_Transaction = Service_Transaction.getInstance();
			Vo_TowerInfo towerInfo = service_Transaction.service_Create.getTowerInfo(towerType);
			this.mText_TowerName.setText(towerInfo.name);
			this.mImageView_TowerIcon.setImageResource(towerInfo.imageID);
			this.tv_tower_info.setText(towerInfo.description);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
		功能：	建造对话框开始显示
	 */
	protected void setDisplay(){
		// The build-time icon stays hidden until setMessage finds a valid selection.
		this.iv_build_time.setVisibility(View.GONE);
	}
	
	/**
	 * 设置消息
	 */
	protected void setMessage() {
		// 先选择的workerList
		Vo_Worker[] useWorker = new Vo_Worker[ut_WorkerInfo.selectedWorker.size()];

		// Builds the same ordered array as the confirm handler, so the time, price and shortfall
		// checks see exactly what would be submitted.
		for (int i = 0; i < ut_WorkerInfo.selectedWorker.size(); i++) {
			useWorker[i] = ut_WorkerInfo.selectedWorker.get(i);
		}
		
		// 获取建造时间不足的Worker
		List<Vo_Worker> noTimeWorkerList = st_Tower_Enemy.tower_Build_enoughTime(towerType, useWorker);

		// 取得建造时间和费用
		Vo_CF_CreateAndUpgrade wpsCurr = st_Tower_Enemy.tower_bulid_TimeAndPrice(towerType, useWorker);
		// The time is computed even for an empty selection, but it is shown only in the two
		// non-empty branches.
		long bulidTime = wpsCurr.getBulidTimeLength();
		String message_time = String.format(activity.getString(R.string.gaming_w_buildtime), MathUtils.formMillisecond(bulidTime));
		
		// There are three outcomes: nothing selected, some selected workers short of time, or all
		// workers fit. Only the last enables OK and shows the time icon.
		if (ut_WorkerInfo.selectedWorker.size() <= 0) {
			// 等于零,按钮不可用
			this.mButton_OK.setEnabled(false);
			this.mButton_OK.setTextColor(Color.GRAY);
			this.messageTextView.setText(R.string.gaming_w_no);
			messageTextView.setTextColor(Color.RED);
			this.iv_build_time.setVisibility(View.GONE);
		} else {
			if (noTimeWorkerList.size() > 0) {
				// 时间不足,按钮不可用
				this.mButton_OK.setEnabled(false);
				this.mButton_OK.setTextColor(Color.GRAY);
				
				StringBuffer strBuf = new StringBuffer();
				
				// Joins the names with commas and a trailing space. For example, workers A and B
				// give "A,B ", which is then placed into the not-enough-time template.
				for (int i = 0; i < noTimeWorkerList.size(); i++) {
					strBuf.append(noTimeWorkerList.get(i).name);
					if (i == (noTimeWorkerList.size() - 1)) {
						strBuf.append(" ");
					} else {
						strBuf.append(",");
					}
				}
				
				String message_no_time = String.format(activity.getString(R.string.gaming_w_notime), strBuf.toString());
				// The build time comes first, followed by the shortfall text.
				messageTextView.setText(message_time + message_no_time);
				messageTextView.setTextColor(Color.RED);
				this.iv_build_time.setVisibility(View.GONE);
			} else {
				// 按钮可用
				this.mButton_OK.setEnabled(true);
				this.mButton_OK.setTextColor(Color.WHITE);
				
				this.messageTextView.setText(message_time);
				messageTextView.setTextColor(Color.WHITE);
				this.iv_build_time.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 显示建塔窗口
	 * 
	 * @param zb
	 * @param towerType
	 * @param iListenerOnBuildConfirmClick
	 */
	public static void create(final ZB zb, final int towerType, final IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) {
		try {
			Service_Transaction service_Transaction = Service_Transaction.getInstance();
			// The Activity is taken by casting the context held by Service_Transaction, so that
			// context must be an Activity. If construction throws MalformedURLException, it is
			// printed and no dialog is shown.
			US_BuildDialog bdDialog = new US_BuildDialog(
					(Activity)service_Transaction.getContext(),
					zb,
					towerType,
					iListenerOnBuildConfirmClick);
			bdDialog.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the other create, but also passes an asynchronous dialog listener to the base
	 * dialog.
	 */
	public static void create(final ZB zb, final int towerType, final AsynchronousDialogListener asynchronousDialogListener, 
			final IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) {
		try {
			Service_Transaction service_Transaction = Service_Transaction.getInstance();
			US_BuildDialog bdDialog = new US_BuildDialog(
					(Activity)service_Transaction.getContext(),
					zb,
					towerType,
					asynchronousDialogListener,
					iListenerOnBuildConfirmClick);
			bdDialog.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
