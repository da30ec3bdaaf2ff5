/*
 * After the superclass is built with a fixed color, sets a vertical linear gradient of the given
 * colors as the shader of the inherited a_4 object.
 */
package com.brivavik.movethematchespuzzles;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.andengine.opengl.a.a_2;

public class GradientText extends a_2 {
    public GradientText(org.andengine.opengl.a.c fontManager, org.andengine.opengl.c.a_2 texture, Typeface typeface, float pTextSize, boolean pAntiAlias, org.andengine.d.d.a[] colors) {
        super(fontManager, texture, typeface, pTextSize, pAntiAlias, org.andengine.d.d.a.B);
        int[] colorsToInt = new int[colors.length];
        for (int i = 0; i < colors.length; i++) colorsToInt[i] = colors[i].g();
        // The gradient runs from y = 0 to the text size minus one share per color, and CLAMP holds
        // the end colors beyond that; size 30 with three colors ends at y = 20.
        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f, a_4.getTextSize()
                        - (a_4.getTextSize() / colorsToInt.length), colorsToInt,
                null, Shader.TileMode.CLAMP);
        a_4.setDither(true);
        a_4.setShader(shader);

    }

}
