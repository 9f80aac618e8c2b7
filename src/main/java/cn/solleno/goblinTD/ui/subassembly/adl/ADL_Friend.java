/*
 * Shows the player's friends four per page in a grid, with Previous and Next paging and buttons to
 * close or to open the add-friend dialog. initData takes the friend list from the player service,
 * works out the page count and renders the current page, or, with no friends, shows the empty text
 * and a message dialog whose OK finishes the activity with a friends result code.
 * getRefreshCurrentPages copies the current page's slice into friends and builds a new adapter
 * from it on each call. One shared instance is served by getInstance until clearInstance drops it,
 * so page state carries over between showings unless cleared.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_FList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_AddFriendDialog;
import cn.solleno.goblinTD.ui.subassembly.US_FriendDialog;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.vo.Vo_friend;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Friend extends AsynchronousDialogListenerImpl{
	/**
	 * Shared instance; the private constructor means it is only made through getInstance.
	 */
	private static ADL_Friend asynFriendDialogListener = null;
	/**
	 * 按钮，关闭
	 */
	public ImageButton button_flist_close_frienddialog = null;
	/**
	 * 按钮，添加好友
	 */
	public Button   button_flist_af             = null;
	/**
	 * gridview 组件
	 */
	public GridView lv_gridview     = null;
	//没有好友文本
	public TextView lv_text         = null;
	//页码文本
	public TextView lv_pageText     = null;
	//上一页按钮
	public Button   lv_btnPrevious  = null;
	//下一页按钮
	public Button   lv_btnNext      = null;
	//好友列表标题
	public TextView tv_flist_title  = null;
	/**
	 * 每页数量
	 */
    private int pageSize             = 4;
    /**
     * 当前页
     */
    private int page                 = 1;
    /**
     * 页数
     */
    private int pages                = 0;
    /**
     * 好友列表
     */
	private List<Vo_friend> friend_lists    = null;
    /**
     * 当前页好友
     */
	private List<Vo_friend> friends         = new ArrayList<Vo_friend>();
	private ADL_Friend(){}
	@Override
	protected void initData(final  Service_Transaction service_Transaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {
		// Holds the service's list by reference, so later changes to that list show up on the next
		// page refresh.
		friend_lists  = service_Transaction.service_Player.getVo().friends;
		if(friend_lists != null && friend_lists.size() > 0) {
			// Ceiling division: 10 friends with pageSize 4 gives 10/4 = 2 plus 1 for the
			// remainder, so pages is 3; 8 friends gives exactly 2.
			if (friend_lists.size()%pageSize != 0) {
				pages = friend_lists.size()/pageSize+1;
			}else {
				pages = friend_lists.size()/pageSize;
			}
			getRefreshCurrentPages(activity);
			lv_text.setVisibility(View.INVISIBLE);
		} else {
			lv_text.setVisibility(View.VISIBLE);
			US_dialog.create(new ADL_Dialog(), new View.OnClickListener() {
				//点击确定离开
				@Override
				public void onClick(View v) {
					activity.setResult(R.string.resultCode_pals);
    				activity.finish();
				}
			}, new CharSequence[]{activity.getString(R.string.gaming_f_not_employ_friends)});
		}
	}
	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		US_FriendDialog.currDialog = null;
		
	}
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {}
	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws Exception {
		button_flist_af.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This dialog closes first; then an open add-friend dialog is dismissed, or, if
				// none is open, a new one is created with the same transaction service.
				asynchronousDialog.dismiss();
				if(US_AddFriendDialog.currDialog != null) {
					US_AddFriendDialog.currDialog.dismiss();
				} else {
					US_AddFriendDialog.create(new ADL_AddFriend(serviceTransaction));
				}
			}
		});
		button_flist_close_frienddialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
		lv_btnPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				page--;
				// Clamps at the first page, so repeated Previous clicks stay on page 1.
				if(page <= 1){
					page = 1;
				}
				getRefreshCurrentPages(activity);
			}
		});
		lv_btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				page++;
				// Clamps at the last page: with pages at 3, Next on page 3 stays on 3.
				if(page >= pages){
					page = pages;
				}
				getRefreshCurrentPages(activity);
			}
		});
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {}
    /**
     * 刷新当前页
     */
	public void getRefreshCurrentPages(Activity activity) {
		// Cleared first so the page never keeps entries from an earlier page.
		friends.clear();
		if(friend_lists != null && friend_lists.size() > 0){
		  // Page 3 of 10 friends with size 4 loops over indices 8 to 11 and stops at 10, adding
		  // two friends.
		  for(int count = (page-1)*pageSize; count <(page*pageSize); count++) {
			if(count < friend_lists.size()){
			  friends.add(friend_lists.get(count));
			} else{
				break;
			}
		  }
		  try {
			// A fresh adapter is built from friends on each refresh, replacing the grid's previous
			// adapter.
			AdapterFactory_FList adapterFactoryFList = new AdapterFactory_FList(friends);
		  	lv_gridview.setAdapter(adapterFactoryFList.getInstance(activity,R.layout.frienddialog_listitem));
		} catch (MalformedURLException e) {
			// On failure the grid keeps its old adapter, but the page label below is still
			// updated.
			e.printStackTrace();
		}
		  // Shows the label as page/pages, for example 2/3.
		  lv_pageText.setText(new StringBuilder().append(page).append("/").append(pages).toString());
		}
		
	}
	public static ADL_Friend getInstance() {
		// Created on first request and reused afterwards.
		if(asynFriendDialogListener == null) {
			asynFriendDialogListener = new ADL_Friend();
		}
		return asynFriendDialogListener;
	}
	public static void clearInstance(){
		// Drops the shared instance so the next getInstance starts at page 1 with no friend list.
		asynFriendDialogListener = null;
	}
}
