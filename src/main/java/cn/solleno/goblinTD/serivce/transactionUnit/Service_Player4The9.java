/*
 * Follows the same load flow as the OpenFeint variant, but is bound to the other User type and
 * reports through `Event_GetFriendsCB_The9`. Loading clears the player's friends, hands the player
 * value object, friend count, amf service and listener to that callback through `getFriends`, and
 * records the user as `userInfo`. Accessors return the stored user, its `name` field and its
 * `userID()`.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Item;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetFriendsCB_The9;
import cn.solleno.goblinTD.serivce.transactionUnit.player.IListner_OnUserPhotoLoaded;
import cn.obvorix.api.resource.User;

/**
 * Player服务类，management Vo_Player
 */
public class Service_Player4The9 extends Service_Player {

    /**
     * Stays null only if null was passed to the constructor; every accessor except `getUserVo`
     * then throws NullPointerException.
     */
    private User currUser = null;

    public Service_Player4The9(Context mContext, Service_Item mItemSerivce, Service_Hero mHeroSerivce,
            Service_Conf mServiceConf, Service_Amf mAmfSerivce, Service_Clock mServiceClock,
            IListner_OnUserPhotoLoaded currVoFilledS, Object currUserObject) {
        super(mContext, mItemSerivce, mHeroSerivce, mServiceConf, mAmfSerivce, mServiceClock, currVoFilledS);
        // The cast requires a User from the cn.obvorix package, which is a different type from
        // the one used by the OpenFeint service.
        this.currUser = (User) currUserObject;
    }

    @Override
    protected void loadUserInfoOnOpenFeint(int onFriendsGotNumber, IListner_OnUserPhotoLoaded listner_OnVoFilled) {

        // Emptied first so the callback does not mix new friends with ones from an earlier load.
        this.vo_Player.friends.clear();
        this.currUser.getFriends(new Event_GetFriendsCB_The9(vo_Player, onFriendsGotNumber, amfSerivce,
                listner_OnVoFilled));
        // `userInfo` holds the platform user object itself, not a copy.
        this.vo_Player.userInfo = this.currUser;
    }

    @Override
    public Object getUserVo() {
        return this.currUser;
    }

    @Override
    public String getUserVo_Name() {
        return currUser.name;
    }

    @Override
    public String getUserVo_ID() {
        return currUser.userID();
    }
}
