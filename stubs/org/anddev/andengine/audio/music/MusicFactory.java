// Stand-in for the engine's MusicFactory: makes a track of an asset, failing as a real load
// would when the asset is missing.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
