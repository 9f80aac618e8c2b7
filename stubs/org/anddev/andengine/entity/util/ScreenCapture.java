// Stand-in for the engine's ScreenCapture: an entity that would save the next rendered frame.
// Nothing is rendered here, so every capture reports failure to its callback.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.entity.Entity;

public class ScreenCapture extends Entity {

	public void capture(final int pWidth, final int pHeight, final String pFilePath, final IScreenshotCallback pScreenshotCallback) {
		pScreenshotCallback.onScreenCaptureFailed(pFilePath, new UnsupportedOperationException("No renderer to capture " + pWidth + "x" + pHeight));
	}

	public interface IScreenshotCallback {
		public void onScreenCaptured(final String pFilePath);

		public void onScreenCaptureFailed(final String pFilePath, final Exception pException);
	}
}
