/*
 * Lists workers in a BaseAdapter. The constructor keeps references to UT_WorkerInfo's id list and
 * its per-id maps of name, remaining time, level, type and pick-marker visibility. getView maps a
 * position to an id through ids and then reads each map by that id. A worker's face image depends
 * on its type and on whether hero 6 is present in the stage data.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.tool.UT_WorkerInfo;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.util.ArrayList;
import java.util.Map;

public class Adapter_BUWorkerList extends BaseAdapter{
	/**
	 * 上下文对象
	 */
	private Context	context;
	private LayoutInflater mInflater;
	
	/**
	 * 数据缓存区:ID
	 */
	private ArrayList<String>	ids = null;
	/**
	 * 数据缓存区:名字
	 */
	private Map<String, String>	name= null;
	/**
	 * 数据缓存区时间差(即剩余过程)
	 */
	private Map<String, Long>	workTime= null;
	/**
	 * 数据缓存区:等级
	 */
	private Map<String, Integer>	level= null;
	/**
	 * 数据缓存区:类型
	 */
	private Map<String, Integer>	types= null;
	
	/**
	 * 数据缓存区:选中提示
	 */
	private Map<String, Integer>	visibility= null;
	
	/**
	 * 数据缓存区:6号英雄
	 */
	private Vo_Hero voHero6 = null;
	/**
	 * 构造函数
	 * @param serviceTransaction
	 * @param workerInfo
	 */
	public Adapter_BUWorkerList(Service_Transaction serviceTransaction,UT_WorkerInfo workerInfo)
	{
		context = serviceTransaction.getContext();
		mInflater = LayoutInflater.from(context);
		// The collections are shared with workerInfo rather than copied, so every id in ids must
		// have entries in the workTime, level, types and visibility maps.
		this.ids = workerInfo.ids;
		this.name = workerInfo.name;
		this.workTime = workerInfo.workTime;
		this.level = workerInfo.level;
		this.types = workerInfo.types;
		this.visibility = workerInfo.visibility;
		// Read once here; getFaceID only checks whether it is null.
		this.voHero6 = serviceTransaction.service_Stage.getVo().heros.get(6);
		
	}
	/**
	 * 获得item数目，系统覆盖
	 */
	@Override
	public int getCount()
	{
		return ids.size();
	}
	/**
	 * 返回位置，系统覆盖
	 */
	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not a worker object.
		return position;
	}
	/**
	 * 返回id，系统覆盖
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	/**
	 * 结构化buff
	 */
	static class ViewBuffer{
		/**
		 * 名字
		 */
		TextView	text_Name;
		/**
		 * 工作剩余时间
		 */
		TextView	text_WorkTime;
		/**
		 * 级别
		 */
		TextView	text_Level;
		/**
		 * 选中提示
		 */
		ImageView	iv_Pick;
		/**
		 * 头像
		 */
		ImageView iv;
	}
	/**
	 * 获得对象
	 */
	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		View myView = convertView;
		View oldView = convertView;
		ViewBuffer buff = null;
		/**
		 * 若缓冲区为空，通过mInflater.inflate将xml绘制处理
		 */
		if(oldView == null){
			// Inflated without a parent; the found views are stored as the tag so a reused row
			// skips findViewById.
			myView = mInflater.inflate(R.layout.worker_listview, null);
			buff = new ViewBuffer();
			buff.text_Name=(TextView) myView.findViewById(R.id.Build_WorkerList_Name);
			buff.text_WorkTime=(TextView) myView.findViewById(R.id.Build_WorkerList_WorkTime);
			buff.text_Level=(TextView) myView.findViewById(R.id.Build_WorkerList_Level);
			buff.iv_Pick=(ImageView) myView.findViewById(R.id.Build_WorkerList_Pick);
			buff.iv=(ImageView) myView.findViewById(R.id.Build_WorkerList_Image);
			myView.setTag(buff);
		}else {
			buff = (ViewBuffer)myView.getTag();
		}
		
		String id = ids.get(position);
		String _name = name.get(id);
		
		// A missing name leaves the TextView unchanged.
		if (_name != null)
			buff.text_Name.setText(_name);
		
		// 毫秒换算为天
		int day = (int)(workTime.get(id)/86400000L);
		
		// The day count is truncated and then raised to at least 1. For example, 20 hours gives 0,
		// which is shown as 1, and 3.5 days gives 3. A missing time entry throws when it is
		// unboxed.
		if(day<=1)
			day=1;
		buff.text_WorkTime.setText(context.getString(R.string.worker_time,day));
		
		buff.text_Level.setText(context.getString(R.string.worker_level,level.get(id).toString()));
		
		// The stored value is passed directly as a View visibility constant.
		buff.iv_Pick.setVisibility(visibility.get(id));
		
		int	faceID = getFaceID(id);
		buff.iv.setImageResource(faceID);
		
		return myView;
	}
	/**
	 * 获得xml显示资源
	 * @param id:对象缓冲区id
	 * @return int：xml显示资源
	 */
	private int	getFaceID(String id)
	{
		// Check order matters: when hero 6 is present, both Friend and NPC workers get the goblin
		// face. Without hero 6, a Friend worker gets fworker and an NPC worker falls through to
		// the default worker image.
		int type = types.get(id);
		int faceID;
		
		if (voHero6!=null&&(type ==Vo_Worker.Type_Friend || type==Vo_Worker.Type_NPC))
			faceID=R.drawable.goblin_worker;
		else if (type == Vo_Worker.Type_Friend)
			faceID=R.drawable.fworker;
		else if (type == Vo_Worker.Type_NPC_Puppet)
			faceID=R.drawable.np_worker;
		else
			faceID=R.drawable.worker;
		
		return faceID;
	}
}
