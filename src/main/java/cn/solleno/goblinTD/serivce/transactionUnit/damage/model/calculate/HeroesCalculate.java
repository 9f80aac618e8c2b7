/*
 * Adjusts hero damage by tower type. Type 1 goes through the gun hero stream, type 2 goes through
 * the magic hero stream, and any other type gets the input back narrowed to float.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model.calculate;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class HeroesCalculate
{
    
    public HeroesCalculate()
    {
    
    }
    
    public static float getHeroesCalculate(double damage, Vo_Tower voTower, Sprite_Enemy enemy)
    {
        return     HeroesFactoryCalculate(damage, voTower,enemy);
    }
    
    public static float HeroesFactoryCalculate(double damage, Vo_Tower voTower, Sprite_Enemy enemy)
    {
        // This is the default result for types other than 1 and 2, so type 0 with damage 12.5
        // returns 12.5f.
        float damage_1 = (float)damage;
            // Both cases hand FactoryStream the original damage cast to float and pick the stream
            // constant from the tower type.
            switch (voTower.type)
            {
            case 1: 
            {
                damage_1 = FactoryStream.getInstance().HeroStream(FactoryStream.GunStream, (float)damage);
            }
            break;
            case 2: 
            {
                damage_1 = FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream, (float)damage);                
            }
            break;
            default:
                break;
            }
        return damage_1;
    }
}
