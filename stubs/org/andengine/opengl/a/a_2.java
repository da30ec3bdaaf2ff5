// Stand-in for the game engine's font: puts each letter of a text on its texture's bitmap, measuring
// it with a(letter) and drawing it with a(letter, x, y); nothing reaches a screen.
package org.andengine.opengl.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class a_2 {
	protected final Paint a_4 = new Paint();
	protected final Canvas c;
	protected final Rect d = new Rect();
	private final org.andengine.opengl.c.a_2 texture;
	private int lettersDrawn;

	public a_2(c manager, org.andengine.opengl.c.a_2 texture, Typeface typeface, float size, boolean antiAlias,
			org.andengine.d.d.a colour) {
		this.texture = texture;
		a_4.setTypeface(typeface);
		a_4.setTextSize(size);
		a_4.setAntiAlias(antiAlias);
		a_4.setColor(colour.g());
		c = new Canvas(texture.getBitmap());
		manager.add(this);
	}

	/** Measures the letter into d. */
	protected void a(String letter) {
		a_4.getTextBounds(letter, 0, 1, d);
	}

	protected void a(String letter, float x, float y) {
		c.drawText(letter, x, y, a_4);
	}

	/** Puts every letter of the text on the texture, left to right; returns the text's width. */
	public float prepareLetters(String text) {
		texture.getBitmap().eraseColor(0);
		float cursor = 0;
		for (int i = 0; i < text.length(); i++) {
			String letter = text.substring(i, i + 1);
			a(letter);
			a(letter, cursor - d.left, -d.top);
			lettersDrawn++;
			cursor += Math.max(d.width(), a_4.measureText(letter));
		}
		return cursor;
	}

	public float getLineHeight() {
		return a_4.getFontSpacing();
	}

	public int getLettersDrawn() {
		return lettersDrawn;
	}
}
