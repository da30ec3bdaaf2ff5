// Stand-in for the game engine's texture atlas source: its place (x, y) and size (m by n).
package org.andengine.opengl.c.a.c;

public class a {
	protected final int offsetX, offsetY;
	protected int m, n;

	public a(int x, int y, int width, int height) {
		offsetX = x;
		offsetY = y;
		m = width;
		n = height;
	}
}
