/*
 * Offline player service that keeps the base constructor's setup but turns every account- or
 * server-backed operation into a no-op. Money reads and writes return -1. Worker creation and
 * friend lookup return null, as do the user object, name and ID. Callers must handle those values
 * whenever the game runs without an online user.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Item;
import cn.solleno.goblinTD.serivce.transactionUnit.player.IListner_OnUserPhotoLoaded;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;

import java.net.MalformedURLException;

/**
 * Player服务类，management Vo_Player. 离线版本,OffLineMode
 */
public class Service_Player4OffLine extends Service_Player {

    public Service_Player4OffLine(Context mContext, Service_Item mItemSerivce, Service_Hero mHeroSerivce,
            Service_Conf mServiceConf, Service_Amf mAmfSerivce, Service_Clock mServiceClock,
            IListner_OnUserPhotoLoaded currVoFilledS) {

        super(mContext, mItemSerivce, mHeroSerivce, mServiceConf, mAmfSerivce, mServiceClock, currVoFilledS);

    }

    /**
     * Left empty, so no friend fetch starts, `vo_Player.friends` keeps what it held and the
     * listener is never called.
     */
    @Override
    protected void loadUserInfoOnOpenFeint(int onFriendsGotNumber, IListner_OnUserPhotoLoaded listner_OnVoFilled) {

    }

    @Override
    public int getGMoney() throws Exception {
        // Returns -1 at once, without any request.
        return -1;
    }

    @Override
    public int setGMoney(int diff) throws MalformedURLException {
        // The diff is ignored and nothing is stored; -1 is returned.
        return -1;
    }

    @Override
    public Vo_Worker creatWorker(Vo_friend friend) {
        // No worker can be built from a friend in this mode.
        return null;
    }

    @Override
    public Vo_friend getFriend(String id) {
        return null;
    }

    @Override
    public Object getUserVo() {
        // Name and ID below also return null, so anything printing or comparing them must expect
        // null.
        return null;
    }

    @Override
    public String getUserVo_Name() {
        return null;
    }

    @Override
    public String getUserVo_ID() {
        return null;
    }
}
