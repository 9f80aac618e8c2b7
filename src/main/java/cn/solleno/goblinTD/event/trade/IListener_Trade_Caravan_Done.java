package cn.solleno.goblinTD.event.trade;

/**
 * 交易成功
 */
public interface IListener_Trade_Caravan_Done {
}
