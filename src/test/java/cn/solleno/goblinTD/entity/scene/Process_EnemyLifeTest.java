/*
 * Checks an enemy life bar built from a three-tile frame sheet. The inner bar follows the frame's
 * position, its width scales with the life given to setProcess, and the frame's tile index changes
 * after a change of life. The engine is started on a one-layer scene and time is moved on with the
 * main looper's idleFor, so positions and tiles are read only after the scene has had time to
 * update.
 */
package cn.solleno.goblinTD.entity.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Process_EnemyLifeTest {

	@Test
	public void barFollowsItsFrameShrinksWithLifeAndFlashesOnDamage() {
		Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(1024, 768), new ZoomCamera(0, 0, 1024, 768)));
		Scene scene = new Scene(1);
		engine.setScene(scene);
		engine.start();
		// A 156x8 frame sheet of three 52x8 tiles: the bar inside it is 48 wide.
		TiledTextureRegion frameTiles = new TiledTextureRegion(new Texture(256, 16, TextureOptions.DEFAULT), 0, 0, 156, 8, 3, 1);
		Process_EnemyLife life = new Process_EnemyLife(-1000, -1000, frameTiles, null);
		scene.getLayer(0).addEntity(life);

		// Only the frame is moved, after creation at -1000,-1000, which checks that the bar moves
		// with it: 100,50 becomes 102,52, an inset of 2 on each axis that centres the 48-wide bar
		// in the 52-wide tile.
		life.getFrame().setPosition(100, 50);
		life.setProcess(100);
		idle(60);
		assertEquals(102f, life.getProcess().getX(), 0f);
		assertEquals(52f, life.getProcess().getY(), 0f);
		assertEquals(0, frameTiles.getCurrentTileIndex());

		life.setProcess(25);
		// A quarter of life gives a quarter of the 48-pixel bar: 48 * 25 / 100 = 12.
		assertEquals(12f, life.getProcess().getWidth(), 0.001f);
		idle(150);
		assertEquals(1, frameTiles.getCurrentTileIndex());

		life.setProcess(60);
		idle(500);
		assertEquals(2, frameTiles.getCurrentTileIndex());
	}

	private static void idle(long pMilliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}
}
