package com.brivavik.movethematchespuzzles;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game as Android does and touches it through the activity's window. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	GameMatchesActivity activity;

	@Before
	public void freshProcess() throws Exception {
		// the settings singleton and the saved-games store outlive a test in this JVM
		Field settings = GameSettings.class.getDeclaredField("instance");
		settings.setAccessible(true);
		settings.set(null, null);
		Field saved = com.google.android.gms.games.b.s.class.getDeclaredField("saved");
		saved.setAccessible(true);
		((Map<?, ?>) saved.get(null)).clear();
	}

	GameMatchesActivity start() {
		activity = Robolectric.buildActivity(GameMatchesActivity.class).setup().get();
		return activity;
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Touches the scene point (x, y), mapped to the view as the screen would give it. */
	void touch(int action, float x, float y) {
		View view = activity.getWindow().getDecorView();
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * view.getWidth() / GameMatchesActivity.CAMERA_WIDTH,
				y * view.getHeight() / GameMatchesActivity.CAMERA_HEIGHT, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	static float[] centre(Tile tile) {
		org.andengine.c.f.a_2 frame = tile.getSprite();
		return new float[] {frame.h() + frame.J() / 2, frame.getY() + frame.K() / 2};
	}

	void tap(Tile tile) {
		float[] at = centre(tile);
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
	}

	void drag(Tile from, Tile to) {
		float[] start = centre(from), end = centre(to);
		touch(MotionEvent.ACTION_DOWN, start[0], start[1]);
		touch(MotionEvent.ACTION_UP, end[0], end[1]);
	}

	TileGroup[][] grid() {
		return activity.grid.grid;
	}
}
