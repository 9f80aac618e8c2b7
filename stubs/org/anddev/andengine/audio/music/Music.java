// Stand-in for the engine's Music: a track's playing state; nothing is heard.
package org.anddev.andengine.audio.music;

public class Music {

	private boolean mPlaying;
	private boolean mReleased;
	private boolean mLooping;
	private float mVolume = 1;

	Music() {
	}

	/**
	 * This only marks the track as playing, while AndEngine's Music starts its MediaPlayer and
	 * makes sound.
	 */
	public void play() {
		if (this.mReleased) {
			throw new IllegalStateException("Music was released");
		}
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
