/*
 * Drives a send-mail dialog where the player picks items from their bag as attachments and writes
 * a message to the user whose id was given through setUid. initData copies the bag entries that
 * pass canShow into vo_list, which MailSendGallery02 displays. Each tap there moves one unit of an
 * item into send_list, which MailSendGallery01 displays, and both galleries are then refreshed.
 * initEvent wires the close, send and reset buttons. Sending checks the text, then builds a t_mail
 * and a bag of item copies on a separate thread and passes them to ST_Global.mail_send, while
 * reset rebuilds vo_list from the bag and empties send_list.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.GridViewAdapter;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_MailSendDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_MailBag;
import cn.elromex.amf.td.vo.t_mail;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Mail extends AsynchronousDialogListenerImpl{
	/**
	 * Items chosen for attachment; each entry's count is how many units of that id will be sent.
	 */
	private List<Vo_Item> send_list = null;
	/**
	 * Items still available to pick, built from copies of the bag entries so that changing their
	 * counts leaves the bag's own objects as they are.
	 */
	private List<Vo_Item> vo_list = null;
	private ST_Global sT_Global = null;
    //邮件发送
    public ImageButton mail_send_button_flist_close = null;
    public Button MailSendButton0211 = null;
    public Button MailSendButton0212 = null;
    public Gallery MailSendGallery01 = null;
    public Gallery MailSendGallery02 = null;
    public EditText MailSendEditText021 = null;
    
    private GridViewAdapter adapter02 = null;
    private GridViewAdapter adapter01 = null;
    
    /**
     * Recipient's user id, written into the mail as to_userid when sending; it stays null until
     * setUid is called.
     */
    private String uid = null;
    
    public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Both lists are filled before the adapters are created on them, so the galleries show the
	 * filtered bag at once; later handlers change vo_list and send_list in place and then call
	 * notifyDataSetChanged.
	 */
	@Override
	protected void initData(final Service_Transaction serviceTransaction,final Activity activity,final AsynchronousDialog asynchronousDialog) throws Exception {
		send_list = new ArrayList<Vo_Item>();
		vo_list = new ArrayList<Vo_Item>();
		
		this.RefreshList(serviceTransaction);
		
		sT_Global = new ST_Global();
		
		adapter02 = new GridViewAdapter(activity,vo_list);
		this.MailSendGallery02.setAdapter(adapter02);
		
		adapter01 = new GridViewAdapter(activity,send_list);
		this.MailSendGallery01.setAdapter(adapter01);
		
		// Moves one unit of the tapped item from the available list to the send list. For example,
		// tapping an id with count 3 adds a copy with count 1 to send_list and leaves count 2 in
		// vo_list; once the available count reaches 1, the next tap raises the send count by one
		// and removes the entry from vo_list.
		this.MailSendGallery02.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adpter = parent.getAdapter();	
				Vo_Item item = new Vo_Item();
				item = (Vo_Item)adpter.getItem(position);
				// The copy is used for the id lookups and, when only part of a stack moves, as the
				// new send_list entry, so the two lists keep separate objects with their own
				// counts.
				Vo_Item temp = ADL_Mail.this.fillVo(item);
				
				// Last unit: the entry leaves vo_list entirely, either merging into an existing
				// send entry or moving over as the same object.
				if (ADL_Mail.this.itemCountIsOne(vo_list, temp)){
					if (ADL_Mail.this.isContantVoItem(send_list, temp)){
						ADL_Mail.this.updateList(send_list, item, 1);
						ADL_Mail.this.vo_list.remove(position);
					}else{
						ADL_Mail.this.send_list.add(item);
						ADL_Mail.this.vo_list.remove(position);	
					}
						
				}else{
					//如果已经添加，则更新
					if (ADL_Mail.this.isContantVoItem(send_list, temp)){
						ADL_Mail.this.updateList(send_list, item, 1);
						ADL_Mail.this.updateList(vo_list, item, -1);
					}
					else{
						// A new send entry starts at one unit, whatever count the copy carried.
						temp.count = 1;
						ADL_Mail.this.send_list.add(temp);
						ADL_Mail.this.updateList(vo_list, item, -1);
					}
				}
				// Both adapters are told to redraw because every branch changes both lists.
				adapter02.notifyDataSetChanged();
				adapter01.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Only items for which service_Item.isGem returns true are listed as attachable.
	 */
	private boolean canShow(final Service_Transaction serviceTransaction,List<Vo_Item> items,int index){
		return serviceTransaction.service_Item.isGem(items.get(index).id);
	}
	
	/**
	 * Appends and does not clear, so a caller that rebuilds must clear vo_list first, as the reset
	 * button does.
	 */
	private void RefreshList(final Service_Transaction serviceTransaction){
		List<Vo_Item> items = serviceTransaction.service_Player.getVo().bag;
		
		for (int i = 0; i < items.size();i++){
			if (!canShow(serviceTransaction,items,i))
				continue;
			
			Vo_Item vo_Item_Old = items.get(i);
			Vo_Item vo_Item = this.fillVo(vo_Item_Old);
			this.vo_list.add(vo_Item);		
		}		
	}
	
	/**
	 * Shallow field copy: ids and counts become independent, but references such as description,
	 * image, listeners and data are shared with the source item.
	 */
	private Vo_Item fillVo(Vo_Item vo_Item_Old){
		Vo_Item vo_Item_new = new Vo_Item();
		vo_Item_new.buyKey = vo_Item_Old.buyKey;
		vo_Item_new.canBuy = vo_Item_Old.canBuy;
		vo_Item_new.count = vo_Item_Old.count;
		vo_Item_new.dc_Count = vo_Item_Old.dc_Count;
		vo_Item_new.gPrice = vo_Item_Old.gPrice;
		vo_Item_new.id = vo_Item_Old.id;
		vo_Item_new.maxCount = vo_Item_Old.maxCount;
		vo_Item_new.pluginsID = vo_Item_Old.pluginsID;
		vo_Item_new.pluginsLevel = vo_Item_Old.pluginsLevel;
		vo_Item_new.price = vo_Item_Old.price;
		vo_Item_new.dc_Amount = vo_Item_Old.dc_Amount;
		
		vo_Item_new.description = vo_Item_Old.description;
		vo_Item_new.item_image = vo_Item_Old.item_image;
		vo_Item_new.listener_Item_Buy = vo_Item_Old.listener_Item_Buy;
		vo_Item_new.listener_Item_fBuy = vo_Item_Old.listener_Item_fBuy;
		vo_Item_new.listener_Item_Get = vo_Item_Old.listener_Item_Get;
		vo_Item_new.listener_Item_Use = vo_Item_Old.listener_Item_Use;
		vo_Item_new.listener_Item_Gone = vo_Item_Old.listener_Item_Gone;
		vo_Item_new.name = vo_Item_Old.name;
		vo_Item_new.data = vo_Item_Old.data;
		
		return vo_Item_new;
	}
	
	/**
	 * The handlers use the lists and adapters created in initData, so they rely on it having run
	 * before any button is pressed.
	 */
	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,final Activity activity,final AsynchronousDialog asynchronousDialog)throws Exception {
		
		//关闭邮件界面
		this.mail_send_button_flist_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				asynchronousDialog.dismiss();
			}					
		});
		
		//邮件发送按钮点击事件
		this.MailSendButton0211.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				
				// Whitespace-only text counts as empty and shows the mail_context_not_null toast
				// instead of sending.
				if(MailSendEditText021.getText().toString().trim().length()>0 && MailSendEditText021.getText().toString().trim()!=null)
				{
					sendingBG();
				}else{
					US_Toast.makeText(activity, R.string.mail_context_not_null, Toast.LENGTH_SHORT).show();
				}
			}
			
			private void sendingBG(){
				
				// runProgress does the sending and records the outcome in send_state, which
				// stopProgress reads to choose between clearing the form and showing the failure
				// toast.
				final Waiting_Tool waiting = new Waiting_Tool(activity) {
					private boolean send_state = false;
					
					@Override
					public void runProgress() {
						try {
							String editText = MailSendEditText021.getText().toString();
							t_mail mail = new t_mail();
							mail.setContext(editText);
							mail.setFrom_userid(serviceTransaction.getCurrUserID());
							mail.setTo_userid(uid);
							
							// Attachments go out as fresh copies of the send_list entries, so the
							// mail bag does not share Vo_Item objects with the on-screen list.
							Vo_MailBag vo_MailBag = new Vo_MailBag();
							for (int i = 0; i < send_list.size(); i++){
								Vo_Item  vo_Item = new Vo_Item();
								vo_Item = ADL_Mail.this.fillVo(send_list.get(i));
								vo_MailBag.itemList.add(vo_Item);
							}
							
							// send_state becomes true only when mail_send returns true; any
							// exception while building or sending leaves it false.
							if (sT_Global.mail_send(mail,vo_MailBag,serviceTransaction.onSavedCB))
								send_state = true;
						} catch (Exception e) {
							e.printStackTrace();
							send_state = false;
						}
					}
					
					@Override
					public void stopProgress() {
						// On success only the text and send_list are cleared; vo_list keeps its
						// reduced counts, so sent units do not reappear. On failure the selection
						// stays in place.
						if (send_state){
							MailSendEditText021.setText("");
							send_list.clear();
							adapter02.notifyDataSetChanged();
							adapter01.notifyDataSetChanged();							
							US_Toast.makeText(activity, R.string.mail_send_success, Toast.LENGTH_SHORT).show();
						}						
						else						
							US_Toast.makeText(activity, R.string.mail_send_false, Toast.LENGTH_SHORT).show();						
					}
				};
				// The Waiting_Tool runs on a new thread, not on the thread that handled the click.
				new Thread(waiting).start();
			}
			
		});
	
		//邮件重置
		this.MailSendButton0212.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clearing both lists before RefreshList returns every picked unit to the
				// available list, since RefreshList only appends.
				send_list.clear();
				vo_list.clear();
				RefreshList(serviceTransaction);
				adapter02.notifyDataSetChanged();
				adapter01.notifyDataSetChanged();
			}
		});
		
		//按钮动画
		//点击事件动画
		this.MailSendButton0211.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
					view.setBackgroundResource(R.drawable.login_btn2);
				else if (event.getAction() == MotionEvent.ACTION_UP)
					view.setBackgroundResource(R.drawable.login_btn1);
				// Returning false leaves the touch unconsumed, so the click listener still fires
				// after the background swap.
				return false;
			}
		});
		
		this.MailSendButton0212.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
					view.setBackgroundResource(R.drawable.login_btn2);
				else if (event.getAction() == MotionEvent.ACTION_UP)
					view.setBackgroundResource(R.drawable.login_btn1);
				return false;
			}
		});
		
	}

	/**
	 * No work here; all setup is done in initData and initEvent.
	 */
	@Override
	protected void initUI(final Service_Transaction serviceTransaction,Activity activity,AsynchronousDialog asynchronousDialog) throws Exception {
		
	}
	
	/**
	 * Clears the static currDialog reference in US_MailSendDialog so it no longer points at this
	 * dismissed dialog.
	 */
	@Override
	public void onDismiss(AsynchronousDialog pAsynchronousDialog) {
		US_MailSendDialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog pAsynchronousDialog) {
	}
	
	/**
	 * Matches by id only; counts are ignored.
	 */
	private boolean isContantVoItem(List<Vo_Item> items, Vo_Item vo){
		for (int i = 0; i < items.size();i++)
			if (items.get(i).id == vo.id)
				return true;		
		
		return false;
	}
	
	/**
	 * True only when an entry with the same id has exactly one unit left; false when the id is
	 * absent.
	 */
	private boolean itemCountIsOne(List<Vo_Item> items, Vo_Item vo){
		for (int i = 0; i < items.size();i++)
			if (items.get(i).id == vo.id && items.get(i).count == 1)
				return true;		
		
		return false;
	}
	
	/**
	 * Adds updateData to the count of the first entry with vo's id, then removes and reinserts
	 * that same object at its index, so list order is kept; returns false and changes nothing when
	 * no id matches.
	 */
	private boolean updateList(List<Vo_Item> items, Vo_Item vo, int updateData){
		for (int i = 0; i < items.size();i++){
			if (items.get(i).id == vo.id)
			{
				Vo_Item temp = items.get(i);
				temp.count = temp.count + updateData;
				items.remove(i);
				items.add(i, temp);
				return true;
			}
		}
		
		return false;
	}
}
