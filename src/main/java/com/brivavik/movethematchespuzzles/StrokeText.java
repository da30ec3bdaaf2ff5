/*
 * Adds an outline to the gradient font: a second Paint with the same typeface, size and
 * anti-aliasing but in STROKE style draws each text over the fill, and measuring widens the box by
 * half the stroke width.
 */
package com.brivavik.movethematchespuzzles;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.c.a_2;

public class StrokeText extends GradientText {

    private final float strokeWidth;
    private final Paint strokePaint;

    public StrokeText(final org.andengine.opengl.a.c fontManager, final a_2 texture, final Typeface typeface,
                      final float textSize, final boolean antiAlias, final org.andengine.d.d.a[] colors, final float strokeWidth,
                      final int strokeColor) {
        super(fontManager, texture, typeface, textSize, antiAlias, colors);
        this.strokeWidth = strokeWidth;

        this.strokePaint = new Paint();
        this.strokePaint.setTypeface(typeface);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setColor(strokeColor);
        this.strokePaint.setTextSize(textSize);
        this.strokePaint.setAntiAlias(antiAlias);
    }

    public StrokeText(final org.andengine.opengl.a.c fontManager, final a_2 texture, final Typeface typeface,
                      final float textSize, final boolean antiAlias, final org.andengine.d.d.a[] colors, final float strokeWidth,
                      final org.andengine.d.d.a strokeColor) {
        this(fontManager, texture, typeface, textSize, antiAlias, colors, strokeWidth, strokeColor.g());
    }

    @Override
    protected void a(final String text) {
        // Only the first character, indices 0 to 1, is measured, with the stroke paint; an empty
        // text makes getTextBounds throw.
        this.strokePaint.getTextBounds(text, 0, 1, d);

        final int maximumOffset = (int) Math.floor(this.strokeWidth * 0.5f);
        // A negative inset grows the box by floor(strokeWidth / 2) on every side; a width of 3
        // gives 1, turning a 20 by 20 box into 22 by 22.
        d.inset(-maximumOffset, -maximumOffset);
    }

    @Override
    protected void a(final String text, final float x, final float y) {
        super.a(text, x, y);
        // The outline is drawn after the fill, shifted one unit right and down, so it sits on top;
        // swapping the calls would hide it under the fill.
        c.drawText(text, x + 1, y + 1, this.strokePaint);
    }
}
