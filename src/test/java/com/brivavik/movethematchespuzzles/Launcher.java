package com.brivavik.movethematchespuzzles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game under Robolectric, the Android host here, and prints its log. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(GameMatchesActivity.class).setup();
	}
}
