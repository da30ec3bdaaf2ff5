// Stand-in for the game engine's rectangle shape; a(event, x, y) is its touch-area callback.
package org.andengine.c.c;

import org.andengine.c.b_2;
import org.andengine.opengl.VertexBufferObjectManager;

public class a_2 extends b_2 {
	public a_2(float x, float y, float width, float height, VertexBufferObjectManager vbo) {
		super(x, y, width, height);
	}

	public boolean a(org.andengine.input.a.a_2 touchEvent, float x, float y) {
		return false;
	}
}
