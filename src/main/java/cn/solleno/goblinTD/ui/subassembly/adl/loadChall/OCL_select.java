/*
 * Click listener for one challenge map: it shows a progress dialog, fetches the current user's
 * best wave count on that map from the leaderboard service that matches the login type, then sets
 * up the start button and wave seek bar on the shared ADL_Indexl_ChallMapSelect. onClick calls
 * load, which builds a field name from the map level and login suffix and reads that public field
 * by reflection. One of load_of, load_9c or load_binding then starts an asynchronous query. Every
 * query callback ends in onSuccessA or onFailureA, which move to the UI thread and dismiss the
 * progressDialog that onClick stored.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.loadChall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.subassembly.US_Index_ChallMapSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_ChallMapSelect;
import cn.solleno.goblinTD.vo.Vo_UserLB;
import cn.obvorix.api.resource.Score;
import cn.obvorix.internal.OpenFeintInternal;
import cn.elromex.common.thread.IActionInAsynchronous;

import com.openfeint.api.resource.Leaderboard;

import java.lang.reflect.Field;

/**
 * button监听,当点击按钮后,获取当前用户的挑战关最高完成波数
 * 
 * 
 * */
public class OCL_select implements View.OnClickListener{
	private int mapLevel = -1;
	private String mapName = null;
	private ProgressDialog progressDialog = null;
	private ADL_Indexl_ChallMapSelect adl = null;
	/**
	 * These suffixes end the reflected field name, and load checks the name's ending against them
	 * to choose a loader.
	 */
	private String string_of = "of";
	private String string_9c = "9c";
	private String string_binding = "binding";
	private ST_Social_Binding social_Binding = null;
	//openfeint
	public Leaderboard lb_8_of = new Leaderboard(""+Service_Achievements.LeaderboardsID_OF.ID_909277);
	public Leaderboard lb_14_of = new Leaderboard(""+Service_Achievements.LeaderboardsID_OF.ID_922117);
	public Leaderboard lb_16_of = new Leaderboard(""+Service_Achievements.LeaderboardsID_OF.ID_909257);
	public Leaderboard lb_45_of = new Leaderboard(""+Service_Achievements.LeaderboardsID_OF.ID_909287);
	//the9openfeint
	public cn.obvorix.api.resource.Leaderboard lb_8_9c = new cn.obvorix.api.resource.Leaderboard(""+Service_Achievements.LeaderboardsID_The9.ID_909277);
	public cn.obvorix.api.resource.Leaderboard lb_14_9c = new cn.obvorix.api.resource.Leaderboard(""+Service_Achievements.LeaderboardsID_The9.ID_922117);
	public cn.obvorix.api.resource.Leaderboard lb_16_9c = new cn.obvorix.api.resource.Leaderboard(""+Service_Achievements.LeaderboardsID_The9.ID_909257);
	public cn.obvorix.api.resource.Leaderboard lb_45_9c = new cn.obvorix.api.resource.Leaderboard(""+Service_Achievements.LeaderboardsID_The9.ID_909287);
	//leaderboardsBinding
	public int lb_8_binding = Service_Achievements.LeaderboardsID_OF.ID_909277;
	public int lb_14_binding = Service_Achievements.LeaderboardsID_OF.ID_922117;
	public int lb_16_binding = Service_Achievements.LeaderboardsID_OF.ID_909257;
	public int lb_45_binding = Service_Achievements.LeaderboardsID_OF.ID_909287;

