// Stand-in for the engine's SoundManager: the effects made for the engine. Nothing plays here,
// so there is nothing to stop.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {

	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();
	private int mLastStreamID;

	void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	synchronized int nextStreamID() {
		return ++this.mLastStreamID;
	}

	public void stopAll() {
	}

	public void releaseAll() {
		this.mSounds.clear();
	}
}
