package cn.solleno.goblinTD.event.trade;

/**
 * 交易终了
 */
public interface IListener_Trade_Caravan_TradingDone {
}
