package cn.solleno.goblinTD.event.trade;

/**
 * 出击
 */
public interface IListener_Trade_Caravan_Go {
}
