/*
 * For a hit enemy of type 21 that passes the isBingo check, picks one other enemy at random that
 * still has a positive Skills value for the current tower and plugin, and sets that value to zero.
 * The tower comes from getVoTower, which finds the tower the manager handed to the chain. The
 * transmittance key joins tower type and plugin type with a dash.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.resistance;

import android.content.Context;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_GetEnemyTower;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.common.math.MathPlus;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class MagicResistanceRandomInfect extends ResistanceStream
{
    private List<Sprite_Enemy> targets =new ArrayList<Sprite_Enemy>();
    /**
     * This value persists between calls. It changes only when the tower has a plugin whose mType
     * is not 500; otherwise the value from an earlier call, initially 0, is used.
     */
    private int plugin =0;
    private int index=0;
    private float P1=0;

    public MagicResistanceRandomInfect(Service_Conf service_Conf, Context mContext)
    {
        P1 =service_Conf.getParams(mContext, "EPT", "1", "2", "P1");
    }
    @Override
    public Sprite_Enemy Execute()
    {
        // Every earlier link has acted by the time this returns, so this effect is applied last.
        Sprite_Enemy enemy = super.Execute();
        if(enemy.getVo().enemyType==21&&MathPlus.isBingo(P1*100))
            RandomInfect(enemy);
        return enemy;
    }
    
    @Override
    public Vo_Tower getVoTower()
    {
        // Delegates to the base lookup, which walks up the chain and falls back to a parent's own
        // field when that parent's lookup gives null.
        return super.getVoTower();
    }
    
    public void RandomInfect(Sprite_Enemy enemy)                                                                                           
    {
        try
        {
            US_GetEnemyTower usGetEnemyTower;
            targets.clear();
            usGetEnemyTower = US_GetEnemyTower.getUsGetEnemyTower(Service_Transaction.getInstance());
            List<Object> enemies = usGetEnemyTower.gETEnemies();
            Vo_Tower voTower = getVoTower();
            List<Vo_T_Plugins> plugins = voTower.build.plaugins;
            // When several plugins qualify, the last one wins. Plugins of types 1, 500 and 4 leave
            // plugin at 4.
            for(int i=0;i<plugins.size();i++)
            {
                if(plugins.get(i).mType!=500)
                {
                    plugin= plugins.get(i).mType;
                }
            }
            for (int i = 0; i < enemies.size(); i++)
            {
                Sprite_Enemy Enemy = (Sprite_Enemy)enemies.get(i);
                if (enemy!=Enemy&&Enemy.getVo().state != 98475 && Enemy.getVo().state != 18475)
                {
                    // For example, tower type 2 with plugin 7 gives the key "2-7".
                    Vo_Transmittance transmittance = Enemy.getVo().defense.transmittance.get(voTower.type+"-"+plugin);
                    // Only enemies with a positive Skills value under that key become candidates.
                    if(transmittance.Skills >0)
                        targets.add(Enemy);
                }
            }
            if(targets.size()>0)
            {
                index = (int)(Math.random()*targets.size()); 
                Sprite_Enemy target = targets.get(index);
                // This writes through the same map entry, so the chosen enemy's Skills under this
                // key becomes 0. With no candidates, nothing changes.
                target.getVo().defense.transmittance.get(voTower.type+"-"+plugin).Skills = 0;
            }
        }
        catch (MalformedURLException e1)
        {
            // An exception raised in the block is only printed, leaving Execute to return the
            // enemy.
            e1.printStackTrace();
        }
    }
    
}
