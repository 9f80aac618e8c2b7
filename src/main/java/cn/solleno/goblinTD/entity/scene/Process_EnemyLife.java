/*
 * A Process_Base bar for enemy life that starts green. On each setProcess call it plays the frame
 * animation when the value fell, then recolours the fill by the new value.
 */
package cn.solleno.goblinTD.entity.scene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * 怪物生命条
 */
public class Process_EnemyLife extends Process_Base {

	public Process_EnemyLife(float pX, float pY, TiledTextureRegion pTiledTextureRegion, RectangleVertexBuffer pSpriteVertexBuffer) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBuffer);
		this.setColor(0, 1, 0);
	}

	@Override
	public void setProcess(float processValue) {
		super.setProcess(processValue);

		// The parent has just set oldProcess and nowProcess, so this branch runs only when the
		// clamped value dropped.
		if (this.oldProcess > this.nowProcess) {
			this.getFrame().animate(100, 0);
		}

		// The bands use the raw argument, not the clamped one: above 60 is green, above 30 up to
		// 60 is yellow, and 30 or below is red. For example, 45 gives yellow, 150 gives green and
		// -5 gives red.
		if (processValue > 60) {
			this.setColor(0, 1, 0);
		} else if (processValue > 30 && processValue <= 60) {
			this.setColor(1, 1, 0);
		} else if (processValue <= 30) {
			this.setColor(1, 0, 0);
		}

	}
}
