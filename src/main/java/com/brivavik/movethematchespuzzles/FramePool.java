/*
 * Builds the framed sprites used on the board and handles touches on them. buildFrame stacks an
 * overlay, a shade and a touch area on a base sprite, adds the base to the activity's frame layer
 * and hands the touch area to the scene. c() makes new frames this way, and a(Object) and
 * b(Object) switch a frame between two sets of values. The touch handler turns presses and
 * releases into removals, restorations and placements of the Tile behind E(). It keeps move counts
 * in static fields of GameMatchesActivity that every frame shares, then refreshes the move display
 * and checks the solution.
 */
package com.brivavik.movethematchespuzzles;

import android.view.MotionEvent;

import com.brivavik.movethematchespuzzles.Tile.TileState;

import org.andengine.c.c.a_2;

public class FramePool extends org.andengine.d.a.c.a {
	private GameMatchesActivity activity;

	/**
	 * A null activity is rejected up front, since every frame built later reads its regions,
	 * buffer manager, layers, sounds and counters.
	 */
	public FramePool(GameMatchesActivity activity) {
		if (activity == null) {
			throw new IllegalArgumentException(
					"NN:ERR POOL KONSTRUKTOR pGameActivity JE NULL");
		}
		this.activity = activity;
	}

	private a_2 createTouchSprite(float left, float top,
			float width, float height) {
		a_2 touchSprite = new a_2(left,
				top, width, height,
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
					float x, float y) {

				// While touchLocked is set, the event is not consumed and nothing changes. A
				// disabled tile is treated the same way just below.
				if (GameMatchesActivity.touchLocked)
					return false;
				// The result of E() is cast to Tile, so anything else attached there throws
				// ClassCastException.
				Tile tile = ((Tile) E());
				if (!tile.isEnabled()) {
					return false;
				}
				TileGroup group = tile.getGroup();

				switch (pSceneTouchEvent.e()) {
				case MotionEvent.ACTION_DOWN:
					// Each press starts fresh. The flag and the tile remembered from an earlier
					// press are cleared, so ACTION_UP only sees a removal made by this press.
					GameMatchesActivity.touchHandled = false;
					GameMatchesActivity.lastRemovedTile = null;
					GameMatchesActivity.lastRemovedState = null;
					// JAK SE KLIKNE NA ELEMENT ODSTRANI GA ODMAH

					if (GameMatchesActivity.touchHandled
							|| !tile.hasState(TileState.SPLOSNA)) {
						// For a DODANA tile in add mode with limits on, the tap takes back an
						// addition. Otherwise it counts as a removal.
						if (!GameMatchesActivity.touchHandled
								&& tile.hasState(TileState.DODANA)) {
							GameMatchesActivity.touchHandled = true;
							if ((GameMatchesActivity.addMode)
									&& (!GameMatchesActivity.unlimitedMode)) {
								if ((GameMatchesActivity.addMode)
										|| (GameMatchesActivity.unlimitedMode)) {

									if ((GameMatchesActivity.addedCount > GameMatchesActivity.moveLimit)
											&& (!GameMatchesActivity.unlimitedMode)) {
										if (GameMatchesActivity.addedCount == GameMatchesActivity.moveLimit) {
											activity.playSound(activity.errorSound);

											group.showWarning(activity.limitMarker);
											group.showWarning(activity.limitWarning);
										}
									} else {
										// Taking back an addition frees one add: addedCount drops,
										// the counter loses a step and the tile leaves its group.
										GameMatchesActivity.addedCount -= 1;
										activity.moveCounter.removeNext();

										group.removeAddedTile(tile,
												true);
									}
								}
							} else {

								// A removal is allowed only while fewer than moveLimit removals
								// were made and at least one tile was placed, unless unlimitedMode
								// is on. For example, with limit 2, removed 1 and placed 1, it
								// passes and leaves removed 2 and placed 0.
								if (((GameMatchesActivity.removedCount < GameMatchesActivity.moveLimit) && (GameMatchesActivity.placedCount > 0))
										|| (GameMatchesActivity.unlimitedMode)) {
									// The tile and its state are remembered so that a release on
									// another tile can move this removal or undo it.
									GameMatchesActivity.lastRemovedTile = tile;
									GameMatchesActivity.lastRemovedState = tile
											.getState();
									GameMatchesActivity.removedCount += 1;

									activity.moveCounter.removeNext();
									if (GameMatchesActivity.placedCount > 0) {
										GameMatchesActivity.placedCount -= 1;

									}

									group.removeAddedTile(tile,
											true);
								}
							}

						} else if (!GameMatchesActivity.touchHandled
								&& tile.hasState(TileState.AKTIVNA)) {
							// An AKTIVNA tile cannot be removed in limited add mode, so the player
							// gets a hint and the error sound instead.
							GameMatchesActivity.touchHandled = true;
							if ((GameMatchesActivity.addMode)
									&& (!GameMatchesActivity.unlimitedMode)) {
								if (GameMatchesActivity.addMode) {
									group.showHint(activity.addModeWarning);
									activity.playSound(activity.errorSound);
								}
							} else {
								// UMANJI DOSTUPAN BROJ

								if (((GameMatchesActivity.removedCount + GameMatchesActivity.placedCount >= GameMatchesActivity.moveLimit))
										&& (!GameMatchesActivity.unlimitedMode)) {
									if (GameMatchesActivity.moveMode) {
										activity.playSound(activity.errorSound);
										group.showWarning(activity.limitWarning);
										// PROVJERI DA LI JE ZADNJI
										if (GameMatchesActivity.placedCount == GameMatchesActivity.moveLimit) {

											group.showWarning(activity.limitMarker);
										}
									} else {
										// This path plays the sound only when soundEnabled is set,
										// calling e() on errorSound directly.
										if (GameMatchesActivity.soundEnabled)
											activity.errorSound.e();
										group.showWarning(activity.limitWarning);

										if (GameMatchesActivity.removedCount == GameMatchesActivity.moveLimit)
											group.showWarning(activity.limitMarker);
									}
								} else {
									// Within budget, the AKTIVNA tile is removed and remembered,
									// and removedCount rises by one.
									GameMatchesActivity.lastRemovedTile = tile;
									GameMatchesActivity.lastRemovedState = tile.getState();
									GameMatchesActivity.debugLog("**STANJE LAST REMOVED:"
											+ tile.getState());
									GameMatchesActivity.removedCount += 1;
									activity.moveCounter.removeNext();

									group.removeTile(tile, true);
								}
							}
						} else if ((!GameMatchesActivity.touchHandled)
								&& (tile.hasState(TileState.UMAKNJENA))) {
							// A UMAKNJENA tile is put back when there is a removal to take back
							// and placements are still under moveLimit, or in unlimitedMode.
							// removedCount is floored at zero.
							GameMatchesActivity.touchHandled = true;

							if (((GameMatchesActivity.removedCount > 0) && (GameMatchesActivity.placedCount < GameMatchesActivity.moveLimit))
									|| (GameMatchesActivity.unlimitedMode)) {
								group.restoreTile(tile, true);

								if (GameMatchesActivity.removedCount > 0) {
									GameMatchesActivity.removedCount -= 1;
								}

								activity.moveCounter.restoreLast();
							}
						}
					} else {
						// For a SPLOSNA tile the tap places a tile. Without moveMode and with
						// limits on, only add mode can place, up to moveLimit additions.
						GameMatchesActivity.touchHandled = true;
						GameMatchesActivity.debugLog("*** operationadd"
								+ GameMatchesActivity.addMode);
						if ((!GameMatchesActivity.moveMode)
								&& (!GameMatchesActivity.unlimitedMode)) {
							if (((!GameMatchesActivity.moveMode) && (GameMatchesActivity.addMode))
									|| (GameMatchesActivity.unlimitedMode)) {
								GameMatchesActivity.touchHandled = true;
								// With limit 2, addedCount 0 or 1 allows an add, while 2 only
								// warns.
								if (((GameMatchesActivity.addedCount >= 0) && (GameMatchesActivity.addedCount < GameMatchesActivity.moveLimit))
										|| (GameMatchesActivity.unlimitedMode)) {
									group.addTile(tile, true);
									if (GameMatchesActivity.addedCount >= 0)
										GameMatchesActivity.addedCount += 1;
									activity.moveCounter.restoreLast();
								} else if (GameMatchesActivity.addedCount == GameMatchesActivity.moveLimit) {
									activity.playSound(activity.errorSound);

									group.showWarning(activity.limitMarker);
									group.showWarning(activity.limitWarning);
								}
							}
						} else if (((GameMatchesActivity.removedCount <= 0) || (GameMatchesActivity.placedCount >= GameMatchesActivity.moveLimit))
								&& (!GameMatchesActivity.unlimitedMode)) {
							if ((((!GameMatchesActivity.moveMode) && (!GameMatchesActivity.addMode))
									|| (GameMatchesActivity.unlimitedMode))
									&& (GameMatchesActivity.removedCount == GameMatchesActivity.moveLimit)) {

								activity.playSound(activity.errorSound);

								group.showWarning(activity.limitMarker);
								group.showWarning(activity.limitWarning);
							}

						} else {
							// Placing consumes one pending removal (floored at zero) and counts
							// one placement. For example, removed 1 and placed 0 becomes removed 0
							// and placed 1.
							if (GameMatchesActivity.removedCount > 0)
								GameMatchesActivity.removedCount -= 1;
							activity.moveCounter.restoreLast();
							GameMatchesActivity.placedCount += 1;

							group.addTile(tile,
									true);
						}
					}
					// Every press that reaches here refreshes the move display and re-checks the
					// solution.
					activity.updateMoveInfo();
					activity.checkSolution();
					break;
				case MotionEvent.ACTION_UP:
					// A release only acts in move mode, after this press removed a tile and the
					// finger is lifted over a different tile, so a press and release over two
					// tiles act as one move.
					if (GameMatchesActivity.moveMode) {
						if ((GameMatchesActivity.lastRemovedTile != null)
								&& (!GameMatchesActivity.lastRemovedTile.equals(tile))) {
							// Cleared so that one of the branches below can run for the release
							// tile.
							GameMatchesActivity.touchHandled = false;

							if (!GameMatchesActivity.touchHandled
									&& tile.hasState(TileState.SPLOSNA)) {
								GameMatchesActivity.touchHandled = true;
								if (GameMatchesActivity.moveMode) {
									if (((GameMatchesActivity.removedCount <= 0) || (GameMatchesActivity.placedCount >= GameMatchesActivity.moveLimit))
											&& (!GameMatchesActivity.unlimitedMode)) {
										if (GameMatchesActivity.removedCount == GameMatchesActivity.moveLimit) {

											activity.playSound(activity.errorSound);

											group.showWarning(activity.limitMarker);
											group.showWarning(activity.limitWarning);
										}

									} else {
										GameMatchesActivity.lastRemovedTile = null;
										GameMatchesActivity.lastRemovedState = null;
										if (GameMatchesActivity.removedCount > 0)
											GameMatchesActivity.removedCount -= 1;

										activity.moveCounter.restoreLast();
										GameMatchesActivity.placedCount += 1;

										group.addTile(tile, true);
									}
								}
							} else if ((!GameMatchesActivity.touchHandled)
									&& (tile.hasState(TileState.UMAKNJENA))) {
								// Releasing over a UMAKNJENA tile restores it under the same
								// budget test.
								GameMatchesActivity.touchHandled = true;

								if (((GameMatchesActivity.removedCount <= 0) || (GameMatchesActivity.placedCount >= GameMatchesActivity.moveLimit))
										&& (!GameMatchesActivity.unlimitedMode)) {

								} else {
									GameMatchesActivity.lastRemovedTile = null;
									GameMatchesActivity.lastRemovedState = null;
									if (GameMatchesActivity.removedCount > 0) {

										GameMatchesActivity.removedCount -= 1;
									}

									group.restoreTile(tile, true);
									activity.moveCounter.restoreLast();
								}

							} else if ((!GameMatchesActivity.touchHandled)
									&& ((tile.hasState(TileState.AKTIVNA)) || (tile
											.hasState(TileState.DODANA)))) {

								// Releasing over an AKTIVNA or DODANA tile cancels the press's
								// removal. removedCount drops back and the remembered tile is
								// returned by undoRemove or undoRemoveAdded, depending on its
								// saved state. A DODANA tile also gets its placedCount back.
								GameMatchesActivity.removedCount -= 1;

								GameMatchesActivity.debugLog("LAST REMOVED BACK TO:"
										+ GameMatchesActivity.lastRemovedState);

								if (GameMatchesActivity.lastRemovedState == TileState.AKTIVNA) {
									TileGroup removedGroup = GameMatchesActivity.lastRemovedTile
											.getGroup();
									removedGroup.undoRemove(GameMatchesActivity.lastRemovedTile);
								}
								if (GameMatchesActivity.lastRemovedState == TileState.DODANA) {
									TileGroup removedGroup = GameMatchesActivity.lastRemovedTile
											.getGroup();
									removedGroup.undoRemoveAdded(GameMatchesActivity.lastRemovedTile);
									GameMatchesActivity.placedCount += 1;
								}

								GameMatchesActivity.lastRemovedTile = null;
								GameMatchesActivity.lastRemovedState = null;
								activity.moveCounter.restoreLast();
								activity.playSound(activity.undoSound);

							}

							activity.checkSolution();
							activity.updateMoveInfo();
							activity.checkSolution();
						}
					}
					break;
				}

				// Any event that passed the lock and enabled checks is consumed, including actions
				// other than press and release.
				return true;
			}
		};

