/*
 * Shows a short text on a background box in layer 15 of a scene and takes it away again after a
 * delay. The constructor measures the text, sizes the box and clamps it to a 1024 by 768 area,
 * then adds the box and the text to the layer. It also posts a delayed removal on a Handler. On
 * every update the box moves the text along with it. showToast first empties the whole layer, so
 * only the newest message shows.
 */
package cn.solleno.goblinTD.entity.dialog;

import android.os.Handler;

import cn.solleno.goblinTD.entity.text.TextParameter;
import cn.solleno.goblinTD.entity.text.Text_Toast;
import cn.solleno.goblinTD.entity.widget.Sprite_ToastBg;
import cn.solleno.goblinTD.ui.Resources;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;

public class Dialog_Toast {

	/**
	 * 创建提示
	 * @param scene
	 * @param pCentreX
	 * @param pCentreY
	 * @param mResources
	 * @param pText
	 * @param delayMillis
	 */
	public Dialog_Toast(final Scene scene, float pCentreX, float pCentreY, Resources mResources, String pText, long delayMillis) {
		// A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
		// that has one, and the removal runs on that thread.
		Handler mHandler = new Handler();
		// Created off-screen only so its size can be measured; the box's update moves it into
		// place.
		final Text_Toast toastText = new Text_Toast(new TextParameter(-1000, -1000, mResources.getDefaultFont(), pText));
		// 初始化框框的宽度和高度
		float pWidth = toastText.getWidth() + 20 * 2;
		// 20 pixels of padding on each side, so text of 100 by 30 gives a box of 140 by 70.
		float pHeight = toastText.getHeight() + 20 * 2;

		// 以中心为原点,定下背景框的左上角的点,并限制不可超出屏幕外
		float pX = pCentreX - pWidth / 2;
		// The box is centred on pCentreX, then kept within 0..1024. With width 140 and centre
		// 1000, pX starts at 930 and is pulled back to 884. A box wider than 1024 gets pX 0 and
		// still overflows.
		if (pX < 0) {
			pX = 0;
		} else if (pX + pWidth > 1024) {
			pX = 1024 - pWidth;
		}
		float pY = pCentreY - pHeight / 2;
		// The same clamp applied vertically against 768.
		if (pY < 0) {
			pY = 0;
		} else if (pY + pHeight > 768) {
			pY = 768 - pHeight;
		}

		// 创建背景框
		final Sprite_ToastBg spriteToast = new Sprite_ToastBg(Sprite_ToastBg.getSpriteParameter(pX, pY, pWidth, pHeight)) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// The box's top-left in scene coordinates plus the 20-pixel padding, so the text
				// stays inside the box wherever the box moves.
				float[] eyeCoordinates = convertLocalToSceneCoordinates(0, 0);
				float eyeX = eyeCoordinates[0];
				float eyeY = eyeCoordinates[1];
				toastText.setPosition(eyeX + 20, eyeY + 20);
			}

		};

		// 绑定到屏幕
		scene.getLayer(15).addEntity(spriteToast);
		scene.getLayer(15).addEntity(toastText);

		// 开始移除
		if (delayMillis > 0) {
			// A delay of zero or less posts nothing, and the toast stays until removeAll or
			// showToast clears the layer.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ILayer mILayer = scene.getLayer(15);
					synchronized (mILayer) {

						// Walks from the end so that each removal does not shift entries not yet
						// visited.
						for (int i = mILayer.getEntityCount() - 1; i >= 0; i--) {
							BaseSprite sprite = (BaseSprite) mILayer.getEntity(i);
							// Removes every entity of these two types on the layer, including
							// toasts added after this one, and leaves other entities in layer 15.
							if (sprite.getEntityType() == "Sprite_Toast" || sprite.getEntityType() == "ToastText") {
								mILayer.removeEntity(sprite, sprite.getTextureRegion().getTextureBuffer());
							}
						}
					}
				}

			}, delayMillis);
		}
	}

	public static void showToast(Scene scene, float pCentreX, float pCentreY, Resources mResources, String pText, long delayMillis) {
		// Emptying the layer first means a new toast replaces any earlier toast, along with
		// anything else on layer 15.
		removeAll(scene);
		new Dialog_Toast(scene, pCentreX, pCentreY, mResources, pText, delayMillis);
	}

	/**
	 * 统一移除所有Tips
	 * 
	 * @param scene
	 */
	public static void removeAll(Scene scene) {
		// Unlike the delayed removal, this drops every entity on layer 15 whatever its type,
		// walking from the end so indexes stay valid.
		ILayer mILayer = scene.getLayer(15);
		synchronized (mILayer) {
			for (int i = mILayer.getEntityCount() - 1; i >= 0; i--) {
				BaseSprite sprite = (BaseSprite) mILayer.getEntity(i);
				mILayer.removeEntity(sprite, sprite.getTextureRegion().getTextureBuffer());
			}
		}
	}

}
