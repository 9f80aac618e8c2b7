package cn.solleno.goblinTD.event.sys;

/**
 * Result callback for an initialization step.
 */
public interface IListener_Inited {
    /**
     * 成功
     */
    public void onSuccess();

    /**
     * 失败
     *
     * @param msg 消息
     */
    public void onFailure(String msg);
}
