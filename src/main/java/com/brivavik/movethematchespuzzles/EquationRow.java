/*
 * Builds one puzzle equation out of TileGroup pieces placed relative to an origin and cell size,
 * and checks whether the current tile values make a true equation. The constructor stores the
 * geometry and calls buildPieces. buildPieces creates the digit, operator, equal-sign and result
 * groups for the chosen EquationType, adds them to the shared pieces list, runs update on them,
 * and then attaches and tints the operator and equal-sign tiles. refreshPieces, updatePieces and
 * dispose all walk that list. isCorrect reads getValue from the digit groups and the operator's
 * plus/multiply state to judge the equation.
 */
package com.brivavik.movethematchespuzzles;

import java.util.ArrayList;
import java.util.List;

public class EquationRow {
    
    /**
     * Each constant picks the operator family (plus/minus or multiply/divide) and whether the
     * result uses one digit group or two.
     */
    public enum EquationType {
    	DIGIT_PLUS_DIGIT_EQUATION_DIGIT,
    	DIGIT_PLUS_DIGIT_EQUATION_2DIGIT,
    	DIGIT_MULT_DIGIT_EQUATION_DIGIT,
    	DIGIT_MULT_DIGIT_EQUATION_2DIGIT,
    }
    
    EquationType equationType = null;
    /**
     * Filled in build order: first digit, operator, second digit, equal sign, result digit, and
     * resultDigit2 last for two-digit types.
     */
    List<TileGroup> pieces = new ArrayList<TileGroup>();
    GameMatchesActivity activity = null;

    /**
     * Only one of plusOp and multDivOp is ever created, depending on the type, and resultDigit2
     * stays null for single-digit types.
     */
    private TileGroup firstDigit = null;
    private TileGroup plusOp = null;
    private TileGroup secondDigit = null;
    private TileGroup equalSign = null;
    private TileGroup resultDigit = null;
    private TileGroup multDivOp = null;
    private TileGroup resultDigit2 = null;
    
    /**
     * Every piece position in buildPieces is computed from these four values.
     */
    float originX, originY, cellWidth, cellHeight;

    EquationRow(GameMatchesActivity activity, float originX, float originY, float cellWidth, float cellHeight, 
    		EquationType equationType) {
        this.activity = activity;
        this.originX = originX;
        this.originY = originY;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.equationType = equationType;
        buildPieces();
    }

    private void buildPieces() {
    	firstDigit = new TileGroup(activity, originX, originY, cellWidth, cellHeight, TileGroup.TileType.NUMDIGIT);
    	pieces.add(firstDigit);
    	
    	if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT || 
    			equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT) {
    		// The operator sits one third of a cell to the right of the first digit and lower by
    		// half a cell width plus half a cell height; with cellWidth 60 and cellHeight 20 that
    		// is originX + 80, originY + 40.
    		plusOp = new TileGroup(activity, originX + cellWidth + cellWidth/3, originY + cellWidth/2 + cellHeight/2, 
        			cellWidth, cellHeight, TileGroup.TileType.PLUSMINUS);
            pieces.add(plusOp);
    	} else if (equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT || 
    			equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT) {
    		multDivOp = new TileGroup(activity, originX + cellWidth + cellWidth/3, originY + cellWidth/2 + cellHeight/2, 
        			cellWidth, cellHeight, TileGroup.TileType.MULTIDIV);
            pieces.add(multDivOp);
    	}
    	
    	// The x offset is cellWidth * (2 + 2/3), so with cellWidth 60 the second digit starts at
    	// originX + 160, on the same row as the first digit.
    	secondDigit = new TileGroup(activity, originX + (cellWidth + cellWidth/3*2 + cellWidth), originY, 
    			cellWidth, cellHeight, TileGroup.TileType.NUMDIGIT);
    	pieces.add(secondDigit);

