/*
 * For a hit enemy of type 16 that passes the isBingo check, picks one other enemy at random,
 * multiplies its hit points by 1+P2, caps them at hpMax, then updates the view and fires the
 * target's blood listener. The candidate list and chosen index are fields that are reused across
 * calls.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.resistance;

import android.content.Context;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_GetEnemyTower;
import cn.elromex.common.math.MathPlus;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resistance link that, with probability P1, raises the hit points of one other random enemy by
 * the share P2 when the enemy is of type 16.
 */
public class MagicResistanceRandomBackBlood extends ResistanceStream
{
    private List<Sprite_Enemy> targets =new ArrayList<Sprite_Enemy>();
    private int index=0;
    private float P1 = 0;
    private float P2 = 0;

    public MagicResistanceRandomBackBlood(Service_Conf service_Conf, Context mContext)
    {
        P1 = service_Conf.getParams(mContext, "EPT", "1", "4", "P1");
        P2 = service_Conf.getParams(mContext, "EPT", "1", "4", "P2");
    }
    
    @Override
    public Sprite_Enemy Execute()
    {
        // The links above run first, so this effect follows the clear link's effect on the same
        // enemy.
        Sprite_Enemy enemy =super.Execute();
        if(enemy.getVo().enemyType==16&&MathPlus.isBingo(P1*100))
            RandomBackBlood(enemy);
        return enemy;
    }
    
    
    public void RandomBackBlood(Sprite_Enemy enemy )
    {                         
        try
        {
            US_GetEnemyTower usGetEnemyTower;
            // The list is cleared first so candidates from a previous hit do not carry over.
            targets.clear();
            usGetEnemyTower = US_GetEnemyTower.getUsGetEnemyTower(Service_Transaction.getInstance());
            List<Object> enemies = usGetEnemyTower.gETEnemies();
            for (int i = 0; i < enemies.size(); i++)
            {
                Sprite_Enemy Enemy = (Sprite_Enemy)enemies.get(i);
                // Skips the hit enemy itself by identity and any enemy in state 98475 or 18475.
                // With three enemies, one of them the hit enemy, at most two candidates remain.
                if (enemy!=Enemy&&Enemy.getVo().state != 98475 && Enemy.getVo().state != 18475)
                    targets.add(Enemy);
            }
            if(targets.size()>0)
            {
                // Math.random() lies in [0,1), so the index stays within 0..size-1. With two
                // candidates, a draw of 0.7 gives index 1.
                index = (int)(Math.random()*targets.size()); 
                // The int cast below truncates: hp 7 with P2 0.2 gives 8.4, which is stored as 8.
                Sprite_Enemy target = targets.get(index);
                // With hp 50 and P2 0.2 the result is 60; the next step caps it at hpMax.
                target.getVo().defense.hp = (int)(target.getVo().defense.hp*(1+P2));
                if(target.getVo().defense.hp>target.getVo().defense.hpMax)
                {
                    target.getVo().defense.hp=target.getVo().defense.hpMax;
                }
                ((UI_Mutual) UI_Mutual_Base.getInstance()).um_Attack.us_Enemy.addLiefView(enemy);
                // The listener receives the target only after its hp has been capped.
                target.getVo().listener_Enemy_TaskBlood.action(target);
            }
        }
        catch (MalformedURLException e1)
        {
            // A MalformedURLException raised in the block is only printed, so Execute still
            // returns the enemy and the next link runs.
            e1.printStackTrace();
        }
    }
}
