/*
 * Checks that digit cells read back the values set into them and that EquationRow.isCorrect judges
 * each equation type under its operator. correct builds a row at the same place and size as
 * openLevel, sets its cells, shows or hides the operator's second match and disposes the row
 * afterwards. The asserts show that a hidden second match turns plus into minus and times into
 * divide.
 */
package com.brivavik.movethematchespuzzles;

import com.brivavik.movethematchespuzzles.EquationRow.EquationType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EquationTest extends GameTestBase {

	/** An equation as the activity builds it: digits set, the operator's second match shown or not. */
	private boolean correct(EquationType type, boolean operator, int... digits) {
		EquationRow row = new EquationRow(activity, 40, 320, 30, 60, type);
		TileGroup[] cells = {row.getFirstDigit(), row.getSecondDigit(), row.getResultDigit(), row.getResultDigit2()};
		for (int i = 0; i < digits.length; i++)
			cells[i].setValue(digits[i]);
		row.setPlusVisible(operator);
		row.setMultVisible(operator);
		boolean correct = row.isCorrect();
		// Gives the row's frames back to the pool before the next row takes some.
		row.dispose();
		return correct;
	}

	@Test
	public void digitsReadAsSevenSegmentShapes() {
		start();
		// Index 1 is an equation level, which supplies a live digit cell.
		activity.openLevel(1);
		TileGroup digit = activity.equation.getFirstDigit();
		for (int value : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, -1}) {
			digit.setValue(value);
			assertEquals(value, digit.getValue());
		}
		digit.setValue(-333);
		assertEquals(-333, digit.getValue());
		// Top and upper-left segments alone form no digit, 11 or minus, so getValue gives another
		// negative code.
		digit.placeMatch(digit.tiles.get(0));
		digit.placeMatch(digit.tiles.get(1));
		int other = digit.getValue();
		assertTrue(other < 0 && other != -1 && other != -333);
	}

	@Test
	public void equationsOfEveryTypeAreCheckedUnderTheirOperator() {
		start();
		assertTrue(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT, true, 2, 3, 5));
		assertFalse(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT, true, 2, 3, 6));
		// Operator hidden, so the row reads 7 - 3 = 4.
		assertTrue(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT, false, 7, 3, 4));
		assertFalse(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_DIGIT, true, -333, 3, 3));

		assertTrue(correct(EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT, true, 2, 3, 6));
		// Hidden multiply reads as divide: 8 / 2 = 4, while 5 / 0 = 0 is rejected.
		assertTrue(correct(EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT, false, 8, 2, 4));
		assertFalse(correct(EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT, false, 7, 2, 3));
		assertFalse(correct(EquationType.DIGIT_MULT_DIGIT_EQUATION_DIGIT, false, 5, 0, 0));

		assertTrue(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT, true, 9, 8, 1, 7));
		// An empty first result cell with 11 in the second reads as 11, so 9 + 2 = 11 holds.
		assertTrue(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT, true, 9, 2, -333, 11));
		assertTrue(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT, true, 5, 6, 1, 1));
		// A minus then a 1 in the result cells reads as -1, so 2 - 3 = -1 holds; a lone minus is
		// no number.
		assertTrue(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT, false, 2, 3, -1, 1));
		assertFalse(correct(EquationType.DIGIT_PLUS_DIGIT_EQUATION_2DIGIT, false, 3, 4, -333, -1));

		assertTrue(correct(EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT, true, 9, 9, 8, 1));
		// 8 / 4 = 2 with the answer in the second result cell.
		assertTrue(correct(EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT, false, 8, 4, -333, 2));
		assertFalse(correct(EquationType.DIGIT_MULT_DIGIT_EQUATION_2DIGIT, true, 3, 4, 1, 3));
	}
}
