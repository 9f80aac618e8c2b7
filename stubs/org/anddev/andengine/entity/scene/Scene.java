// Stand-in for the engine's Scene: a fixed number of layers, update handlers, and touch areas.
// A touch goes to the touch areas that contain it (front to back: last registered first, when
// so set) until one takes it, then to the scene touch listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ILayer[] mLayers;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private boolean mOnAreaTouchTraversalFrontToBack;
	private boolean mAreaTouchEnabled = true;
	private boolean mOnSceneTouchListenerEnabled = true;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private ColorBackground mBackground;

	public Scene(final int pLayerCount) {
		this.mLayers = new ILayer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new DynamicCapacityLayer();
		}
	}

	public ILayer getLayer(final int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	public int getLayerCount() {
		return this.mLayers.length;
	}

	public ILayer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	/** Orders the layers by z-index, keeping the order of equal ones. */
	public void sortLayers() {
		Arrays.sort(this.mLayers, new Comparator<ILayer>() {
			public int compare(final ILayer pA, final ILayer pB) {
				return pA.getZIndex() - pB.getZIndex();
			}
		});
	}

	/**
	 * Only stores the background, and nothing reads it in this stub. The engine's Scene draws its
	 * background before its layers on every frame.
	 */
	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	public synchronized void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public synchronized void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public synchronized void unregisterTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
		if (this.mBoundTouchArea == pTouchArea) {
			this.mBoundTouchArea = null;
		}
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalFrontToBack = true;
	}

	public void setAreaTouchEnabled(final boolean pAreaTouchEnabled) {
		this.mAreaTouchEnabled = pAreaTouchEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnSceneTouchListenerEnabled(final boolean pOnSceneTouchListenerEnabled) {
		this.mOnSceneTouchListenerEnabled = pOnSceneTouchListenerEnabled;
	}

	/** When on, the touch area that took a press gets its moves and release wherever they are. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
		this.mBoundTouchArea = null;
	}

	/** Resets the update handlers. */
	public void reset() {
		for (final IUpdateHandler updateHandler : this.getUpdateHandlers()) {
			updateHandler.reset();
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : this.getUpdateHandlers()) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final ILayer layer : this.mLayers) {
			layer.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final ITouchArea bound = this.mBoundTouchArea;
		if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
			this.mBoundTouchArea = null;
		}
		if (this.mTouchAreaBindingEnabled && bound != null && action != TouchEvent.ACTION_DOWN) {
			if (this.onAreaTouchEvent(bound, pSceneTouchEvent)) {
				return true;
			}
		} else if (this.mAreaTouchEnabled) {
			final ITouchArea[] touchAreas;
			synchronized (this) {
				touchAreas = this.mTouchAreas.toArray(new ITouchArea[this.mTouchAreas.size()]);
			}
			for (int i = 0; i < touchAreas.length; i++) {
				final ITouchArea touchArea = touchAreas[this.mOnAreaTouchTraversalFrontToBack ? touchAreas.length - 1 - i : i];
				if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
					if (this.mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
						this.mBoundTouchArea = touchArea;
					}
					return true;
				}
			}
		}
		if (this.mOnSceneTouchListenerEnabled && this.mOnSceneTouchListener != null) {
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private boolean onAreaTouchEvent(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	private synchronized IUpdateHandler[] getUpdateHandlers() {
		return this.mUpdateHandlers.toArray(new IUpdateHandler[this.mUpdateHandlers.size()]);
	}

	public interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