    	if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT || 
    			equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT) {
            // Two-digit results go on a lower line at originY + 30 + 2*(cellWidth + cellHeight) +
            // cellWidth/4, which is 205 with 60 and 20; the equal sign is a further cellWidth/2
            // lower (235) and 20 units left of the origin.
            equalSign = new TileGroup(activity, originX - 20, originY + 30 + 2*(cellWidth + cellHeight) + cellWidth/4 + cellWidth/2, 
        			cellWidth, cellHeight, TileGroup.TileType.EQUAL);
            resultDigit = new TileGroup(activity, originX + (cellWidth + cellWidth/3) - 25, 
            		originY + 30 + 2*(cellWidth + cellHeight) + cellWidth/4, 
            		cellWidth, cellHeight, TileGroup.TileType.NUMDIGIT);
    	} else {
            // The single-digit layout puts the equal sign at originY + 215 and the result at
            // originY + 175, x = originX + 90, using the same 60 and 20.
            equalSign = new TileGroup(activity, originX, originY + 10 + 2*(cellWidth + cellHeight) + cellWidth/4 + cellWidth/2, 
        			cellWidth, cellHeight, TileGroup.TileType.EQUAL);
            resultDigit = new TileGroup(activity, originX + (cellWidth + cellWidth/3) + 10, 
            		originY + 2*(cellWidth + cellHeight) + cellWidth/4, 
            		cellWidth, cellHeight, TileGroup.TileType.NUMDIGIT);
    	}
        
        pieces.add(equalSign);
        pieces.add(resultDigit);
        
    	if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT || 
    			equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT) {
            resultDigit2 = new TileGroup(activity, originX + (cellWidth + cellWidth/3*2 + cellWidth) + 10, 
            		originY + 30 + 2*(cellWidth + cellHeight) + cellWidth/4, 
            		cellWidth, cellHeight, TileGroup.TileType.NUMDIGIT);
            pieces.add(resultDigit2);
    	}
        // Runs update on every group before the operator and equal-sign tiles are attached below.
        updatePieces();
        
    	// The operator tile and both equal-sign tiles are attached and tinted with RGB 1, 0.7,
    	// 0.7; the multiply family uses getSignTile rather than getTile.
    	if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT || 
    			equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT) {
    		plusOp.attach(plusOp.getTile());
    		plusOp.getTile().getSprite().setColor(1, 0.7f, 0.7f);
    	} else if (equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT || 
    			equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT) {
    		multDivOp.attach(multDivOp.getSignTile());
    		multDivOp.getSignTile().getSprite().setColor(1, 0.7f, 0.7f);
    	}
    	equalSign.attach(equalSign.getLeftTile());
        equalSign.getLeftTile().getSprite().setColor(1, 0.7f, 0.7f);
        equalSign.attach(equalSign.getRightTile());
        equalSign.getRightTile().getSprite().setColor(1, 0.7f, 0.7f);
    }
    
    public TileGroup getFirstDigit() {
    	return firstDigit;
    }
    
    /**
     * Has an effect only for plus types, because plusOp exists only for them; multiply rows ignore
     * the call.
     */
    public void setPlusVisible(boolean visible) {
    	if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT || 
    			equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT) {
    		plusOp.setPlusVisible(visible);
    	}
    }
    
    public TileGroup getSecondDigit() {
    	return secondDigit;
    }
    
    /**
     * Has an effect only for multiply types, because multDivOp exists only for them.
     */
    public void setMultVisible(boolean visible) {
    	if (equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT || 
    			equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT) {
    		multDivOp.setMultVisible(visible);
    	}
    }
    
    public TileGroup getResultDigit() {
    	return resultDigit;
    }
    
    public TileGroup getResultDigit2() {
    	return resultDigit2;
    }
    
    /**
     * The null check lets this run after dispose, which sets pieces to null.
     */
    public void refreshPieces() {
    	if (pieces != null) {
	        for (int j = 0; j < pieces.size(); j++) {
	            if (pieces.get(j) != null) {
	            	pieces.get(j).refresh();
	            }
	        }
    	}
    }

    /**
     * This has no null guard on the list, so it must only be called before dispose.
     */
    public void updatePieces() {
        for (int j = 0; j < pieces.size(); j++) {
            if (pieces.get(j) != null) {
            	pieces.get(j).update();
            }
        }
    }
    
    /**
     * Disposes every group, then drops the list; a second call does nothing because pieces is null
     * by then.
     */
    public void dispose() {
    	if (pieces != null) {
	        for (int j = 0; j < pieces.size(); j++) 
	        	pieces.get(j).dispose();
	        pieces.clear();
	        pieces = null;
    	}
    }

	public boolean isCorrect() {
		// In debug mode logs the digit values separated by colons, including resultDigit2 for
		// two-digit types.
		if (GameMatchesActivity.debugMode) {
			if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT || 
					equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT) {
				activity.debugLog(firstDigit.getValue() + ":" + secondDigit.getValue() + ":" + resultDigit.getValue());
			} else if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT || 
					equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT) {
				activity.debugLog(firstDigit.getValue() + ":" + secondDigit.getValue() + ":" + 
						resultDigit.getValue() + ":" + resultDigit2.getValue());
			}			
		}

		// Any negative operand value fails the check before any arithmetic runs.
		if (firstDigit.getValue() < 0 || secondDigit.getValue() < 0) {
			return false;
		}
		
		if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT) {
			if (resultDigit.getValue() < 0) {
				return false;
			}
			if (plusOp.isPlus()) {
				if (firstDigit.getValue() + secondDigit.getValue() == resultDigit.getValue()) {
					return true;
				}
			} else { // is minus
				if (firstDigit.getValue() - secondDigit.getValue() == resultDigit.getValue()) {
					return true;
				}
			}
		} else if (equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT) {
			if (resultDigit.getValue() < 0) {
				return false;
			}
			if (multDivOp.isMultiply()) {
				if (firstDigit.getValue() * secondDigit.getValue() == resultDigit.getValue()) {
					return true;
				}
			} else { // is divide
				if (secondDigit.getValue() == 0) {
					return false;
				}
				// The quotient is computed in float, so 7 / 2 gives 3.5 and does not match 3,
				// while 8 / 4 gives 2.0 and matches 2.
				if (((float)firstDigit.getValue()) / secondDigit.getValue() == resultDigit.getValue()) {
					return true;
				}
			}
		} else if (equationType == EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT) {
			// A resultDigit2 value of -1 fails at once, and so does a row where both result values
			// are negative.
			if (resultDigit2.getValue() == -1) {
				return false;
			}
			if (resultDigit.getValue() < 0 && resultDigit2.getValue() < 0) {
				return false;
			}
			// the two result tiles are combined into one expected value
			if (plusOp.isPlus()) {
				// Rules for combining the result values: if resultDigit reports -333, resultDigit2
				// alone is used, and the reverse; if both are non-negative, the value is tens * 10
				// + units, e.g. 1 and 2 give 12, but when resultDigit2 is 11 the first is scaled
				// by 100, e.g. 1 and 11 give 111; if resultDigit is -1 and resultDigit2 is
				// non-negative, the value is negated, e.g. -1 and 4 give -4. In any other case
				// expectedRes keeps its initial value.
				int expectedRes = -55555555;
				if (resultDigit.getValue() == -333) {
					expectedRes = resultDigit2.getValue();
				} else if (resultDigit2.getValue() == -333) {
					expectedRes = resultDigit.getValue();
				} else if (resultDigit.getValue() >= 0 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit.getValue() * 10 + resultDigit2.getValue();
					if (resultDigit2.getValue() == 11) {
						expectedRes = resultDigit.getValue() * 100 + resultDigit2.getValue();
					}
				} else if (resultDigit.getValue() == -1 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit2.getValue() * -1;
				}
				if (firstDigit.getValue() + secondDigit.getValue() == expectedRes) {
					return true;
				}
			} else { // is minus
				// Same combining rules as the plus branch; with them 2 - 6 is accepted when the
				// result values are -1 and 4.
				int expectedRes = -5555555;
				if (resultDigit.getValue() == -333) {
					expectedRes = resultDigit2.getValue();
				} else if (resultDigit2.getValue() == -333) {
					expectedRes = resultDigit.getValue();
				} else if (resultDigit.getValue() >= 0 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit.getValue() * 10 + resultDigit2.getValue();
					if (resultDigit2.getValue() == 11) {
						expectedRes = resultDigit.getValue() * 100 + resultDigit2.getValue();
					}
				} else if (resultDigit.getValue() == -1 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit2.getValue() * -1;
				}
				if (firstDigit.getValue() - secondDigit.getValue() == expectedRes) {
					return true;
				}
			}
		} else if (equationType == EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT) {
			if (resultDigit2.getValue() == -1) {
				return false;
			}
			if (resultDigit.getValue() < 0 && resultDigit2.getValue() < 0) {
				return false;
			}
			if (multDivOp.isMultiply()) {
				// Same combining rules as the plus branch; e.g. 3 * 4 matches result values 1 and
				// 2.
				int expectedRes = -5555555;
				if (resultDigit.getValue() == -333) {
					expectedRes = resultDigit2.getValue();
				} else if (resultDigit2.getValue() == -333) {
					expectedRes = resultDigit.getValue();
				} else if (resultDigit.getValue() >= 0 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit.getValue() * 10 + resultDigit2.getValue();
					if (resultDigit2.getValue() == 11) {
						expectedRes = resultDigit.getValue() * 100 + resultDigit2.getValue();
					}
				} else if (resultDigit.getValue() == -1 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit2.getValue() * -1;
				}
				if (firstDigit.getValue() * secondDigit.getValue() == expectedRes) {
					return true;
				}
			} else { // is divide
				// Division by zero is rejected before the float division below.
				if (secondDigit.getValue() == 0) {
					return false;
				}
				int expectedRes = -5555555;
				if (resultDigit.getValue() == -333) {
					expectedRes = resultDigit2.getValue();
				} else if (resultDigit2.getValue() == -333) {
					expectedRes = resultDigit.getValue();
				} else if (resultDigit.getValue() >= 0 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit.getValue() * 10 + resultDigit2.getValue();
					if (resultDigit2.getValue() == 11) {
						expectedRes = resultDigit.getValue() * 100 + resultDigit2.getValue();
					}
				} else if (resultDigit.getValue() == -1 && resultDigit2.getValue() >= 0) {
					expectedRes = resultDigit2.getValue() * -1;
				}
				// Float division against the combined value, so 9 / 2 = 4.5 never equals an
				// integer result.
				if (((float)firstDigit.getValue()) / secondDigit.getValue() == expectedRes) {
					return true;
				}
			}
		}
		return false;
	}
}