		return touchSprite;
	}

	private org.andengine.c.f.a_2 buildFrame() {
		org.andengine.c.f.a_2 frame = new org.andengine.c.f.a_2(
				0.0F, 0.0F, activity.frameRegion, activity.getVertexBufferObjectManager());
		frame.b(70);
		frame.b(true);

		org.andengine.c.f.a_2 overlay = new org.andengine.c.f.a_2(
				0.0F, 0.0F, activity.frameOverlayRegion, activity.getVertexBufferObjectManager());
		overlay.b(true);
		overlay.a(1);
		overlay.g(1.25F);
		frame.b(overlay);

		org.andengine.c.f.a_2 shade = new org.andengine.c.f.a_2(
				0.0F, 0.0F,
				frame.J(),
				frame.J(),
				activity.frameRegion, activity.getVertexBufferObjectManager());

		shade.b(true);

		shade.b(-2);
		shade.t();

		shade.a(0.0F, 0.0F, 0.0F, 0.22F);
		shade.a(2);
		frame.b(shade);

		float frameWidth = frame.J();
		// touchHeight is three quarters of J(). For J() = 80 it is 60, and the area's top is K()/2
		// - 30, so the area is centred on K()/2.
		float touchHeight = frameWidth / 2.0F + frameWidth / 4.0F;

		a_2 touchSprite = createTouchSprite(
				0.0F,
				frame.K() / 2.0F - touchHeight / 2.0F,
				frameWidth,

				touchHeight);
		touchSprite.b(true);
		touchSprite.a(false);
		touchSprite.b(0.0F);
		touchSprite.a(3);

		frame.b(touchSprite);
		activity.frameLayer.b(frame);
		activity.scene
				.a(touchSprite);
		return frame;
	}

	public org.andengine.c.f.a_2 createFrame() {
		return buildFrame();
	}

	@Override
	protected void a(Object aSprite) {
		hideFrame((org.andengine.c.f.a_2) aSprite);
	}

	/**
	 * hideFrame and showFrame set opposite values on the same calls (c, a, and b with 71 versus
	 * 70), and showFrame also calls d(-400). buildFrame starts frames with b(70), as showFrame
	 * does.
	 */
	protected void hideFrame(org.andengine.c.f.a_2 aFrame) {
		aFrame.c(false);

		aFrame.b(71);
		aFrame.a(true);
	}

	public int getTotalCount() {
		// Sums the base class's e() and d().
		return e() + d();
	}

	@Override
	protected void b(Object aSprite) {
		showFrame((org.andengine.c.f.a_2) aSprite);
	}

	protected void showFrame(org.andengine.c.f.a_2 aFrame) {
		aFrame.b(70);
		aFrame.a(false);
		aFrame.d(-400.0F);

		aFrame.c(true);
	}

	@Override
	public Object c() {
		return createFrame();
	}
}
