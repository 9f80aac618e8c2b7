/*
 * Builds and runs a fixed chain of three magic resistance links for one hit enemy and tower. The
 * links are created once per manager and are rewired on every Execute call onto a fresh root that
 * holds that call's enemy.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.resistance;

import android.content.Context;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class MagicResistanceManager
{
    private ResistanceStream stream = null;
    private ResistanceStream magicClear = null;
    private ResistanceStream magicRandomBlood = null;
    private ResistanceStream magicRandomInfect = null;

    public MagicResistanceManager(Service_Conf service_Conf, Context mContext)
    {
        magicClear = new MagicResistanceClear(service_Conf, mContext);
        magicRandomBlood = new MagicResistanceRandomBackBlood(service_Conf, mContext);
        magicRandomInfect = new MagicResistanceRandomInfect(service_Conf, mContext);
    }
    
    public void Execute(Sprite_Enemy enemy, Vo_Tower voTower)
    {
        // Chain: root -> clear -> random back blood -> random infect; executing the last link runs them all
        stream = new ResistanceStream(enemy);
        magicClear.Parent(stream);
        magicRandomBlood.Parent(magicClear);
        // Only the last link is given the tower. This Parent overload also writes the tower into
        // magicRandomBlood, which is where the last link's getVoTower lookup finds it.
        magicRandomInfect.Parent(magicRandomBlood,voTower);
        // Executing the last link recurses to the root before any override acts, so the effects
        // apply in the order clear, back blood, infect.
        magicRandomInfect.Execute();    
    }
    
}
