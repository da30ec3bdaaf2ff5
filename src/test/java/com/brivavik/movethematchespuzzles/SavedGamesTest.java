/*
 * Writes saved games through s with its own client and checks how the activity loads them. A
 * single save opens its level, and a conflict between two commits is settled in favour of the
 * later one. s keeps one store for every connected client, so the test client and the activity's
 * client see the same saves.
 */
package com.brivavik.movethematchespuzzles;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.b.s;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.d;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SavedGamesTest extends GameTestBase {
	private final GoogleApiClient client = new GoogleApiClient();

	/**
	 * The result callback runs before a returns, so opened[0] is already set when it is read.
	 */
	private Snapshot open() {
		Snapshot[] opened = new Snapshot[1];
		s.a(client, "progress0", true).setResultCallback(result -> opened[0] = result.c());
		return opened[0];
	}

	private void commit(Snapshot snapshot, int level) {
		snapshot.c().a(GameMatchesActivity.encode("" + level, 6).getBytes(StandardCharsets.UTF_8));
		s.a(client, snapshot, d.a).setResultCallback(result -> assertTrue(result.getStatus().isSuccess()));
	}

	@Test
	public void aSavedGameIsLoadedAtSignInAndItsLevelOpened() {
		client.connect();
		commit(open(), 4);
		start();
		assertEquals(3, activity.levelIndex);
		assertTrue(activity.snapshotLoaded);
		assertEquals(1, activity.snapshotLoadCount);
		assertEquals(4, LevelSolvedTest.level(GameSettings.getInstance().getLastLevelData()));
	}

	@Test
	public void aConflictLoadsTheNewerSave() {
		client.connect();
		// Both opens get the same stored time. The first commit replaces the slot with a newer
		// time, so the second commit, opened at the older time, is kept aside, and the next open
		// reports 4004.
		Snapshot first = open(), second = open();
		commit(first, 2);
		commit(second, 5);
		s.a(client, "progress0", false).setResultCallback(result -> assertEquals(4004, result.getStatus().getStatusCode()));
		start();
		// Level 5 was committed last and sits at index 4, so the activity took the later save; the
		// next open reports 0, showing the conflict is cleared.
		assertEquals(4, activity.levelIndex);
		s.a(client, "progress0", false).setResultCallback(result -> assertEquals(0, result.getStatus().getStatusCode()));
	}

	@Test
	public void deletingRemovesTheSavedGame() {
		start();
		SnapshotManager.save(activity, new byte[] {'['});
		SnapshotManager.deleteSnapshot(activity.getSnapshotName(0));
		// With create false and the snapshot gone, the open reports 4000, which is not success.
		s.a(activity.getApiClient(), activity.getSnapshotName(0), false).setResultCallback(result -> assertFalse(result.getStatus().isSuccess()));
	}
}
