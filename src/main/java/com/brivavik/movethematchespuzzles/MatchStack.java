/*
 * Keeps a vertical column of REMOVEDSTACK tile groups and takes them or puts them back one at a
 * time. buildStack creates pieceCount groups, each one cellHeight below the previous, then lays
 * them all out. removeNext acts on the first group whose isRemoved is false, and restoreLast on
 * the last group whose isRemoved is true, so the two scan from opposite ends. Most methods log
 * their own method name and source position through logTrace.
 */
package com.brivavik.movethematchespuzzles;

import java.util.ArrayList;
import java.util.List;

public class MatchStack {
    
	/**
	 * Static, so a change affects every stack built afterwards, not just one instance.
	 */
	public static int pieceCount = 10;
	
	float offset = 0;

    List<TileGroup> pieces = new ArrayList<TileGroup>();
    
    GameMatchesActivity activity = null;
    
    float originX, originY, cellWidth, cellHeight;

    MatchStack(GameMatchesActivity activity, float originX) {
        // Shifts the stack 150 units left of the given x and fixes the top at 60, width 150 and
        // height 22; with originX 800 the stack is at x 650.
        this(activity, originX - 150, 60, 150, 22); 
    }
    
    MatchStack(GameMatchesActivity activity, float originX, float originY, float cellWidth, float cellHeight) {
        this.activity = activity;
        this.originX = originX;
        this.originY = originY;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        buildStack();
    }

    private void buildStack() {
    	// The method name and position come from element 0 of a new exception's stack trace, which
    	// is the current method.
    	GameMatchesActivity.logTrace(new Exception().getStackTrace()[0].getMethodName() + "[" + 
    			new Exception().getStackTrace()[0].getLineNumber() +"]");
    	float stackOffset = 0;
        for (int i = 0; i < pieceCount; i++) {
            TileGroup piece = new TileGroup(activity, originX, originY + stackOffset, cellWidth, cellHeight,
            		TileGroup.TileType.REMOVEDSTACK);
            // With the defaults, ten pieces sit at y = 60, 82, ..., 258.
            stackOffset += cellHeight;
            pieces.add(piece);
        }
        layoutAll();
    }
    
    public void layoutAll() {
    	GameMatchesActivity.logTrace(new Exception().getStackTrace()[0].getMethodName() + "[" + 
    			new Exception().getStackTrace()[0].getLineNumber() +"] vr");
        for (int j = 0; j < pieces.size(); j++) {
            if (pieces.get(j) != null) {
            	pieces.get(j).layout(pieces.get(j).getTopTile());
            }
        }
    }
    
    /**
     * Lays out every group first, then calls placeAt from index begin on; begin must not be
     * negative, and a begin past the end leaves only the layoutAll pass.
     */
    public void layoutFrom(int begin) {
    	GameMatchesActivity.logTrace(new Exception().getStackTrace()[0].getMethodName() + "[" + 
    			new Exception().getStackTrace()[0].getLineNumber() +"]");
    	layoutAll();
        for (int j = begin; j < pieces.size(); j++) {
            if (pieces.get(j) != null) {
            	pieces.get(j).placeAt(pieces.get(j).getTopTile());
            }
        }
    }
    
    public void animateAll() {
    	GameMatchesActivity.logTrace(new Exception().getStackTrace()[0].getMethodName() + "[" + 
    			new Exception().getStackTrace()[0].getLineNumber() +"]");
        for (int j = 0; j < pieces.size(); j++) {
            if (pieces.get(j) != null) {
            	pieces.get(j).animate(pieces.get(j).getTopTile());
            }
        }
    }

    public void dispose() {
        if (pieces != null) {
	        for (int j = 0; j < pieces.size(); j++) 
	        	pieces.get(j).dispose();
	        pieces.clear();
	        pieces = null;
        }
    }

	/**
	 * Detaches and re-attaches the top tile of the first group not yet removed; returns false when
	 * no such group is left.
	 */
	public boolean removeNext() {
		boolean found = false;
    	GameMatchesActivity.logTrace(new Exception().getStackTrace()[0].getMethodName() + "[" + 
    			new Exception().getStackTrace()[0].getLineNumber() +"]");
        for (int j = 0; j < pieces.size(); j++) {
            if (pieces.get(j) != null && !pieces.get(j).isRemoved()) {
            	pieces.get(j).detach(pieces.get(j).getTopTile());
            	pieces.get(j).attach(pieces.get(j).getTopTile());
            	found = true;
            	break;
            }
        }
		return found;
	}

	/**
	 * Scans from the end so the last removed group is laid out again first; returns false when
	 * none is removed.
	 */
	public boolean restoreLast() {
		boolean found = false;
    	GameMatchesActivity.logTrace(new Exception().getStackTrace()[0].getMethodName() + "[" + 
    			new Exception().getStackTrace()[0].getLineNumber() +"]");
        for (int j = pieces.size() - 1; j >= 0; j--) {
            if (pieces.get(j) != null && pieces.get(j).isRemoved()) {
            	pieces.get(j).layout(pieces.get(j).getTopTile());
            	found = true;
            	break;
            }
        }
		return found;
	}
}
