/*
 * Callback that receives a Vo_Player once it is filled; implementations may throw any Exception.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import cn.solleno.goblinTD.vo.Vo_Player;

public interface IListner_OnUserPhotoLoaded {

	public void onVoFilled(Vo_Player vo)throws Exception;
	
}
