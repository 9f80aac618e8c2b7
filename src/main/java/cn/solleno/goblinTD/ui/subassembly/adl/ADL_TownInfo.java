/*
 * Shows one map level's town info: title, tower count, cost and a description. The text depends on
 * how the requested level compares with the stage's current level. Lower levels use archived
 * results, the current level uses live values, and higher levels use placeholder text. The level
 * comes from aimlevel, which has to be set before initData runs.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_TownInfo;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_TownInfo extends AsynchronousDialogListenerImpl {
	public TextView tv_towninfo_title = null;
	public TextView tv_towninfo_tc = null;
	public TextView tv_towninfo_mc = null;
	public TextView tv_towninfo_d = null;

	public ImageButton button_towninfo_close = null;

	/**
	 * 地图显示等级
	 */
	private int aimlevel = 0;

	public int getAimlevel() {
		return aimlevel;
	}
	public void setAimlevel(int aimlevel) {
		this.aimlevel = aimlevel;
	}

	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clears the static handle on US_TownInfo when the dialog closes.
		US_TownInfo.currDialogTowninfo = null;
	}

	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
	}

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		initData(serviceTransaction, aimlevel);
	}

	/**
	 * 初始数据
	 * @param serviceTransaction
	 * @param level
	 */
	private void initData(
			Service_Transaction serviceTransaction,int level) {
		try {
			// 初始化以往通关数据
			ST_Global st_global = new ST_Global();

			int currLevel = serviceTransaction.service_Stage.getVo().level;
			// name fills the %s in the title and in the description.
			String name = serviceTransaction.service_Map.getMapName(level);
			// 标题
			String title = String.format((serviceTransaction.getContext()
					.getString(getTitleID(level, currLevel))), name);;

			String tc;
			String mc;
			int mc_in,tc_in;

			if (level <= currLevel) {
				// Reached levels read the archive at index level - 1; for example, level 3 reads
				// mVo_Stage.get(2).
				mc_in = serviceTransaction.getArchive().mVo_Stage.get(level - 1).totleCost;
				tc_in = serviceTransaction.getArchive().mVo_Stage.get(level - 1).totleTowerCount;
				if(level == currLevel){
					// For the level in progress, the archived figures are replaced by ST_Global's
					// current values.
					tc_in = st_global.stage_townCount(currLevel);
					mc_in = st_global.stage_Property(currLevel);
				}

				tc = String
						.format(serviceTransaction.getContext().getString(
								R.string.town_tc), tc_in);
				mc = String
						.format(serviceTransaction.getContext().getString(
								R.string.town_mc), mc_in);

			} else {
				// Levels not reached yet show placeholder text in place of figures.
				tc = serviceTransaction.getContext().getString(
						R.string.town_tc_no);
				mc= serviceTransaction.getContext().getString(
						R.string.town_mc_no);
			}

			String town_ed = getTown_ed(serviceTransaction, level, currLevel,
					name);

			tv_towninfo_title.setText(title);
			tv_towninfo_tc.setText(tc);
			tv_towninfo_mc.setText(mc);
			tv_towninfo_d.setText(town_ed);

		} catch (MalformedURLException e) {
			// Only MalformedURLException is caught here.
			e.printStackTrace();
		}
	}

	/**
	 * 获取城镇说明
	 * @param serviceTransaction
	 * @param level
	 * @param currLevel
	 * @param levelName
	 * @return
	 */
	private String getTown_ed(Service_Transaction serviceTransaction, int level,
			int currLevel, String levelName) {
		String town_ed;
		if (level < currLevel) {
			List<String>  dArray = getDArray(serviceTransaction.getContext());
			// Picks a random description. Because Math.random() is below 1, with 5 entries the
			// value is below 4.99, so the index is 0 to 4.
			int index = (int) (Math.random() * (dArray.size() - 0.01f));
			town_ed = dArray.get(index);
		} else if (level > currLevel) {
			town_ed = serviceTransaction.getContext().getString(
					R.string.town_will1);
		} else {
			town_ed = serviceTransaction.getContext().getString(
					R.string.town_ing1);
		}
		return String.format(town_ed,
				levelName);
	}


	/**
	 * 获取描述数组
	 * @param context
	 * @return
	 */
	private List<String> getDArray(Context context) {
		String tmp = "town_ed%s";
		List<String> list = new ArrayList<String>();
		String data;
		int id = -1;
		// Looks up the strings town_ed1 to town_ed99 by name and skips any lookup that fails, so
		// the list holds only the strings that exist, in order.
		for (int i = 1; i < 100; i++) {
			try {
				id = R_Util.getR_IntValueByClassName(
						String.format(tmp, i),
						"string",
						context.getPackageName());
				data = context.getString(id);
				list.add(data);
			} catch (Exception e) {
			}
		}
		return list;
	}

	/**
	 * 标题
	 * @param level
	 * @param currLevel
	 * @return
	 */
	private int getTitleID(int level, int currLevel) {
		int titleID;
		// Uses the same three-way comparison as getTown_ed, so the title and the description
		// always match.
		if (level > currLevel) {
			titleID = R.string.town_will;
		} else if (level < currLevel) {
			titleID = R.string.town_ed;
		} else {
			titleID = R.string.town_ing;
		}
		return titleID;
	}

	@Override
	protected void initEvent(Service_Transaction serviceTransaction,
			Activity activity, final AsynchronousDialog asynchronousDialog)
			throws Exception {

		button_towninfo_close.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Dismissing the dialog leads to onDismiss, which clears the static
						// handle.
						asynchronousDialog.dismiss();
					}
				});	
	}
	
}
