/*
 * Checks that GameSettings values persist through shared preferences in encoded form and are read
 * back after freshProcess, and that the sound and storage switches reach a started activity.
 */
package com.brivavik.movethematchespuzzles;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends GameTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void freshSettingsLoadAndAStoredValueIsReadBackEncoded() throws Exception {
		GameSettings.getInstance().loadSettings(app);
		// A fresh load gives an update value of 1.
		assertEquals(1, GameSettings.getInstance().getUpdateValue());
		GameSettings.getInstance().setUpdateValue(1234);
		// The preference stored under UPDSOL2 must not be the plain number text.
		assertNotEquals("1234", app.getSharedPreferences("GAME_DATA", 0).getString("UPDSOL2", null));
		freshProcess();
		GameSettings.getInstance().loadSettings(app);
		assertEquals(1234, GameSettings.getInstance().getUpdateValue());
		GameSettings.getInstance().setCountRated(3);
		GameSettings.getInstance().incrementCountRated();
		// incrementCountRated adds one, so 3 becomes 4.
		assertEquals(4, GameSettings.getInstance().getCountRated());
	}

	@Test
	public void soundAndStorageSettingsReachTheGame() {
		GameSettings.getInstance().loadSettings(app);
		GameSettings.getInstance().setSound(false);
		GameSettings.getInstance().setFromSd(true);
		// With sound off, playSound must count no play. After sound is turned back on and start
		// runs again, one play is counted.
		start();
		assertTrue(GameMatchesActivity.loadFromStorage);
		activity.playSound(activity.errorSound);
		assertEquals(0, activity.errorSound.getPlayCount());
		GameSettings.getInstance().setSound(true);
		start();
		activity.playSound(activity.errorSound);
		assertEquals(1, activity.errorSound.getPlayCount());
	}
}
