/*
 * Supplies tutorial state and localized help text. The trained flag is kept in settings through
 * Service_Conf, and needTrained and needAttackTrained combine it with the stage list from
 * Service_Archive. Help strings are found by formatting a name pattern with a running index,
 * resolving it to a string resource id with R_Util, and reading the text from the Context. A
 * lookup giving an id of zero or less ends the list, so adding the next numbered resource extends
 * it.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;
import android.graphics.Color;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.TextStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: Service_Help
 */
public class Service_Help {
	private Context context = null;

	private Service_Archive archive = null;
	private Service_Conf serviceConf = null;
	
	/**
	 * Resource type name passed to R_Util for every lookup in this class.
	 */
	private final static String STRING = "string";
	private static final String HELP_START_S = "help_start_%s";
	private static final String HELP_TIPS_S = "help_tips_%s";
	
	/**
	 * Takes the item id first and the running index second, matching the argument order in
	 * getStrArray.
	 */
	private static final String Book_S_S = "book_%s_%s";

	public Service_Help(Service_Archive archive,Service_Conf serviceConf,Context context) {
		this.context = context;
		this.archive = archive;
		this.serviceConf = serviceConf;
	}
	
	/*
	 * 是否需要培训 ,只有开始第一步的时候才弹
	 */
	public boolean needTrained(){
		// Reads the last stage in the archive, so at least one stage must exist; with an empty
		// list get(level - 1) is asked for index -1.
		int level = archive.getmArchive().mVo_Stage.size();
		Vo_Stage voStage = archive.getmArchive().mVo_Stage.get(level - 1);
		// True only on the first stage, before any tower is placed there, and while the trained
		// setting is false.
		return level == 1  &&  voStage.mTowers.size() == 0 && !serviceConf.getSettings(R.string.setting_param_isTrained);
	}
	
	/*
	 * 需要攻击培训 ,只有开始第一步的时候才弹
	 */
	public boolean needAttackTrained(){
		
		int level = archive.getmArchive().mVo_Stage.size();
		
		// Unlike needTrained, this ignores whether towers have already been placed.
		return level == 1  &&  !serviceConf.getSettings(R.string.setting_param_isTrained);
	}
	
	/*
	 * 设置已经培训过了
	 */
	public void setTrained(){
		serviceConf.putSettings(R.string.setting_param_isTrained, true);
	}
	
	/*
	 * 重置培训
	 */
	public void resetTrained(){
		serviceConf.putSettings(R.string.setting_param_isTrained, false);
	}

	/**
	 * 
	 * @Title: getAllStartHelp
	 * @return
	 */
	public List<String> getAllStartHelp() {
		return getAll(HELP_START_S, context);
	}
	
	/**
	 * 得到描述信息
	 * @Title: getHelp 
	*/
	public String getHelp(int index){
		String fname = String.format(HELP_START_S, index);
		int rid = R_Util.getR_IntValueByClassName(fname, STRING,
				context.getPackageName());
		// Unlike getAll, the id is not checked before getString, so index must name an existing
		// help_start entry.
		return context.getString(rid);
	}

	/**
	 * 
	 * @Title: getAllTips
	 * @return
	 */
	public List<String> getAllTips() {

		return getAll(HELP_TIPS_S, context);
	}

	/**
	 * 得到所有的信息
	 * 
	 * @Title: getAll
	 * @param formatStr
	 * @return
	 */
	private static List<String> getAll(String formatStr, Context context) {
		List<String> data = new ArrayList<String>();
		int index = 0;
		// Indices start at 1, and the loop stops at the first missing number: a gap hides every
		// later entry, and with no entry 1 the list is empty.
		while (true) {
			index++;
			String fname = String.format(formatStr, index);
			int rid = R_Util.getR_IntValueByClassName(fname, STRING,
					context.getPackageName());
			if (rid <= 0) {
				break;
			}
			data.add(context.getString(rid));
		}
		return data;
	}

	/**
	 * 根据Item来的到书本呢
	 * 
	 * @Title: getBookByItemId
	 * @param id
	 * @return
	 */
	public List<String> getBookByItemId(String id) {

		return getStrArray(Book_S_S, id, context);
	}

	/**
	 * 得到挑战帮助
	 * 
	 * @Title: getChallengeHelp
	 * @return
	 */
	public CharSequence[] getChallengeHelp() {
		// Collects chall_help_1_1, chall_help_1_2 and so on, then wraps each text as a blue styled
		// CharSequence, keeping the same order.
		List<String> dataList = getStrArray("chall_help_%s_%s", "1", context);
		String[] data = dataList.toArray(new String[dataList.size()]);
		CharSequence[] dataCharSequences = new CharSequence[data.length];
		for (int i = 0; i < data.length; i++) {
			dataCharSequences[i] = TextStyle.getStyleTextCharSequence(
					data[i], Color.BLUE);
		}
		return dataCharSequences;
	}

	/**
	 * 获取字符数组
	 * 
	 * @Title: getStrArray
	 * @param formatStr
	 * @param id
	 * @param context
	 * @return
	 */
	private static List<String> getStrArray(String formatStr, String id,
			Context context) {
		List<String> data = new ArrayList<String>();
		int index = 0;
		while (true) {
			index++;
			// The id fills the first placeholder and the index the second, e.g. id "3" and index 2
			// give book_3_2.
			String fname = String.format(formatStr, id, index);
			int rid = R_Util.getR_IntValueByClassName(fname, STRING,
					context.getPackageName());
			if (rid <= 0) {// 不包含则跳出
				break;
			}
			data.add(context.getString(rid));
		}
		return data;
	}

}
