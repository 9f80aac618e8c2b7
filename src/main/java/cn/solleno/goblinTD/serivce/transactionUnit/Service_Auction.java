/*
 * Wraps an auction web service obtained from Service_Amf on every call. The uid fixed at
 * construction identifies the current user as buyer, seller or owner. Write calls check the
 * auction's fields first and return false or null without contacting the service when a check
 * fails. Exceptions from the service propagate to the caller.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.elromex.amf.IAuction;

import java.util.List;

public class Service_Auction{
    /**
     * The acting user's id. It is sent with purchases and written into auctions this user creates
     * or checks.
     */
    private String uid = null;
    private Service_Amf service_Amf = null;
    
    public Service_Auction(Service_Amf service_Amf, String uid) {
        this.service_Amf = service_Amf;
        this.uid = uid;
    }

    /**
     * 获取拍卖列表
     * 
     * @return 拍卖列表
     */
    public List<Vo_Auction> getAuctionList() throws Exception {

        IAuction iAuction = this.service_Amf.getAuctionWebService();
        List<Vo_Auction> result = iAuction.getAuctionList();

        return result;
    }
    
    /**
     * 分页获得拍卖列表
     * 
     * @param start 起始位置
     * @param size 获得记录的数量
     * @return 拍卖列表
     */
    public List<Vo_Auction> getAuctionListLimit(int start, int size) throws Exception {
        IAuction iAuction = this.service_Amf.getAuctionWebService();
        List<Vo_Auction> list = iAuction.getAuctionListLimit(start, size);
        return list;
    }
    
    /**
     * 购买一项拍卖
     * 
     * @param aAuction 拍卖信息
     * @return 购买结果
     */
    public boolean buyAAuction(Vo_Auction aAuction) throws Exception {
        boolean result = false;
        // aAuction must be non-null, because the first field read would throw
        // NullPointerException. Either price or gPrice of at least 1 passes, so price 0 with
        // gPrice 5 is accepted here.
        if(aAuction.from_userid!=null && (aAuction.price>=1 || aAuction.gPrice>=1) && aAuction.id>=1
                && aAuction.uuid!=null && aAuction.count>=1){
            
            IAuction iAuction = this.service_Amf.getAuctionWebService();
            result = iAuction.buyAAuction(aAuction, uid);
        }
        return result;
    }
    
    /**
     * 添加一项拍卖
     * 
     * @param aAuction 要添加一项拍卖
     * @return 是否添加成功
     */
    public boolean addAuction(Vo_Auction aAuction) throws Exception {
        boolean result = false;
        if(aAuction!=null){
            IAuction iAuction = this.service_Amf.getAuctionWebService();
            // Overwrites the caller's from_userid with uid, which changes the passed object.
            aAuction.from_userid = uid;
            result = iAuction.addAuction(aAuction);
        }
        
        return result;
    }
    
    /**
     * 验证道具数量
     * 
     * @param aAuction 要验证的拍卖道具
     * @return 验证通过的拍卖道具
     */
    public Vo_Auction getSellerAuction(Vo_Auction aAuction) throws Exception {
        Vo_Auction result = null;
        // Stricter than buyAAuction: price itself must be at least 1, so price 0 with gPrice 5
        // returns null. from_userid must be non-null even though it is then replaced by uid.
        if(aAuction!=null && aAuction.from_userid!=null && aAuction.price>=1 &&
                aAuction.id>=1 && aAuction.uuid!=null && aAuction.count>=1){
            IAuction iAuction = this.service_Amf.getAuctionWebService();
            aAuction.from_userid = uid;
            result = iAuction.getSellerAuction(aAuction);
        }
        
        return result;
    }
    
    /**
     * 获得自己拍卖的商品
     * 
     * @return 返回自己拍卖的商品
     */
    public List<Vo_Auction> getAllAuctionsOfSeller() throws Exception {
        IAuction iAuction = this.service_Amf.getAuctionWebService();
        return iAuction.getAllAuctionsOfSeller(uid);
    }

    /**
     * 获得好友的拍卖商品
     * 
     * @param friendId 好友id
     * @return 好友拍卖的商品
     */
    public List<Vo_Auction> getAllAuctionsOfFriend(String friendId) throws Exception {
        IAuction iAuction = this.service_Amf.getAuctionWebService();
        // Reuses the seller query with the friend's id in place of uid.
        return iAuction.getAllAuctionsOfSeller(friendId);
    }
    
    /**
     * 得到拍卖的总数量
     * 
     * @return 拍卖的总数量
     */
    public int getAuctionsCount() throws Exception {
        IAuction iAuction = this.service_Amf.getAuctionWebService();        
        return iAuction.getAuctionCount();
    }
    
    /**
     * 获得稀有商品的数量
     * 
     * @param arrInt 品质
     * @return 稀有商品的数量
     */
    public int getRareAuctionsCount(int[] arrInt) throws Exception {
        // The quality array is passed to the service unchanged.
        IAuction iAuction = this.service_Amf.getAuctionWebService();
        return iAuction.getRareAuctionCount(arrInt);
    }
    
    /**
     * 分页获得指定品质的道具
     * 
     * @param arrInt 品质
     * @param start 起始位置
     * @param size 道具的数量
     * @return 指定品质的道具列表
     */
    public List<Vo_Auction> getRareAuctionListLimit(int[] arrInt, int start, int size) throws Exception {
        IAuction iAuction = this.service_Amf.getAuctionWebService();
        List<Vo_Auction> list = iAuction.getRareAuctionListLimit(arrInt, start, size);
        return list;
    }
}
