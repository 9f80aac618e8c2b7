/*
 * Currency and purchase contract: read a user's currency count, set it with extra data, register a
 * user id with the server, and fetch goods prices, goods data and payment data by type.
 */
package cn.elromex.amf;

import cn.solleno.goblinTD.paypal.vo.GoblinTD_GoodsDataVo;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;
import cn.solleno.goblinTD.paypal.vo.GoodsPriceVo;

public interface ICurrency{
    public int  getCurrencyCount(String userId) throws Exception;
    
    public int setCurrency(String userId, int cc, String extra);
    
    public boolean saveUserid2Server(String userId,int android_os_robotpieces);
    
    public GoodsPriceVo getGoodsPriceVo(String goodsType);
    
    public GoblinTD_GoodsDataVo getGoodsDataVo(String goodsDataType);
    
    public GoblinTD_PaymentDataVo getPaymentDataVo();
}
