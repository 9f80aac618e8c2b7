/*
 * A castle sprite placed at the last point of the current stage's first road, with touches passed
 * to an optional listener. getSpriteParameter fetches the transaction service singleton and takes
 * the road's end point. It then centres the sprite horizontally and mirrors its y value against a
 * height of 768.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.event.ui.IListener_OnCastleClick;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public class Sprite_Castle extends SpriteFam {

	public static final String DEFAULT_STATE = "default";

	private IListener_OnCastleClick iListenerOnCastleClick = null;

	public Sprite_Castle(SpriteParameter spriteParameter, IListener_OnCastleClick iListenerOnCastleClick) {
		// Registers under the fixed name "SpriteCastle" rather than
		// Sprite_Castle.class.getSimpleName().
		super(spriteParameter, "SpriteCastle", DEFAULT_STATE);
		this.iListenerOnCastleClick = iListenerOnCastleClick;
	}

	public static SpriteParameter getSpriteParameter() {
		// If the service lookup throws MalformedURLException, these -1000 start values go through
		// the same adjustments below.
		float pX = -1000;
		float pY = -1000;

		Service_Transaction service_Transaction;
		try {
			// 获取当前的服务
			service_Transaction = Service_Transaction.getInstance();

			// 获取出口
			List<ZB> road = service_Transaction.service_Stage.getVo().map.road.get(0);

			// 最后的点
			ZB zb = road.get(road.size() - 1);

			// 重新定义位置
			pX = zb.x;
			pY = zb.y;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		SpriteParameter spriteParameter = new SpriteParameter(pX, pY, "castle.lvl", null);

		// pX moves left by half the width to centre the sprite. pY is moved by half the height and
		// then mirrored against 768: with zb.y 100 and height 80, pY becomes 768 - 140 = 628, so
		// the sprite is centred on y 668.
		spriteParameter.pX -= spriteParameter.pWidth / 2;
		spriteParameter.pY += spriteParameter.pHeight / 2;
		spriteParameter.pY = 768 - spriteParameter.pY;

		return spriteParameter;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// 回调
		if (this.iListenerOnCastleClick != null) {
			// The listener sees every touch before super runs; the return value comes from
			// SpriteFam alone.
			this.iListenerOnCastleClick.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY, this);
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