	/**
	 * Each listener belongs to one map. mapName fills the start-button label, and social_Binding
	 * is used only for the binding login type.
	 */
	public OCL_select(ADL_Indexl_ChallMapSelect adl,int mapLevel,String mapName,ST_Social_Binding social_Binding) {
		this.mapLevel = mapLevel;
		this.adl = adl;
		this.mapName = mapName;
		this.social_Binding = social_Binding;
	}
	@Override
	public void onClick(View v) {
		try {
			// creatAndShowPD only builds the dialog, so it is shown here. The field keeps it so
			// the later callbacks can dismiss it.
			progressDialog  = creatAndShowPD(v.getContext());
			progressDialog.show();
			// load only starts the request; the result arrives later through onSuccessA or
			// onFailureA.
			load(v,mapLevel);
			// aimMapLevel is recorded only when load returns without a reflection exception.
			adl.aimMapLevel = mapLevel;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载用户对应排行榜成绩,排行榜字段按名称 lb_关卡_登录类型 查找
	 *  
	 * 
	 * */
	private void load(final View v, int mapLevel) throws IllegalArgumentException, IllegalAccessException {
		// Example: mapLevel 14 with Log_Type 2 gives lb_14_9c. If the level has no field, or
		// Log_Type is outside 1 to 3 (a null suffix gives lb_14_null), no field matches and no
		// request starts.
		String fname = "lb_%s_%s";
		fname = String.format(fname, mapLevel,getLoginStr());
		Field [] fields = getClass().getFields();
		for(Field field:fields){
			// The name must match exactly. The suffix then routes the field to the loader that
			// casts it to the right type.
			if(field.getName().compareTo(fname) == 0 && fname.endsWith(string_of)){
				load_of(v,field);
			}else if(field.getName().compareTo(fname) == 0 && fname.endsWith(string_9c)){
				load_9c(v,field);
			}else if(field.getName().compareTo(fname) == 0 && fname.endsWith(string_binding)){
				load_binding(v,field);
			}
		}
	}
	
	
	/**
	 * Maps IndexUIFunc.Log_Type 1, 2 and 3 to of, 9c and binding, and returns null for any other
	 * value. The local variable shadows the field, hence this.string_of.
	 */
	private String getLoginStr(){
		String string_of = null;
		switch(IndexUIFunc.Log_Type){
		case 1:
			string_of = this.string_of;
			break;
		case 2:
			string_of = string_9c;
			break;
		case 3:
			string_of = string_binding;
			break;
		}
		return string_of;
	}
	/**
	 * Loaded for The9 OpenFeint record
	 */
	private void load_9c(final View v,Field field) throws IllegalAccessException{
		// The cast holds because only lb_*_9c fields are routed here.
		cn.obvorix.api.resource.Leaderboard lb =  (cn.obvorix.api.resource.Leaderboard)field.get(this);
		lb.getUserScore(OpenFeintInternal.getInstance().getCurrentUser(), new cn.obvorix.api.resource.Leaderboard.GetUserScoreCB() {
			
			@Override
			public void onSuccess(Score score) {
				// A null score means no recorded result. It is passed on as wave -1, which
				// onSuccessA handles like a low score.
				if(score != null){
					onSuccessA(v, (int)score.score);
				}else{
					onSuccessA(v, -1);
				}
			}
			@Override
			public void onFailure(String exceptionMessage) {
				super.onFailure(exceptionMessage);
				onFailureA(v);
			}
		});
	}
	/**
	 * 
	 * Loaded for OpenFeint record
	 * 
	 * */
	private void load_of(final View v,Field field) throws IllegalAccessException{
		Leaderboard lb =  (Leaderboard)field.get(this);
		lb.getUserScore(com.openfeint.internal.OpenFeintInternal.getInstance().getCurrentUser(), new Leaderboard.GetUserScoreCB() {
			
			@Override
			public void onSuccess(com.openfeint.api.resource.Score score) {
				if(score != null){
					onSuccessA(v, (int)score.score);
				}else{
					onSuccessA(v, -1);
				}
			}
			@Override
			public void onFailure(String exceptionMessage) {
				super.onFailure(exceptionMessage);
				onFailureA(v);
			}
		});
	}
	/**
	 * 
	 * Loaded for binding record
	 * 
	 * */
	private void load_binding(final View v,Field field) throws IllegalAccessException{
		// The player id comes from Service_Player.creatPlayerUID for this context. The field value
		// is the int leaderboard id, sent as a string.
		social_Binding.getLBByUserIdAndmapId(Service_Player.creatPlayerUID(v.getContext()), field.get(this).toString(), new IActionInAsynchronous.IOnDone<Vo_UserLB>() {
			@Override
			public void onDone(Vo_UserLB obj) {
				// A null result is treated like a missing score and passed on as -1.
				if(obj != null){
					onSuccessA(v, (int)obj.achievement);
				}else{
					onSuccessA(v, -1);
				}
			}
			@Override
			public void onFail(Exception exception) {
				onFailureA(v);
			}
		});
	}
	
	/**
	 * Callbacks may arrive off the UI thread, so the dialog work is posted with runOnUiThread. The
	 * view's context must be an Activity for this cast.
	 */
	private void onFailureA(final View v){
		((Activity)v.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				showD_NetError(v.getContext());
				// This also closes the map-select panel held in the static
				// US_Index_ChallMapSelect.currPanl.
				US_Index_ChallMapSelect.currPanl.dismiss();
			}
		});
	}
	private void onSuccessA(final View v,final int wave){
		((Activity)v.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				setButton(v);
				// Example: wave 30 sets the maximum to 25, while wave 10, 0 or -1 sets it to 5, so
				// the bar never has fewer than five steps. Progress restarts at 0 either way.
				if(wave>10){
					adl.seekBar_index_challwave.setMax(wave-5);
					adl.seekBar_index_challwave.setProgress(0);
				}else{
					adl.seekBar_index_challwave.setMax(5);
					adl.seekBar_index_challwave.setProgress(0);
				}
			}
		});
	}
	/**
	 * 设置加载按钮的内容
	 */
	private void setButton(View v){
		Button button_index_startChall = adl.button_index_startChall;
		// The string resource is a format pattern filled with mapName. The start button is enabled
		// only after a successful load.
		String data = v.getContext().getString(R.string.of_button_startChall);
		data = String.format(data, mapName);
		button_index_startChall.setText(data);
		button_index_startChall.setEnabled(true);
	}
	/**
	 * 
	 * 显示排行榜成绩加载失败对话框
	 * 
	 */
	private void showD_NetError(Context context) {
		// The dialog has a single OK button, which only dismisses it.
		AlertDialog.Builder builder  =new  AlertDialog.Builder(context);
		builder.setTitle(R.string.index_button_challenge);
		builder.setMessage(R.string.of_lb_loadingError);
		builder.setPositiveButton(R.string.dialog_text_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * 创建 progressDialog 
	 * 
	 * 
	 * */
	private ProgressDialog creatAndShowPD(Context context){
		// The dialog is only built here; onClick shows it.
		ProgressDialog pgd = new ProgressDialog(context);
		pgd.setMessage(context.getString(R.string.of_lb_loading));
		return pgd;
	}
}
