package com.brivavik.movethematchespuzzles;

import com.brivavik.movethematchespuzzles.Tile.DragDirection;
import com.brivavik.movethematchespuzzles.Tile.TileState;

import org.andengine.c.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The match slots at one place: a lattice point of a MatchGrid, a digit, an operator or the equals
 * sign of an EquationRow, or one piece of the MatchStack. Every slot is a Tile whose sprite is a
 * frame from the activity's FramePool, laid along the slot's match.
 */
public class TileGroup {

	public enum TileType {
		REMOVEDSTACK, NUMDIGIT, PLUSMINUS, MULTIDIV, EQUAL, TRIANGLE, BOX, BOXCROSS
	}

	// Seven-segment digits: top, upper left, upper right, middle, lower left, lower right, bottom.
	private static final int[] DIGIT_SEGMENTS = {0x77, 0x24, 0x5D, 0x6D, 0x2E, 0x6B, 0x7B, 0x25, 0x7F, 0x6F};
	private static final int ELEVEN = 0x36, MINUS = 0x08;

	private final GameMatchesActivity activity;
	/** Lattice types get margin and cell size as w and h, the others their cell's width and height. */
	private final float x, y, w, h;
	private final TileType type;
	private int column, row;
	private boolean removed = false;

	final List<Tile> tiles = new ArrayList<Tile>();

	Tile rightMatch, downMatch, crossMatch, flatMatch, downRightMatch, downLeftMatch;
	private Tile first, second;

	TileGroup(GameMatchesActivity activity, float x, float y, float w, float h, TileType type) {
		this.activity = activity;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.type = type;
		switch (type) {
		case NUMDIGIT:
			float mid = y + h / 2;
			slot(x, y, x + w, y, DragDirection.RIGHT);
			slot(x, y, x, mid, DragDirection.DOWN);
			slot(x + w, y, x + w, mid, DragDirection.DOWN);
			slot(x, mid, x + w, mid, DragDirection.MIDDLE);
			slot(x, mid, x, y + h, DragDirection.DOWN);
			slot(x + w, mid, x + w, y + h, DragDirection.DOWN);
			slot(x, y + h, x + w, y + h, DragDirection.RIGHT);
			break;
		case PLUSMINUS:
			// Operators fill the w by w box above (x, y), centred on the digits' middle bars.
			first = slot(x, y - w / 2, x + w, y - w / 2, DragDirection.RIGHT);
			second = slot(x + w / 2, y - w, x + w / 2, y, DragDirection.DOWN);
			break;
		case MULTIDIV:
			first = slot(x, y, x + w, y - w, DragDirection.SLASH);
			second = slot(x, y - w, x + w, y, DragDirection.BACKSLASH);
			break;
		case EQUAL:
			first = slot(x, y, x + w, y, DragDirection.RIGHT);
			second = slot(x, y + w / 3, x + w, y + w / 3, DragDirection.RIGHT);
			break;
		case REMOVEDSTACK:
			first = slot(x, y + h / 2, x + w, y + h / 2, DragDirection.RIGHT);
			break;
		default:
			// lattice points make their slots in setup()
		}
	}

	/** Keeps the lattice index the MatchGrid gives this point. */
	public void setPosition(int column, int row) {
		this.column = column;
		this.row = row;
	}

	/**
	 * Makes the slots of a lattice point, each leading to the neighbour that MatchGrid places one
	 * step right, down or, on a triangle grid, half a step aside on the next row.
	 */
	public void setup() {
		float step = h / 2.0f + w;
		if (type == TileType.TRIANGLE) {
			float rowStep = (int) (step * Math.sqrt(3.0f) / 2.0f) + h / 2.0f;
			flatMatch = slot(x, y, x + step, y, DragDirection.RIGHT);
			downRightMatch = slot(x, y, x + step / 2, y + rowStep, DragDirection.BACKSLASH);
			downLeftMatch = slot(x, y, x - step / 2, y + rowStep, DragDirection.SLASH);
		} else {
			rightMatch = slot(x, y, x + step, y, DragDirection.RIGHT);
			downMatch = slot(x, y, x, y + step, DragDirection.DOWN);
			if (type == TileType.BOXCROSS) {
				// The cross diagonal is the down-right slot, so level files keep it in that flag.
				crossMatch = slot(x, y, x + step, y + step, DragDirection.BACKSLASH);
				downRightMatch = crossMatch;
			}
		}
	}

