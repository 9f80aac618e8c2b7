package cn.solleno.goblinTD.event.stage;

import cn.solleno.goblinTD.vo.Vo_Stage;

/**
 * Fired at the end of each wave. eEnemy is the number of escaped enemies, and a negative money
 * marks a failed wave.
 */
public interface IListener_Stage_waveFinish {

    /**
     * 事件
     *
     * @param vo tLevel tower等级 money 金钱的
     */
    public void action(Vo_Stage vo, int enemyTCount, int eEnemy, int dp, int tLevel, int money);

}
