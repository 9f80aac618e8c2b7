/*
 * Receives the outcome of a profile picture download for one user. Whether the download succeeds
 * or fails, it appends a Vo_friend holding the user and the level passed in to the player's
 * friends. It then reconnects friend-type workers to their friend entries by userID and hands the
 * player to the listener if one was given. Any exception is printed and ends the sequence early.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import android.graphics.Bitmap;

import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;

import com.openfeint.api.resource.User;

public class Event_DownloadProfilePictureCB_The9 extends User.DownloadProfilePictureCB {

	private User user = null;
	private Vo_Player vo_Player = null;
	private IListner_OnUserPhotoLoaded listner_Onloaded = null;
	private int wlevel = 1;
	public Event_DownloadProfilePictureCB_The9(User user,
			Vo_Player vo_Player, int wlevel, IListner_OnUserPhotoLoaded listner_OnVoFilled) {
		super();
		this.user = user;
		this.vo_Player = vo_Player;
		this.listner_Onloaded = listner_OnVoFilled;
		this.wlevel = wlevel;
	}

	
	@Override
	  public void onSuccess(Bitmap iconBitmap) 
	  {
		loadDone(iconBitmap);
	  }
	
	@Override
	  public void onFailure(String exceptionMessage) 
	  {
		// Failure reuses the success path with no bitmap, so the friend entry and listener call
		// still happen.
		super.onFailure(exceptionMessage);
		loadDone(null);
	  }
	
	private void loadDone(Bitmap iconBitmap){
		try {
			if(iconBitmap!=null){
				iconBitmap.recycle();
				iconBitmap = null;
			}
			
			Vo_friend vo_friend = getFriendVo(iconBitmap);
			vo_Player.friends.add(vo_friend);
			
			fillWorkers();
				
			if (listner_Onloaded != null) {						
				listner_Onloaded.onVoFilled(vo_Player);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Vo_friend getFriendVo(Bitmap iconBitmap) throws Exception{
		Vo_friend vo_friend = new Vo_friend();
		vo_friend.ofUser = user;
		vo_friend.wLevel = wlevel;
		vo_friend.setBitmapBuffer(iconBitmap);
		return vo_friend;
	}
	
	private void fillWorkers(){
		for(Vo_Worker worker:vo_Player.workers){
			for(Vo_friend friend:vo_Player.friends){
				 
				// Matching needs both a friend-typed worker and an exact uid to userID match. With
				// duplicate ids, the later friend entry overwrites the earlier link and level.
				if( worker.type == Vo_Worker.Type_Friend && worker.uid.compareTo(((User)friend.ofUser).userID()) == 0 ){
					worker.friend = friend;
					worker.wLevel = friend.wLevel;
				}
			}
		}
	}

}
