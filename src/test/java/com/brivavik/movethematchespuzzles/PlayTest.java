/*
 * Plays levels through taps and drags and checks tile states, the static move counters, the pile
 * of pieces, the move text, and the warnings and sounds a refused move gives. Each test calls
 * start and then opens a level by index. openLevel resets the board, so a level can be replayed
 * from scratch. PLAYS pairs every level with a solving tap sequence and a failing one, and the
 * last test replays them all, taking touchLocked as the sign that a level is solved.
 */
package com.brivavik.movethematchespuzzles;

import com.brivavik.movethematchespuzzles.Tile.TileState;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayTest extends GameTestBase {

	@Test
	public void startOpensTheFirstLevelWithItsPileTextsAndArt() {
		start();
		assertEquals(0, activity.levelIndex);
		// Counts the characters other than '0' in the first two level strings; the first level has
		// seven.
		assertEquals(7, activity.grid.toLevelStrings()[0].replace("0", "").length()
				+ activity.grid.toLevelStrings()[1].replace("0", "").length());
		assertTrue(ShadowLog.getLogsForTag(GameMatchesActivity.TAG).stream().anyMatch(l -> l.msg.equals("Level 1 opened")));
		// the move info is drawn letter by letter with the stroke font
		assertEquals("Moves 0/1", activity.moveInfo.getText());
		assertTrue(activity.moveInfo.getFont() instanceof StrokeText);
		// Nine letters drawn is the length of "Moves 0/1", one per character.
		assertEquals(9, activity.moveInfo.getFont().getLettersDrawn());
		// a pile of moveLimit places, none taken; the rest put away
		List<TileGroup> pile = activity.moveCounter.pieces;
		assertTrue(pile.get(0).getTopTile().getSprite().isVisible());
		assertFalse(pile.get(1).getTopTile().getSprite().isVisible());
		assertEquals(64, activity.frameRegion.getWidth());
		assertEquals(8, activity.frameRegion.getHeight());
	}

	@Test
	public void moveLevelTapMovesAndTheLimitWarns() {
		start();
		// Level one allows one moved match: taking it removes a piece from the pile, and placing
		// it elsewhere returns the piece and turns the removed count into a placed count.
		Tile taken = grid()[2][0].rightMatch, empty = grid()[2][1].rightMatch;
		TileGroup piece = activity.moveCounter.pieces.get(0);
		tap(taken);
		assertTrue(taken.hasState(TileState.UMAKNJENA));
		assertEquals(1, GameMatchesActivity.removedCount);
		assertTrue(piece.isRemoved());
		tap(empty);
		assertTrue(empty.hasState(TileState.DODANA));
		assertEquals(0, GameMatchesActivity.removedCount);
		assertEquals(1, GameMatchesActivity.placedCount);
		assertFalse(piece.isRemoved());
		assertEquals("Moves 1/1", activity.moveInfo.getText());
		assertFalse(GameMatchesActivity.touchLocked);
		// With the one move used up, a further tap is refused: the match stays AKTIVNA, the error
		// sound plays once and the limit warning shows.
		tap(grid()[0][0].rightMatch);
		assertTrue(grid()[0][0].rightMatch.hasState(TileState.AKTIVNA));
		assertEquals(1, activity.errorSound.getPlayCount());
		assertTrue(activity.limitWarning.isVisible());
	}

	@Test
	public void moveLevelDragMovesAndDragBackOntoAMatchUndoes() {
		start();
		Tile taken = grid()[2][0].rightMatch, empty = grid()[2][1].rightMatch;
		drag(taken, empty);
		assertTrue(taken.hasState(TileState.UMAKNJENA));
		assertTrue(empty.hasState(TileState.DODANA));
		// Reopens level one so the second drag starts from an untouched board; taken is read again
		// from the new grid.
		activity.openLevel(0);
		taken = grid()[2][0].rightMatch;
		// Dropping a taken match onto a spot that still holds a match puts it back: it returns to
		// AKTIVNA, removedCount drops to zero, the pile piece returns and the undo sound plays.
		drag(taken, grid()[0][0].rightMatch);
		assertTrue(taken.hasState(TileState.AKTIVNA));
		assertEquals(0, GameMatchesActivity.removedCount);
		assertEquals(1, activity.undoSound.getPlayCount());
		assertFalse(activity.moveCounter.pieces.get(0).isRemoved());
	}

	@Test
	public void addLevelAddsAndTakesBackWithinItsLimit() {
		start();
		// Level index 2 adds matches. Its single pile piece starts removed and is filled by an
		// added match. A second addition is refused, tapping the added match again takes it back,
		// and tapping a match already on the board gives the add-mode warning.
		activity.openLevel(2);
		Tile cross = grid()[1][0].downRightMatch, edge = grid()[2][0].downMatch;
		TileGroup piece = activity.moveCounter.pieces.get(0);
		assertTrue(piece.isRemoved());
		tap(cross);
		assertTrue(cross.hasState(TileState.DODANA));
		assertEquals(1, GameMatchesActivity.addedCount);
		assertFalse(piece.isRemoved());
		tap(edge);
		assertTrue(edge.hasState(TileState.SPLOSNA));
		assertEquals(1, activity.errorSound.getPlayCount());
		assertTrue(activity.limitWarning.isVisible());
		tap(cross);
		assertTrue(cross.hasState(TileState.SPLOSNA));
		assertEquals(0, GameMatchesActivity.addedCount);
		assertTrue(piece.isRemoved());
		tap(grid()[0][0].rightMatch);
		assertTrue(grid()[0][0].rightMatch.hasState(TileState.AKTIVNA));
		assertTrue(activity.addModeWarning.isVisible());
		assertEquals(2, activity.errorSound.getPlayCount());
	}

	@Test
	public void removeLevelRemovesWithinItsLimitAndRestoresAndUnlimitedLevelCountsEveryMove() {
		start();
		// Level index 4 allows two removals: the third is refused, and tapping a removed match
		// again restores it, leaving "Moves 1/2".
		activity.openLevel(4);
		Tile left = grid()[0][0].downLeftMatch, right = grid()[0][0].downRightMatch;
		tap(left);
		tap(grid()[0][0].flatMatch);
		assertEquals(2, GameMatchesActivity.removedCount);
		tap(right);
		assertTrue(right.hasState(TileState.AKTIVNA));
		assertEquals(1, activity.errorSound.getPlayCount());
		tap(left);
		assertTrue(left.hasState(TileState.AKTIVNA));
		assertEquals(1, GameMatchesActivity.removedCount);
		assertEquals("Moves 1/2", activity.moveInfo.getText());
		// Level index 6 has no limit and shows only "Moves n". Taking segment 5 and then filling
		// segment 3 still reads "Moves 1", so a take and its placement count as one move.
		activity.openLevel(6);
		TileGroup result = activity.equation.getResultDigit2();
		tap(result.tiles.get(5));
		assertEquals("Moves 1", activity.moveInfo.getText());
		tap(result.tiles.get(3));
		assertTrue(result.tiles.get(3).hasState(TileState.DODANA));
		assertEquals("Moves 1", activity.moveInfo.getText());
	}

	/** For every level, the taps that solve it and taps as many that don't. */
	interface Play {
		/**
		 * Called after openLevel, so the tiles are read from the board of the level just opened.
		 */
		Tile[] taps(GameMatchesActivity a);
	}

	/**
	 * Indexed first by level, then by play: 0 holds the solving taps and 1 the failing ones. Tiles
	 * are named by grid cell and side, or by digit and segment index.
	 */
	static final Play[][] PLAYS = {
			{a -> new Tile[] {a.grid.grid[2][0].rightMatch, a.grid.grid[1][0].rightMatch},
					a -> new Tile[] {a.grid.grid[2][0].rightMatch, a.grid.grid[2][1].rightMatch}},
			{a -> digit(a.equation.getFirstDigit(), 3, 2), a -> new Tile[] {a.equation.getFirstDigit().tiles.get(3),
					a.equation.getSecondDigit().tiles.get(0)}},
			{a -> new Tile[] {a.grid.grid[2][0].downMatch}, a -> new Tile[] {a.grid.grid[1][0].downRightMatch}},
			{a -> digit(a.equation.getSecondDigit(), 0), a -> digit(a.equation.getResultDigit(), 0)},
			{a -> new Tile[] {a.grid.grid[0][0].flatMatch, a.grid.grid[1][0].downLeftMatch},
					a -> new Tile[] {a.grid.grid[0][0].flatMatch, a.grid.grid[0][1].flatMatch}},
			{a -> digit(a.equation.getResultDigit(), 2), a -> digit(a.equation.getResultDigit(), 1)},
			{a -> digit(a.equation.getResultDigit2(), 5, 3, 4, 6), a -> digit(a.equation.getResultDigit2(), 5)},
	};

	/**
	 * Picks a digit's tiles by segment index, in the order given; an index past the group's tiles
	 * throws from List.get.
	 */
	static Tile[] digit(TileGroup digit, int... segments) {
		Tile[] tiles = new Tile[segments.length];
		for (int i = 0; i < segments.length; i++)
			tiles[i] = digit.tiles.get(segments[i]);
		return tiles;
	}

	@Test
	public void everyLevelIsSolvedByLegalMovesAndNotByWrongOnes() {
		start();
		// Each entry of LEVELS needs a play pair, or a level would go unplayed.
		assertEquals(PLAYS.length, GameMatchesActivity.LEVELS.length);
		for (int level = 0; level < PLAYS.length; level++) {
			// Runs the failing play first and the solving one second, reopening the level before
			// each so the two never mix.
			for (int play = 1; play >= 0; play--) {
				activity.openLevel(level);
				for (Tile tile : PLAYS[level][play].taps(activity))
					tap(tile);
				assertEquals("level " + (level + 1) + (play == 0 ? " solved" : " not solved"), play == 0,
						GameMatchesActivity.touchLocked);
			}
		}
		// a level opened gives every frame of the one before back to the pool
		activity.openLevel(0);
		// Tiles in the DESTROYED state are left out of the count.
		long live = activity.grid.cellList.stream().flatMap(group -> group.tiles.stream())
				.filter(tile -> !tile.hasState(TileState.DESTROYED)).count();
		assertEquals(live + MatchStack.pieceCount, activity.framePool.e());
	}
}
