/*
 * Handles the search button of the add-friend dialog. It checks that the edit field in adl_af
 * holds text, then chooses a search path by IndexUIFunc.Log_Type. Values 2 and 1 hand the typed
 * name to the matching find method on adl_af. Value 3 asks ST_Social_Binding for matching players
 * and posts the answer to the archive's handler, where the friend list is rebuilt. An empty field
 * shows a toast, while a null current user ID or any other Log_Type starts nothing and shows
 * nothing.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4Binding;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.common.thread.IActionInAsynchronous;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索按钮监听器
 * 
 */
public class OCL_Search implements View.OnClickListener {

	private Service_Transaction serviceTransaction = null; // 交易服务器
	private ADL_AddFriend adl_af = null;
	private Activity activity = null;

	/**
	 * Built once in the constructor from service_Amf and reused for every search this listener
	 * starts.
	 */
	private ST_Social_Binding social_Binding = null;

	public OCL_Search(ADL_AddFriend adl_af, Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
		this.adl_af = adl_af;
		// getContext() must return an Activity, or construction fails with a ClassCastException.
		this.activity = (Activity) serviceTransaction.getContext();

		social_Binding = new ST_Social_Binding(serviceTransaction.service_Amf);
	}

	@Override
	public void onClick(View v) {
		// Read before the text check, and if it is null the click is silently ignored even with
		// text entered.
		String userid = serviceTransaction.getCurrUserID();
		if (adl_af.edittext_af_search.getText().toString() == null
				|| adl_af.edittext_af_search.getText().toString().length() <= 0) {
			US_Toast.makeText(activity, R.string.gaming_f_input_again, Toast.LENGTH_SHORT).show();
		} else {
			if (userid != null) {

				// 9C 版
				if (IndexUIFunc.Log_Type == 2) {
					// 调用service开始查找user
					adl_af.findFriendByName_The9(activity, adl_af.edittext_af_search.getText().toString()); 
				} else if (IndexUIFunc.Log_Type == 1) {
					// 调用service开始查找user
					adl_af.findFriendByName_OF(activity, adl_af.edittext_af_search.getText().toString());

				} else if (IndexUIFunc.Log_Type == 3) {
					// 独立版
					fineFriendByName();
				}
			}
		}
	}

	private void fineFriendByName() {
		// The typed name is read again here, so the search uses the field's text at the moment of
		// the call, with 15 passed as the fixed third argument.
		social_Binding.SearchPlayer(serviceTransaction.getCurrUserID(), adl_af.edittext_af_search.getText().toString(),
				15, new IActionInAsynchronous.IOnDone<List<Vo_ServicePlayer>>() {
					@Override
					public void onDone(final List<Vo_ServicePlayer> obj) {
						// The answer is posted to mHandler, so doneAction runs on that handler's
						// thread, not the callback's thread.
						serviceTransaction.getArchive().mHandler.post(new Runnable() {
							@Override
							public void run() {
								doneAction(obj);
							}
						});
					}

					private void doneAction(List<Vo_ServicePlayer> obj) {
						if (obj != null) {
							// A null answer leaves the shown list unchanged. Otherwise the list is
							// replaced with an empty one, then each player is added through
							// fountAFriend, so three players mean three calls.
							adl_af.friend_lists = null;
							adl_af.friend_lists = new ArrayList<Vo_friend>();
							// 加载数据
							Vo_ServicePlayer serviceData = null;
							Vo_friend friend = null;
							for (Iterator iterator = obj.iterator(); iterator.hasNext();) {
								serviceData = (Vo_ServicePlayer) iterator.next();
								friend = Service_Player4Binding.getFriendVo_Binding(serviceData.userName,
										serviceData.userId);
								adl_af.fountAFriend(friend); // 刷新列表
							}
						}
					}

					@Override
					public void onFail(Exception exception) {
						// A failure shows the "nothing found" result directly, without posting
						// through the handler.
						adl_af.showFindResultNothing(activity);
					}
				});
	}
}
