/*
 * Creates a buff effect on an enemy through the UI_Mutual singleton's buff service and returns it.
 * It returns null when the UI is unavailable or the enemy is not alive, so callers must handle a
 * null effect.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.buff.SpriteBuff;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

public class Listener_Enemy_AttackEffect_Start implements IListener_Enemy_AttackEffect_Start{

	@Override
	public SpriteFam Effect_Start(Sprite_Enemy sprite_Enemy,int BuffType) {
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		SpriteBuff effectSprite = null;
		//施加敌人是否存活
		if(ui_Mutual==null)return null;
		if(ui_Mutual.um_Attack.us_Enemy.isEnemyAlive(sprite_Enemy)){
			effectSprite =ui_Mutual.um_Attack.us_Buff.addBuff(sprite_Enemy, BuffType);	
		}
		return effectSprite;
	}
}
