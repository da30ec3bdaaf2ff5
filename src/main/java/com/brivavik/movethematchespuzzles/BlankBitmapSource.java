/*
 * Supplies a bitmap of the requested size in which every pixel int is 0, which in ARGB is fully
 * transparent. The constructor keeps the width and height in m and n, and a() and b() report them.
 */
package com.brivavik.movethematchespuzzles;

import android.graphics.Bitmap;

public class BlankBitmapSource extends org.andengine.opengl.c.a.c.a implements org.andengine.opengl.c.a.a.a.c
{
 

        public BlankBitmapSource(int width, int height) {
                // The offsets default to 0, 0.
                this(0, 0, width, height);
        }


        public BlankBitmapSource(int offsetX, int offsetY, int width, int height) {
                super(offsetX, offsetY, width, height);

                m = width;
                n = height;
        }

        @Override
        public int a() {
                return m;
        }

        @Override
        public Bitmap a(final Bitmap.Config pBitmapConfig) {
                // Pixels are laid out row by row, so pixel (x, y) sits at y * m + x. For example,
                // x = 3, y = 2 in a bitmap 10 wide is index 23.
                final int[] colors = new int[m * n];

                for (int y = 0; y < n; y++) {
                        for (int x = 0; x < m; x++) {
                                colors[y * m + x] = 0;
                        }
                }
                return Bitmap.createBitmap(colors, m, n, pBitmapConfig);
        }

        @Override
        public int b() {
                return n;
        }

        @Override
        public String toString() {
                return getClass().getSimpleName() + "(" + m + " x " + n + ")";
        }


}
