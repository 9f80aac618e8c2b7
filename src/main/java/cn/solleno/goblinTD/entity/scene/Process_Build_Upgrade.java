/*
 * A Process_Base progress bar that also carries the Vo_Tower it belongs to. The tower is set once
 * in the constructor and read back with getVo, and the bar's behaviour is otherwise unchanged.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.vo.Vo_Tower;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * 升级和升阶的进度条
 */
public class Process_Build_Upgrade extends Process_Base {

	private Vo_Tower voTower = null;

	public Process_Build_Upgrade(float pX, float pY, TiledTextureRegion pTiledTextureRegion, RectangleVertexBuffer pSpriteVertexBuffer, Vo_Tower voTower) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBuffer);
		this.voTower = voTower;
	}

	public Vo_Tower getVo() {
		return this.voTower;
	}

}
