/*
 * Turns one profile picture download attempt into a friend entry on the shared player. Success and
 * failure both go through loadDone, which builds a Vo_friend from the stored user and level and
 * appends it to the player's friends. It then relinks friend-type workers to friends by user id
 * and passes the player to the listener.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import android.graphics.Bitmap;

import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;

import com.openfeint.api.resource.User;

/**
 * 图片加载监听事件
 */
public class Event_DownloadProfilePictureCB extends User.DownloadProfilePictureCB {
	private User user = null;
	private Vo_Player vo_Player = null;
	private IListner_OnUserPhotoLoaded listner_Onloaded = null;
	private int wlevel = 1;

	public Event_DownloadProfilePictureCB(User user, Vo_Player vo_Player,
			int wlevel, IListner_OnUserPhotoLoaded listner_OnVoFilled) {
		this.user = user;
		this.vo_Player = vo_Player;
		this.listner_Onloaded = listner_OnVoFilled;
		this.wlevel = wlevel;
	}

	@Override
	public void onSuccess(Bitmap iconBitmap) {
		loadDone(iconBitmap);
	}

	@Override
	public void onFailure(String exceptionMessage) {
		super.onFailure(exceptionMessage);
		// no photo some wrong
		loadDone(null);
	}

	private void loadDone(Bitmap iconBitmap) {
		try {
			if (iconBitmap != null) {
				// The bitmap is recycled and the local cleared here, so getFriendVo receives null
				// on success as well as on failure.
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
			// Any exception is only printed, and the listener is then not notified.
			e.printStackTrace();
		}
	}

	private Vo_friend getFriendVo(Bitmap iconBitmap) throws Exception {
		Vo_friend vo_friend = new Vo_friend();
		vo_friend.ofUser = user;
		vo_friend.wLevel = wlevel;
		vo_friend.setBitmapBuffer(iconBitmap);
		return vo_friend;
	}

	/**
	 * Checks every worker against every friend, including entries added by earlier callbacks; when
	 * two friends share an id, the later one's link and level win.
	 */
	private void fillWorkers() {
		for (Vo_Worker worker : vo_Player.workers) {
			for (Vo_friend friend : vo_Player.friends) {
				if (worker.type == Vo_Worker.Type_Friend
						&& worker.uid.compareTo(((User) friend.ofUser).userID()) == 0) {
					worker.friend = friend;
					worker.wLevel = friend.wLevel;// 同步工人等级
				}
			}
		}
	}
}
