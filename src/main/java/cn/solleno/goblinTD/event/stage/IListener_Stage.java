package cn.solleno.goblinTD.event.stage;

import cn.solleno.goblinTD.vo.Vo_Stage;

/**
 * General stage event; extra arguments are passed through unchanged and their meaning depends on
 * the event.
 */
public interface IListener_Stage {

    /**
     * 事件
     *
     * @param vo    关卡Vo
     * @param param 透传参数
     */
    public void action(Vo_Stage vo, Object... param);

}
