/*
 * Routes a tower's damage through the global plugin stream for tower types 0 and 3, and returns it
 * unchanged for every other type. The two public entry points only forward to ProductsCalculate.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model.calculate;

import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class GlobalCalculate
{
    public static float getGlobalPluginCalculate(Vo_Tower voTower, float damage)
    {
        return GlobalFactoryCalculate(voTower, damage);
    }
    
    public static float GlobalFactoryCalculate(Vo_Tower voTower, float damage)
    {
        damage = ProductsCalculate(voTower, damage);
        return damage;
    }
    
    public static float ProductsCalculate(Vo_Tower steamList, float damage)
    {
        // Types 0 and 3 take identical branches. For example, type 3 with damage 40 returns
        // whatever GlobalPluginsStream makes of 40, while type 1 returns 40.
        switch (steamList.type)
        {
            case 0:
            {
                damage = FactoryStream.getInstance().GlobalPluginsStream(damage);
            }
                break;
            case 3:
            {
                damage = FactoryStream.getInstance().GlobalPluginsStream(damage);
            }
                break;
            default:
                break;
        }
        return damage;
    }
}
