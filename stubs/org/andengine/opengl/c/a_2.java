// Stand-in for the game engine's texture: holds the pixels of its bitmap source in a bitmap that
// fonts draw on.
package org.andengine.opengl.c;

import android.graphics.Bitmap;

public class a_2 {
	private final Bitmap bitmap;

	public a_2(org.andengine.opengl.c.a.a.a.c source) {
		bitmap = source.a(Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
