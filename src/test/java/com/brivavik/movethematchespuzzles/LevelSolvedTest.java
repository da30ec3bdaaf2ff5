/*
 * Solves the first level with its two taps and checks what follows: input locks, a particle effect
 * plays, and the solved dialog shows with a tinted icon. The level reached is stored both in
 * GameSettings and in the saved game. Confirming the dialog opens the next level, and a newly
 * built activity starts at that level too.
 */
package com.brivavik.movethematchespuzzles;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.google.android.gms.games.b.s;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LevelSolvedTest extends GameTestBase {

	/**
	 * Decodes the stored text and parses it as an int, so text that does not decode to digits
	 * throws NumberFormatException.
	 */
	static int level(String settingsData) {
		return Integer.parseInt(GameMatchesActivity.decode(settingsData, 6));
	}

	@Test
	public void solvingLocksPlaysTheEffectShowsTheTintedDialogAndKeepsProgress() {
		start();
		tap(grid()[2][0].rightMatch);
		tap(grid()[1][0].rightMatch);
		// The second tap solves the level, so input is locked before the third tap, which must
		// leave its match AKTIVNA.
		assertTrue(GameMatchesActivity.touchLocked);
		tap(grid()[0][0].rightMatch);
		assertTrue(grid()[0][0].rightMatch.hasState(Tile.TileState.AKTIVNA));

		idle(600);
		assertFalse(activity.effect.getParticles().isEmpty());
		assertTrue(activity.effect.getParticles().stream().anyMatch(p -> p.a().h() != 0));

		ColorDialog dialog = activity.solvedDialog;
		assertTrue(dialog.isShowing());
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable().getColorFilter());

		// The stored value is 2 while the solved level's index is 0, and index 1 is what opens
		// after confirming.
		assertEquals(2, level(GameSettings.getInstance().getLastLevelData()));
		// The pending result hands over its result at once, so this assertion runs before the next
		// line.
		s.a(activity.getApiClient(), activity.getSnapshotName(0), false).setResultCallback(result -> {
			try {
				assertEquals(2, level(new String(result.c().c().d(), StandardCharsets.UTF_8)));
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
		});

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(1, activity.levelIndex);
		assertNotNull(activity.equation);
		assertFalse(GameMatchesActivity.touchLocked);

		GameMatchesActivity restarted = Robolectric.buildActivity(GameMatchesActivity.class).setup().get();
		assertEquals(1, restarted.levelIndex);
	}
}
