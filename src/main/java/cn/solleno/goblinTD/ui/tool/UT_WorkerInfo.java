/*
 * Loads the player's free workers into lookup tables for a scrolling list. The constructor creates
 * empty maps, takes the Service_Transaction instance and then runs getMesage. getMesage fetches
 * free workers through ST_Wealth, sorts them by level from high to low, and stores each worker's
 * fields in separate maps keyed by uid. Any exception during loading is printed and swallowed, so
 * the tables may be empty or only partly filled.
 */
package cn.solleno.goblinTD.ui.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UT_WorkerInfo {

	private Context context = null;
	
	/**
	 * Holds the uids in display order, highest level first; the maps below are keyed by these same
	 * uids.
	 */
	public ArrayList<String> ids = new ArrayList<String>();
	public Map<String,Vo_Worker> all_Worker; 
	public Map<String , Bitmap> mBitmaps;// AutoScrollView item-bitmap
	public Map<String , String> name;//AutoScrollView item-name
	public Map<String , Long> workTime;//AutoScrollView item-workTime
	public Map<String , Integer> level;//AutoScrollView item-level
	public Map<String , Integer> visibility;//AutoScrollView item-状态按钮不显示?
	public Map<String,Integer > types;
	public ArrayList<Vo_Worker> selectedWorker = new ArrayList<Vo_Worker>();
	
	public Service_Transaction serviceTransaction = null;
	
	public UT_WorkerInfo(Context context){
		this.context = context;
		{
			all_Worker = new HashMap<String, Vo_Worker>();// AutoScrollView all_Worker
			mBitmaps = new HashMap<String, Bitmap>();// AutoScrollView item-bitmap
			name = new HashMap<String, String>();// AutoScrollView item-name
			workTime = new HashMap<String, Long>();// AutoScrollView item-workTime
			level = new HashMap<String, Integer>();// AutoScrollView item-level
			visibility = new HashMap<String, Integer>();// AutoScrollView item-状态按钮不显示?
			types = new HashMap<String, Integer>();
		} 
		try {
			// This must run before getMesage, which reads the service clock through this field to
			// compute each worker's remaining work time.
			serviceTransaction = Service_Transaction.getInstance();
			getMesage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取全部员工
	 * @throws Exception
	 */
	private void getMesage() throws Exception {
		Vo_Worker worker;
		ST_Wealth st_Wealth = new ST_Wealth();
		// 获取所有空闲喽啰
		List<Vo_Worker> workers = st_Wealth
				.worker_get(Vo_Worker.States_Free);
		// A null result leaves every table empty.
		if (workers == null) return;
		// 排序 按照等级级别
		Collections.sort(workers, new Comparator<Vo_Worker>() {
			@Override
			public int compare(Vo_Worker object1, Vo_Worker object2) {
				// Sorts by wLevel in descending order: for levels 3 and 5 this returns 5 - 3 = 2,
				// so the level 5 worker comes first.
				return object2.wLevel - object1.wLevel;
			}
		});
		for (int i = 0; i < workers.size(); i++) {
			worker = workers.get(i);
			// Null entries are skipped, so ids can be shorter than the fetched list.
			if(worker != null){
				this.ids.add(worker.uid);
				this.all_Worker.put(worker.uid, worker);
				this.mBitmaps.put(worker.uid , getBitmap(worker));
				this.name.put(worker.uid, worker.name);
				this.workTime .put(worker.uid ,worker.employpPeriod.remainderTime(serviceTransaction.service_Clock
							.getClockGmtTime()));
				this.level .put(worker.uid ,worker.wLevel);
				this.types.put(worker.uid ,worker.type);
				this.visibility .put(worker.uid ,View.INVISIBLE);
			}
		}
	}
	
	private Bitmap getBitmap(Vo_Worker worker){
		
		return null;
	}
}
