/*
 * Listener behind the add-friend dialog: it wires its buttons and grid, starts friend searches and
 * friend requests on two user APIs, and shows the results. initData starts a background thread
 * running ADL_init_Waiting_Tool, and initEvent attaches the close, search and add handlers and
 * creates the grid item listener. Searches are sent through User.findByName with CB_* callback
 * objects that receive this listener. Results come back through fountAFriend, which appends to
 * friend_lists and rebuilds the grid, or posts a "nothing found" toast. The found-friend lists and
 * the add_map selections are shared with those callbacks and with the adapter.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_FindFList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_AddFriendDialog;
import cn.solleno.goblinTD.ui.subassembly.US_FriendDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.OCL_Search;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.OCL_af;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.OICL_List;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.of.CB_Befriend_OF;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.of.CB_FindCB_Of;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.of.CB_af_Of;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9.CB_Befriend_The9;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9.CB_FindCB_The9;
import cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9.CB_af_the9;
import cn.solleno.goblinTD.ui.subassembly.adl.runnable.ADL_init_Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.obvorix.api.resource.CurrentUser;
import cn.obvorix.api.resource.User;
import cn.elromex.common.sns.IHaveSN;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_AddFriend extends AsynchronousDialogListenerImpl {
	// 添加好友继续页面
	public ImageButton button_af_close_frienddialog = null;
	public GridView gv_af_gridview = null;
	public Button button_af_addfriend = null;
	public Button button_af_search = null;
	public TextView tv_af_title = null;
	public EditText edittext_af_search = null;
	/**
	 * Accumulates every friend handed to fountAFriend; nothing in this class removes entries.
	 */
	public List<Vo_friend> friend_lists = new ArrayList<Vo_friend>();
	/**
	 * Copy of friend_lists that is bound to the grid adapter and rebuilt on each refresh.
	 */
	public List<Vo_friend> friends = new ArrayList<Vo_friend>();
	/**
	 * Selections shared with the grid adapter, keyed by String; emptied when the close button is
	 * pressed.
	 */
	public Map<String, IHaveSN> add_map = new HashMap<String, IHaveSN>();
	/**
	 * Both counters are set back to 0 by refreshView.
	 */
	public int addfriend_size_flag = 0;
	public int addfriend_size_flag_deputy = 0;
	/**
	 * Kept from the constructor for the search and display helpers; the lifecycle hooks receive
	 * their own transaction argument.
	 */
	private Service_Transaction serviceTransaction = null;
	public AdapterView.OnItemClickListener gv_af_gridview_itemlistener = null;

	public ADL_AddFriend(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog) throws Exception {
		// Runs the initial loading on a new thread so initData returns at once; the Runnable
		// receives this listener and the transaction.
		new Thread(new ADL_init_Waiting_Tool(this, serviceTransaction)).start();
	}

	@Override
	public void onShow(AsynchronousDialog mAsynchronousDialog) {
	}

	@Override
	public void onDismiss(AsynchronousDialog mAsynchronousDialog) {
		// Clears the add-friend dialog's static slot so it no longer refers to this dismissed
		// dialog.
		US_AddFriendDialog.currDialog = null;
	}

	@Override
	protected void initEvent(Service_Transaction serviceTransaction,
			Activity activity, final AsynchronousDialog asynchronousDialog)
			throws Exception {
		button_af_close_frienddialog
				.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Selections are dropped first, then this dialog closes and the friend
						// dialog reopens with the shared ADL_Friend instance.
						add_map.clear();
						asynchronousDialog.dismiss();
						US_FriendDialog.create(ADL_Friend.getInstance());
					}
				});

		button_af_search.setOnClickListener(new OCL_Search(this,
				serviceTransaction));

		button_af_addfriend.setOnClickListener(new OCL_af(this,
				serviceTransaction));
		// The grid listener exists only after this runs; getRefreshCurrentPages attaches it, so a
		// refresh before initEvent would set a null listener.
		gv_af_gridview_itemlistener = new OICL_List(this, serviceTransaction);
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

	}

	public void getRefreshCurrentPages(Activity activity) {
		// friends is cleared first. When friend_lists is null or empty the method stops there and
		// the grid keeps its current adapter.
		friends.clear();
		if (friend_lists != null && friend_lists.size() > 0) {
			for (int i = 0; i < friend_lists.size(); i++) {
				friends.add(friend_lists.get(i));
			}
			try {
				AdapterFactory_FindFList adapterFactoryFList = new AdapterFactory_FindFList(
						friends, add_map);
				// A new adapter is built over friends and add_map on each refresh. For example,
				// with 2 found friends the grid shows 2 items.
				gv_af_gridview
						.setAdapter(adapterFactoryFList.getInstance(activity,
								R.layout.dialog_af_listitem));
				gv_af_gridview.setOnItemClickListener(gv_af_gridview_itemlistener);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

	}

	public void refreshView() {
		addfriend_size_flag_deputy = 0;
		addfriend_size_flag = 0;
	}

	public void showFindResultNothing(final Activity activity) {
		// The toast is posted to the archive's handler, so it runs on that handler's thread rather
		// than on the calling thread, which may be a search callback.
		serviceTransaction.getArchive().mHandler.post(new Runnable() {
			public void run() {
				US_Toast.makeText(activity, R.string.gaming_f_search_nothing,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void friendListShow(final Activity activity) {
		// When called from fountAFriend, the list is never empty because an element was just
		// added; the empty branch covers other callers.
		if (friend_lists != null && friend_lists.size() > 0) {
			getRefreshCurrentPages(activity);
		} else {
			US_dialog.create(new ADL_Dialog(),
					new View.OnClickListener() {
						public void onClick(View v) {
							// The OK button closes the whole activity, returning the
							// resultCode_pals resource id as its result code.
							activity.setResult(R.string.resultCode_pals);
							activity.finish();
						}
					}, new CharSequence[] { activity
							.getString(R.string.gaming_f_not_employ_friends) });
		}
	}

	public void addFriend_OFThe9(User params,
			Service_Transaction serviceTransaction, Activity activity) {
		// The befriend outcome arrives asynchronously in CB_Befriend_The9, which receives this
		// listener.
		CurrentUser.BefriendCB the9cb = new CB_Befriend_The9(serviceTransaction, this);
		CurrentUser cu = new CurrentUser();
		cu.befriend(params, the9cb);
	}
	
	public void findFriendByName_The9(Activity activity, String name) {
		// The search result is delivered to CB_FindCB_The9 together with this listener.
		User.FindCB the9cb = new CB_FindCB_The9(serviceTransaction, this);
		User.findByName(name, the9cb);
	}

	public void findAndAddFriend_OFThe9(User currentUser,
			Service_Transaction serviceTransaction, Activity activity) {

		// Looks the user up again by name; CB_af_the9 receives the result along with this listener
		// and the transaction.
		User.FindCB findcb = new CB_af_the9(this, serviceTransaction);
		User.findByName(currentUser.name, findcb);
	}

	// 根据用户好友的名称搜索好友
	public void findFriendByName_OF(Activity activity, String name) {
		com.openfeint.api.resource.User.FindCB findcb = new CB_FindCB_Of(serviceTransaction, this);
		// Logs the searched name at verbose level.
		Log.v("=============", name);
		com.openfeint.api.resource.User.findByName(name, findcb);
	}

	// 寻找并且 添加好友 openfeint平台
	public void findAndAddFriend_OF(com.openfeint.api.resource.User currentUser,
			Service_Transaction serviceTransaction, Activity activity) {
		// Same flow on the com.openfeint API: a lookup by name, with the result handled by
		// CB_af_Of.
		com.openfeint.api.resource.User.FindCB findcb = new CB_af_Of(this, serviceTransaction);
		com.openfeint.api.resource.User.findByName(currentUser.name, findcb);

	}

	// 添加好友
	public void addFriend_OF(com.openfeint.api.resource.User currentUser,
			Service_Transaction serviceTransaction, Activity activity) {
		// The outcome of the friend request is reported asynchronously to CB_Befriend_OF.
		com.openfeint.api.resource.CurrentUser.BefriendCB cb = new CB_Befriend_OF(serviceTransaction, this);
		com.openfeint.api.resource.CurrentUser cu = new com.openfeint.api.resource.CurrentUser();
		cu.befriend(currentUser, cb);
	}


	/**
	 * Entry point for search results. A non-null friend is appended and the grid is redrawn, so
	 * repeated finds accumulate: two successful finds leave two entries. A null friend shows the
	 * "nothing found" toast.
	 */
	public void fountAFriend(Vo_friend friend) {
		if (friend != null) {
			friend_lists.add(friend);
			friendListShow((Activity) serviceTransaction.getContext());
		} else {
			showFindResultNothing((Activity) serviceTransaction.getContext());
		}
	}
}
