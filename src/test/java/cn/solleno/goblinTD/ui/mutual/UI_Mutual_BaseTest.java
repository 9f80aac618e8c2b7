/*
 * Sends made-up touch events to the game's render surface and checks how the ZoomCamera responds:
 * one-finger drags pan it and two-finger pinches zoom it. touch builds a MotionEvent with one
 * pointer for each x, y pair, and drag and pinch build whole gestures from a down, some moves and
 * an up. The test runs as one sequence, so each step starts from the position and zoom the
 * previous step left.
 */
package cn.solleno.goblinTD.ui.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.R;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The player's fingers on the map (UI_Mutual_Base.onScroll): a drag pans the camera, at most 20
 * pixels an event, within the map's bounds (GameActivity: 1024 x 768); a pinch zooms it between 1
 * and 2.
 */
@RunWith(GoblinTestRunner.class)
public class UI_Mutual_BaseTest {

	/**
	 * Both fields are set at the start of the test method; the gesture helpers read them.
	 */
	private View surface;
	private ZoomCamera camera;

	/** A touch on the game's surface by one finger or two (x, y of each). */
	private void touch(int action, float... xy) {
		// xy holds an x and a y for each finger, so half its length is the pointer count; an odd
		// last value is ignored.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			// Pointer ids are the finger indices, 0 and 1, which pinch's pointer-down and
			// pointer-up actions address.
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The event goes through dispatchTouchEvent, so it reaches the surface's touch handling as
		// a real touch would; every event has down and event time 0.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/** One finger moved by dx, dy in each of the given moves. */
	private void drag(float dx, float dy, int moves) {
		touch(MotionEvent.ACTION_DOWN, 150, 150);
		for (int i = 1; i <= moves; i++) {
			// Each move is placed at i times the step from the start, so one move covers dx, dy
			// and n moves cover n steps.
			touch(MotionEvent.ACTION_MOVE, 150 + i * dx, 150 + i * dy);
		}
		touch(MotionEvent.ACTION_UP, 150 + moves * dx, 150 + moves * dy);
	}

	/** Two fingers spread (or closed, for a negative spread) by spread pixels in each of the moves. */
	private void pinch(float spread, int moves) {
		touch(MotionEvent.ACTION_DOWN, 100, 150);
		// Putting pointer index 1 into the action's index bits puts the second finger down 400
		// pixels right of the first.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 150, 500, 150);
		for (int i = 1; i <= moves; i++) {
			// Only the second finger moves, so the gap grows by spread on each move: 400, then
			// 500, and so on.
			touch(MotionEvent.ACTION_MOVE, 100, 150, 500 + i * spread, 150);
		}
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 150, 500 + moves * spread, 150);
		touch(MotionEvent.ACTION_UP, 100, 150);
	}

	@Test
	public void aDragPansTheCameraWithinTheMapAndAPinchZoomsItWithinItsLimits() throws Exception {
		GameActivity game = GameTestSupport.startTrained(null);
		surface = game.findViewById(R.id.td_rendersurfaceview);
		camera = game.getCamera();
		assertEquals(0, camera.getMinX(), 0);
		float x = camera.getCenterX(), y = camera.getCenterY();

		// the map follows the finger: 10 pixels to the left shows 10 more on the right; a fast move
		// of 50 pixels counts as 20
		drag(-10, -5, 1);
		assertEquals(x + 10, camera.getCenterX(), 0.01f);
		assertEquals(y + 5, camera.getCenterY(), 0.01f);
		drag(-50, 0, 1);
		// The 50-pixel move is capped at 20, so the camera ends 10 + 20 = 30 from where it
		// started.
		assertEquals(x + 30, camera.getCenterX(), 0.01f);
		// a long drag stops at the map's right and bottom edges, and back at its left and top ones
		drag(-30, -30, 100);
		assertEquals(1024, camera.getMinX() + camera.getWidth(), 0.01f);
		assertEquals(768, camera.getMinY() + camera.getHeight(), 0.01f);
		drag(30, 30, 100);
		assertEquals(0, camera.getMinX(), 0.01f);
		assertEquals(0, camera.getMinY(), 0.01f);

		// spreading two fingers by 100 pixels zooms in by 0.5, up to 2 at most
		pinch(100, 1);
		// The fingers go from 400 to 500 pixels apart, zoom 1 + 0.5.
		assertEquals(1.5f, camera.getZoomFactor(), 0.001f);
		// Three more spreads of 100 would reach 3, so the 2 asserted here is the upper clamp.
		pinch(100, 3);
		assertEquals(2, camera.getZoomFactor(), 0.001f);
		assertOnMap();
		// zoomed in, a drag moves half as far on the map
		x = camera.getCenterX();
		drag(-10, 0, 1);
		// At zoom 2, 10 screen pixels are 5 map units.
		assertEquals(x + 5, camera.getCenterX(), 0.01f);
		// closing them zooms out, down to 1 at least, and the camera stays on the map
		pinch(-60, 5);
		assertEquals(1, camera.getZoomFactor(), 0.001f);
		assertOnMap();
	}

	private void assertOnMap() {
		// The 0.01 slack allows for float rounding at the right and bottom edges.
		assertTrue(camera.getMinX() >= 0 && camera.getMinX() + camera.getWidth() <= 1024.01f);
		assertTrue(camera.getMinY() >= 0 && camera.getMinY() + camera.getHeight() <= 768.01f);
	}
}
