// Stand-in for the engine's BufferObjectManager: would upload buffers to the GPU again; there is
// no GPU here, so reloading does nothing.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {

	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	public void reloadBufferObject(final BufferObject pBufferObject) {
	}
}
