// Stand-in for the engine's BufferObject: a buffer the engine would keep on the GPU (there is
// none here, so it holds nothing).
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
