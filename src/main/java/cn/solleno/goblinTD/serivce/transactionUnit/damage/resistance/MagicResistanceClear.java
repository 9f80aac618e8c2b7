/*
 * Resistance link that, after the links above it have run, clears the task timer of an enemy of
 * type 37 when the isBingo check passes.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.resistance;

import android.content.Context;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.elromex.common.math.MathPlus;

public class MagicResistanceClear extends ResistanceStream
{
    private float P1 = 0;
    
    public MagicResistanceClear(Service_Conf service_Conf, Context mContext)
    {
        // P1 is read once here and scaled by 100 at check time, so a configured 0.25 is passed to
        // isBingo as 25.
        P1 =service_Conf.getParams(mContext, "EPT", "1", "1", "P1");
    }
    @Override
    public Sprite_Enemy Execute()
    {
        Sprite_Enemy enemy = super.Execute();
        if(enemy.getVo().enemyType==37&& MathPlus.isBingo(P1*100))
            enemy.getTaskInstance().ClearTaskTime();
        return enemy;
    }
    
}
