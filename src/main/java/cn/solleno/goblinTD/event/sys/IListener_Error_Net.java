package cn.solleno.goblinTD.event.sys;

/**
 * Reports a network failure to the caller.
 */
public interface IListener_Error_Net {

    /**
     * 联网异常
     *
     * @param e 异常
     */
    public void error(Exception e);

}
