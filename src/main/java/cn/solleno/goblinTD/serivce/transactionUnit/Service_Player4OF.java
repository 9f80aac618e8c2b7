/*
 * Adapts the shared player service to an OpenFeint user. The constructor casts the opaque user
 * object it is given, and the name and ID accessors read straight from that user. A load clears
 * the player's friend list and starts a friend fetch through `getFriends`. The fetch's callback
 * receives the player value object, the friend count, the amf service and the listener. The user
 * is then stored as the player's `userInfo`.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Item;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetFriendsCB_OF;
import cn.solleno.goblinTD.serivce.transactionUnit.player.IListner_OnUserPhotoLoaded;

import com.openfeint.api.resource.User;

/**
 * Player服务类，management Vo_Player
 */
public class Service_Player4OF extends Service_Player {

    private User currUser = null;

    public Service_Player4OF(Context mContext, Service_Item mItemSerivce, Service_Hero mHeroSerivce,
            Service_Conf mServiceConf, Service_Amf mAmfSerivce, Service_Clock mServiceClock,
            IListner_OnUserPhotoLoaded currVoFilledS, Object currUserObject) {
        super(mContext, mItemSerivce, mHeroSerivce, mServiceConf, mAmfSerivce, mServiceClock, currVoFilledS);
        // The cast throws ClassCastException for any object that is not an OpenFeint User. A null
        // passes through and fails later, in `getUserVo_Name` or `getUserVo_ID`.
        this.currUser = (User) currUserObject;
    }

    @Override
    protected void loadUserInfoOnOpenFeint(int onFriendsGotNumber, IListner_OnUserPhotoLoaded listner_OnVoFilled) {

        // Cleared before the fetch starts, so friends from an earlier load are not kept alongside
        // the new ones.
        this.vo_Player.friends.clear();
        this.currUser.getFriends(new Event_GetFriendsCB_OF(vo_Player, onFriendsGotNumber, amfSerivce,
                listner_OnVoFilled));
        this.vo_Player.userInfo = this.currUser;
    }

    @Override
    public Object getUserVo() {
        return this.currUser;
    }

    @Override
    public String getUserVo_Name() {
        // Reads the public `name` field, while the ID comes from the `userID()` method.
        return currUser.name;
    }

    @Override
    public String getUserVo_ID() {
        return currUser.userID();
    }
}
