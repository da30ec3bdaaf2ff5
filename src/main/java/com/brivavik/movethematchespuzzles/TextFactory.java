/*
 * Builds StrokeText fonts whose typeface is loaded from the app's assets at fontFolder plus the
 * given file name.
 */
package com.brivavik.movethematchespuzzles;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.c.a_2;

public class TextFactory {

    private static String fontFolder = "";

    public static StrokeText create(final org.andengine.opengl.a.c fontManager, final a_2 texture, final AssetManager assetManager,
                                    final String fontName, final float textSize, final boolean antiAlias, final org.andengine.d.d.a[] colors,
                                    final float strokeWidth, final org.andengine.d.d.a strokeColor) {
        // createFromAsset makes a new Typeface on each call and throws a RuntimeException when the
        // asset cannot be found.
        return new StrokeText(fontManager, texture, Typeface.createFromAsset(assetManager, TextFactory.fontFolder + fontName),
                textSize, antiAlias, colors, strokeWidth, strokeColor);
    }
}
