package cn.solleno.goblinTD.event.trade;

/**
 * 开始购买
 */
public interface IListener_Trade_Caravan_Buy {
}
