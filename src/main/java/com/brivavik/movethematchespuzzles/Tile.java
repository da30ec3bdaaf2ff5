/*
 * Holds one tile's state: its sprite, overlay and touch shape, its TileGroup, a TileState, a
 * DragDirection and an enabled flag. FramePool's touch handler reads the state and the enabled
 * flag and calls group operations through getGroup.
 */
package com.brivavik.movethematchespuzzles;

import org.andengine.c.f.a_2;

public class Tile {

	public enum TileState {
		NEDEFINIRANO, SPLOSNA,
		AKTIVNA, DODANA, DISABLED, UMAKNJENA, DESTROYED
	};

	public enum DragDirection {
		NEDEFINIRAN, RIGHT, MIDDLE, DOWN, BACKSLASH, SLASH
	};

	private a_2 sprite = null;

	private a_2 overlay = null;
	private org.andengine.c.c.a_2 shape = null;
	private TileState state = TileState.NEDEFINIRANO;
	private DragDirection direction = DragDirection.NEDEFINIRAN;

	private TileGroup group;
	private int index = 0;

	private long timestamp = 0L;
	/**
	 * Defaults to true. When false, FramePool's touch handler returns false without acting.
	 */
	private boolean enabled = true;

	public a_2 getSprite() {
		return sprite;
	}

	public void setState(TileState newState) {
		state = newState;
		// Each state change also records the current wall-clock time.
		timestamp = System.currentTimeMillis();
	}

	public void setDirection(DragDirection direction) {
		this.direction = direction;
	}

	public void setGroup(TileGroup group) {
		this.group = group;
	}

	public void setShape(org.andengine.c.c.a_2 shape) {
		this.shape = shape;
	}

	public void setSprite(a_2 sprite) {
		this.sprite = sprite;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean hasState(TileState pTileState) {
		// An exact enum match: a tile holds one state at a time, starting as NEDEFINIRANO.
		return state == pTileState;
	}

	public a_2 getOverlay() {
		return overlay;
	}

	public void setOverlay(a_2 overlay) {
		this.overlay = overlay;
	}

	public org.andengine.c.c.a_2 getShape() {
		return shape;
	}

	public TileState getState() {
		return state;
	}

	public TileGroup getGroup() {
		return group;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
