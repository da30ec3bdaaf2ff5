/*
 * Checks MatchGrid against level files, shape counts and touch areas. Level text read from assets,
 * or written and read back from storage, must round-trip through toLevelStrings. Square and
 * triangle outlines of every size must each count as exactly one shape, and a loose extra match
 * must fail isFullyMatched or verifyMatchSet. Touching the middle of each live slot must change
 * that slot alone.
 */
package com.brivavik.movethematchespuzzles;

import android.view.MotionEvent;

import com.brivavik.movethematchespuzzles.MatchGrid.GridType;
import com.brivavik.movethematchespuzzles.Tile.TileState;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GridTest extends GameTestBase {

	@Test
	public void aLevelFileFillsExactlyItsFlaggedSlots() throws Exception {
		start();
		// The level file name ends in "s" or "l" depending on the screen size.
		String file = "lvl/box1" + (GameMatchesActivity.isSmallScreen ? "s" : "l");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open(file)))) {
			String[] lines = activity.grid.toLevelStrings();
			assertEquals(in.readLine(), lines[0]);
			assertEquals(in.readLine(), lines[1]);
		}
	}

	@Test
	public void aChangedGridIsSavedAndLoadedBackFromStorageAndAShortFileLoads() {
		start();
		// Changes two slots so that the saved grid differs from the asset file.
		tap(grid()[2][0].rightMatch);
		tap(grid()[2][1].rightMatch);
		String[] changed = activity.grid.toLevelStrings();
		activity.grid.saveLevel("mine");
		// Makes loadLevel read the files in storage instead of the assets.
		GameMatchesActivity.loadFromStorage = true;
		MatchGrid loaded = new MatchGrid(activity, 18, 85, 3, 1, 10, 80, GridType.BOXGRID);
		loaded.loadLevel("mine", GameMatchesActivity.isSmallScreen);
		assertArrayEquals(changed, loaded.toLevelStrings());
		// A one-line, two-character file: the missing characters and the missing line must load as
		// zeros across all 25 places.
		GameMatchesActivity.writeLevelFile("short" + (GameMatchesActivity.isSmallScreen ? "s" : "l"), new String[] {"01"});
		loaded.releaseCells();
		loaded = new MatchGrid(activity, 18, 85, 3, 1, 10, 80, GridType.BOXGRID);
		loaded.loadLevel("short", GameMatchesActivity.isSmallScreen);
		assertEquals("0100000000000000000000000", loaded.toLevelStrings()[0]);
		assertEquals("0000000000000000000000000", loaded.toLevelStrings()[1]);
	}

	private static void place(Tile tile) {
		tile.getGroup().placeMatch(tile);
	}

	/** counts[size - 1] for squares of every size, as the game adds them up. */
	private static int[] squares(MatchGrid g) {
		return new int[] {g.countSquares(), g.countPattern3(), g.countPattern4(), g.countPattern5(), g.countPattern6()};
	}

	@Test
	public void squaresOfEverySizeAreCountedAndLooseMatchesFound() {
		start();
		for (int size = 1; size <= 5; size++) {
			MatchGrid g = new MatchGrid(activity, 18, 85, 5, 5, 2, 40, GridType.BOXGRID);
			// Outlines a size-by-size square from point (0, 0). For size 2, these are right
			// matches from (0,0), (1,0), (0,2) and (1,2) and down matches from (0,0), (0,1), (2,0)
			// and (2,1).
			for (int i = 0; i < size; i++) {
				place(g.grid[i][0].rightMatch);
				place(g.grid[i][size].rightMatch);
				place(g.grid[0][i].downMatch);
				place(g.grid[size][i].downMatch);
			}
			int[] expected = new int[5];
			expected[size - 1] = 1;
			assertArrayEquals("size " + size, expected, squares(g));
			assertTrue(g.isFullyMatched());
			// A down match that closes no square is placed, and the count is run first in
			// checkSolution's order; the extra match must then fail isFullyMatched.
			place(g.grid[2][2].downMatch);
			squares(g);
			assertFalse(g.isFullyMatched());
			g.releaseCells();
		}
		MatchGrid full = new MatchGrid(activity, 18, 85, 5, 5, 2, 40, GridType.BOXGRID);
		for (TileGroup group : full.cellList) {
			group.placeMatch(group.rightMatch);
			group.placeMatch(group.downMatch);
		}
		// A full 5 by 5 grid holds 25 + 16 + 9 + 4 + 1 squares.
		assertArrayEquals(new int[] {25, 16, 9, 4, 1}, squares(full));
		assertTrue(full.isFullyMatched());
	}

	private static int[] triangles(MatchGrid g) {
		return new int[] {g.countTrianglesA(), g.countTrianglesB(), g.countTrianglesC(), g.countTrianglesD(),
				g.countTrianglesE()};
	}

	@Test
	public void trianglesOfEverySizeBothWaysAreCountedAndLooseMatchesFound() {
		start();
		for (int size = 1; size <= 5; size++) {
			for (boolean upward : new boolean[] {true, false}) {
				// The upward outline starts at its apex, point (3, 0), and ends with size flat
				// matches along row size. The downward one starts with a flat top along row 0.
				MatchGrid g = new MatchGrid(activity, 18, 85, 7, 6, 49, 2, GridType.TRIANGLEGRID);
				// walk the outline: odd rows are unshifted, so their lower neighbours lie a column left
				int left = upward ? 3 : 0, right = upward ? 3 : size;
				for (int r = 0; r < size; r++) {
					if (upward) {
						place(g.grid[left][r].downLeftMatch);
						place(g.grid[right][r].downRightMatch);
						left -= r % 2;
						right += 1 - r % 2;
					} else {
						place(g.grid[r][0].flatMatch);
						place(g.grid[left][r].downRightMatch);
						place(g.grid[right][r].downLeftMatch);
						left += 1 - r % 2;
						right -= r % 2;
					}
				}
				for (int i = 0; upward && i < size; i++)
					place(g.grid[left + i][size].flatMatch);
				int[] expected = new int[5];
				expected[size - 1] = 1;
				assertArrayEquals("size " + size + (upward ? " up" : " down"), expected, triangles(g));
				assertTrue(g.verifyMatchSet());
				// A flat match far from the outline adds no triangle but must fail verifyMatchSet.
				place(g.grid[6][6].flatMatch);
				triangles(g);
				assertFalse(g.verifyMatchSet());
				g.releaseCells();
			}
		}
	}

	/** Touches each slot's middle in unlimited mode: exactly that slot must change. */
	private void eachSlotAnswersAtItsMiddle(Map<Tile, float[]> middles) {
		GameMatchesActivity.unlimitedMode = true;
		for (Map.Entry<Tile, float[]> slot : middles.entrySet()) {
			Map<Tile, TileState> before = new HashMap<Tile, TileState>();
			for (Tile tile : middles.keySet())
				before.put(tile, tile.getState());
			// Reset before each touch, because a change could complete the level and lock touch.
			GameMatchesActivity.touchLocked = false;
			touch(MotionEvent.ACTION_DOWN, slot.getValue()[0], slot.getValue()[1]);
			touch(MotionEvent.ACTION_UP, slot.getValue()[0], slot.getValue()[1]);
			for (Tile tile : middles.keySet())
				assertEquals(tile == slot.getKey(), before.get(tile) != tile.getState());
		}
	}

	@Test
	public void everySlotsTouchAreaLiesOnItsMatch() {
		start();
		activity.openLevel(2);
		Map<Tile, float[]> middles = new HashMap<Tile, float[]>();
		for (int c = 0; c < grid().length; c++)
			for (int r = 0; r < grid()[c].length; r++) {
				TileGroup point = grid()[c][r];
				// Points lie 50 units apart from (18, 85), so each straight slot's middle is 25
				// along.
				float x = 18 + 50 * c, y = 85 + 50 * r;
				live(middles, point.rightMatch, x + 25, y);
				live(middles, point.downMatch, x, y + 25);
				live(middles, point.crossMatch, x + 25, y + 25);
			}
		eachSlotAnswersAtItsMiddle(middles);

		activity.openLevel(4);
		middles.clear();
		for (int c = 0; c < grid().length; c++)
			for (int r = 0; r < grid()[c].length; r++) {
				TileGroup point = grid()[c][r];
				// Rows lie (int)(50 · √3 / 2) + 2 / 2 = 43 + 1 = 44 apart, and even rows are
				// shifted half a step. A diagonal's middle is 12.5 across and 22 down.
				float x = 18 + 50 * c + (r % 2 == 0 ? 25 : 0), y = 85 + 44 * r;
				live(middles, point.flatMatch, x + 25, y);
				live(middles, point.downRightMatch, x + 12.5f, y + 22);
				live(middles, point.downLeftMatch, x - 12.5f, y + 22);
			}
		eachSlotAnswersAtItsMiddle(middles);

		activity.openLevel(1);
		middles.clear();
		List<Tile> digit = activity.equation.getFirstDigit().tiles;
		// Segment middles of a 30 by 60 digit at (40, 320), with the middle bar at y 350.
		float[][] segments = {{55, 320}, {40, 335}, {70, 335}, {55, 350}, {40, 365}, {70, 365}, {55, 380}};
		for (int i = 0; i < 7; i++)
			middles.put(digit.get(i), segments[i]);
		eachSlotAnswersAtItsMiddle(middles);
	}

	private static void live(Map<Tile, float[]> middles, Tile tile, float x, float y) {
		// Destroyed slots have given their frames back and can't be touched, so they are left out.
		if (tile != null && !tile.hasState(TileState.DESTROYED))
			middles.put(tile, new float[] {x, y});
	}
}
