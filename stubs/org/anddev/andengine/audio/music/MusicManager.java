// Stand-in for the engine's MusicManager: the tracks made for the engine.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {

	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public void releaseAll() {
		for (final Music music : this.mMusics) {
			music.release();
		}
		this.mMusics.clear();
	}
}