	/** An empty slot whose frame lies along the match from (x1, y1) to (x2, y2). */
	private Tile slot(float x1, float y1, float x2, float y2, DragDirection direction) {
		org.andengine.c.f.a_2 frame = (org.andengine.c.f.a_2) activity.framePool.obtain();
		Tile tile = new Tile();
		tile.setGroup(this);
		tile.setSprite(frame);
		tile.setOverlay((org.andengine.c.f.a_2) frame.getChildByTag(1));
		org.andengine.c.c.a_2 shape = (org.andengine.c.c.a_2) frame.getChildByTag(3);
		shape.setUserData(tile);
		tile.setShape(shape);
		tile.setDirection(direction);
		float length = (float) Math.hypot(x2 - x1, y2 - y1);
		frame.setRotation((float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		frame.g(length / frame.J());
		frame.setPosition((x1 + x2 - frame.J()) / 2, (y1 + y2 - frame.K()) / 2);
		// Diagonals lie under the straight matches, whose places their wide touch areas reach.
		boolean diagonal = direction == DragDirection.SLASH || direction == DragDirection.BACKSLASH;
		frame.b(diagonal ? 69 : 70);
		tiles.add(tile);
		tile.setState(TileState.SPLOSNA);
		look(tile);
		return tile;
	}

	/** Shows the tile's state on its frame. */
	private void look(Tile tile) {
		org.andengine.c.f.a_2 sprite = tile.getSprite();
		switch (tile.getState()) {
		case SPLOSNA:
			sprite.setColor(0.5f, 0.5f, 0.5f);
			sprite.b(0.2f);
			break;
		case AKTIVNA:
			// fixed matches keep the tint they were given
			if (tile.isEnabled())
				sprite.setColor(1, 1, 1);
			sprite.b(1f);
			break;
		case DODANA:
			sprite.setColor(0.6f, 1, 0.6f);
			sprite.b(1f);
			break;
		case UMAKNJENA:
			sprite.setColor(1, 0.4f, 0.4f);
			sprite.b(0.35f);
			break;
		default:
			return;
		}
		tile.getOverlay().c(tile.hasState(TileState.DODANA));
	}

	private void set(Tile tile, TileState state) {
		tile.setState(state);
		look(tile);
	}

	public void removeTile(Tile tile, boolean show) {
		set(tile, TileState.UMAKNJENA);
	}

	public void restoreTile(Tile tile, boolean show) {
		set(tile, TileState.AKTIVNA);
	}

	public void addTile(Tile tile, boolean show) {
		set(tile, TileState.DODANA);
	}

	public void removeAddedTile(Tile tile, boolean show) {
		set(tile, TileState.SPLOSNA);
	}

	public void undoRemove(Tile tile) {
		set(tile, TileState.AKTIVNA);
	}

	public void undoRemoveAdded(Tile tile) {
		set(tile, TileState.DODANA);
	}

	/** Shows the indicator at this group, fading it out over a second and a half. */
	public void showWarning(b_2 indicator) {
		indicator.setPosition(x, y);
		indicator.c(true);
		indicator.a(new org.andengine.c.a.p(1.5f, 1, 0) {
			@Override
			protected void a(b_2 entity, float value) {
			}

			@Override
			protected void a(b_2 entity, float percentDone, float value) {
				entity.b(value);
				entity.c(percentDone < 1);
			}
		});
	}

	public void showHint(b_2 indicator) {
		showWarning(indicator);
	}

	/** A slot holds a match when the puzzle's match is there or the player put one in. */
	private static boolean holds(Tile tile) {
		return tile != null && (tile.hasState(TileState.AKTIVNA) || tile.hasState(TileState.DODANA));
	}

	public boolean hasRightMatch() { return holds(rightMatch); }
	public boolean hasDownMatch() { return holds(downMatch); }
	public boolean hasFlatMatch() { return holds(flatMatch); }
	public boolean hasDownRightMatch() { return holds(downRightMatch); }
	public boolean hasDownLeftMatch() { return holds(downLeftMatch); }
	public Tile getRightMatch() { return rightMatch; }
	public Tile getDownMatch() { return downMatch; }
	public Tile getFlatMatch() { return flatMatch; }
	public Tile getDownRightMatch() { return downRightMatch; }
	public Tile getDownLeftMatch() { return downLeftMatch; }

	/** Puts a puzzle match in the slot; a missing or removed slot takes none. */
	public void placeMatch(Tile tile) {
		if (tile != null && !tile.hasState(TileState.DESTROYED))
			set(tile, TileState.AKTIVNA);
	}

	/** Takes the slot away for good, its frame back in the pool. */
	public void removeMatch(Tile tile) {
		if (tile == null || tile.hasState(TileState.DESTROYED))
			return;
		tile.setState(TileState.DESTROYED);
		tile.setEnabled(false);
		activity.framePool.recycle(tile.getSprite());
	}

	/** The digit the segments show, 11 for "11" in one cell, -1 for a minus, -333 when empty. */
	public int getValue() {
		int segments = 0;
		for (int i = 0; i < tiles.size(); i++)
			if (holds(tiles.get(i)))
				segments |= 1 << i;
		for (int digit = 0; digit < DIGIT_SEGMENTS.length; digit++)
			if (DIGIT_SEGMENTS[digit] == segments)
				return digit;
		if (segments == ELEVEN)
			return 11;
		if (segments == MINUS)
			return -1;
		return segments == 0 ? -333 : -2;
	}

	/** Puts the digit's matches in as puzzle matches and leaves the other segments empty. */
	public void setValue(int value) {
		int segments = value == 11 ? ELEVEN : value == -1 ? MINUS : value >= 0 && value <= 9 ? DIGIT_SEGMENTS[value] : 0;
		for (int i = 0; i < tiles.size(); i++)
			set(tiles.get(i), (segments & 1 << i) != 0 ? TileState.AKTIVNA : TileState.SPLOSNA);
	}

	public Tile getTile() { return first; }
	public Tile getSignTile() { return first; }
	public Tile getLeftTile() { return first; }
	public Tile getRightTile() { return second; }
	public Tile getTopTile() { return first; }

	public boolean isPlus() { return holds(second); }
	public boolean isMultiply() { return holds(second); }

	public void setPlusVisible(boolean visible) {
		set(second, visible ? TileState.AKTIVNA : TileState.SPLOSNA);
	}

	public void setMultVisible(boolean visible) {
		setPlusVisible(visible);
	}

	/** Shows the tile as a fixed match: present, and not touchable. */
	public void attach(Tile tile) {
		tile.setEnabled(false);
		tile.getSprite().setColor(1, 1, 1);
		tile.getSprite().c(true);
		set(tile, TileState.AKTIVNA);
	}

	/** Takes the tile off its place; a stack piece counts as taken from then on. */
	public void detach(Tile tile) {
		removed = true;
		set(tile, TileState.SPLOSNA);
	}

	/** Puts a stack piece at its place in the pile, as an empty place not taken. */
	public void layout(Tile tile) {
		removed = false;
		tile.setEnabled(false);
		tile.getSprite().c(true);
		set(tile, TileState.SPLOSNA);
	}

	/** Puts a stack piece away: not shown and not part of this level's pile. */
	public void placeAt(Tile tile) {
		tile.getSprite().c(false);
	}

	public boolean isRemoved() {
		return removed;
	}

	/** A short pulse of the tile's size. */
	public void animate(Tile tile) {
		final float scale = tile.getSprite().getScale();
		tile.getSprite().a(new org.andengine.c.a.p(0.6f, 0, (float) Math.PI) {
			@Override
			protected void a(b_2 entity, float value) {
			}

			@Override
			protected void a(b_2 entity, float percentDone, float value) {
				entity.g(scale * (1 + 0.25f * (float) Math.sin(value)));
			}
		});
	}

	public void update() {
		for (Tile tile : tiles)
			look(tile);
	}

	public void refresh() {
		update();
	}

	/** Gives every frame back to the pool. */
	public void release() {
		for (Tile tile : tiles)
			removeMatch(tile);
	}

	public void dispose() {
		release();
	}
}
