// Stand-in for the engine's Sound: a loaded effect; playing it only hands out a stream id.
package org.anddev.andengine.audio.sound;

public class Sound {

	private final SoundManager mSoundManager;
	private float mVolume = 1;

	Sound(final SoundManager pSoundManager) {
		this.mSoundManager = pSoundManager;
	}

	/** The id of the new stream. */
	public int play() {
		return this.mSoundManager.nextStreamID();
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
