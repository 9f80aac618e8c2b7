/*
 * A progress bar built from two entities in one layer: a coloured Rectangle fill and an animated
 * frame sprite drawn over it. On each update the frame places the fill 2 pixels inside itself, so
 * moving the frame moves the whole bar. setProcess takes a percentage, clamps it to 0..100, scales
 * the fill width to match, and records the previous and new values for subclasses.
 */
package cn.solleno.goblinTD.entity.scene;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * 基本进度条
 */
public class Process_Base extends DynamicCapacityLayer {

	protected float oldProcess = 0.0f;
	protected float nowProcess = 0.0f;

	private Rectangle process = null;
	private AnimatedSprite frame = null;

	public Process_Base(float pX, float pY, TiledTextureRegion pTiledTextureRegion, RectangleVertexBuffer pSpriteVertexBuffer) {
		
		// The fill starts off-screen and yellow. Its position comes from the frame's first update
		// and its size from the frame just below.
		this.process = new Rectangle(-1000, -1000, 48, 4, new RectangleVertexBuffer(GL11.GL_DYNAMIC_DRAW));
		this.process.setColor(1, 1, 0);

		this.frame = new AnimatedSprite(pX, pY, pTiledTextureRegion, pSpriteVertexBuffer) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// The fill is placed before the frame's own update, 2 pixels in from the frame's
				// top-left.
				Process_Base.this.process.setPosition(this.getX() + 2, this.getY() + 2);
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// The fill starts full with a 2-pixel inset on each side: a 52 by 8 frame gives a 48 by 4
		// fill. nowProcess still reads 0 until setProcess is called.
		this.process.setWidth(this.frame.getWidth() - 4);
		this.process.setHeight(this.frame.getHeight() - 4);
		// The fill is added first, so the frame is drawn over it.
		this.addEntity(this.process);
		this.addEntity(this.frame);

	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		this.process.setColor(pRed, pGreen, pBlue);
	}

	public void setProcess(float processValue) {

		// Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
		if (processValue < 0) {
			processValue = 0;
		}
		if (processValue > 100) {
			processValue = 100;
		}

		// The previous value is kept so that subclasses can tell a drop from a rise after calling
		// this.
		this.oldProcess = nowProcess;

		float width = this.frame.getWidth() - 4;
		// Width is proportional to the inner width: with a 52-pixel frame and a value of 25, the
		// fill is 48 * 0.25 = 12 pixels.
		width = width * (processValue / 100);
		this.process.setWidth(width);

		this.nowProcess = processValue;
	}

	/**
	 * @return the frame
	 */
	public AnimatedSprite getFrame() {
		return frame;
	}

	/**
	 * @return the process
	 */
	public Rectangle getProcess() {
		return process;
	}

}
