// Stand-in for the game engine's bitmap texture source: a() width, b() height, a(config) pixels.
package org.andengine.opengl.c.a.a.a;

import android.graphics.Bitmap;

public interface c {
	int a();

	int b();

	Bitmap a(Bitmap.Config config);
}
