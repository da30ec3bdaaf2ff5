// Stand-in for the game engine's sprite: an entity showing a texture region, sized by it by default.
package org.andengine.c.f;

import org.andengine.c.b_2;
import org.andengine.opengl.TextureRegion;
import org.andengine.opengl.VertexBufferObjectManager;

public class a_2 extends b_2 {
	private final TextureRegion region;

	public a_2(float x, float y, TextureRegion region, VertexBufferObjectManager vbo) {
		this(x, y, region.getWidth(), region.getHeight(), region, vbo);
	}

	public a_2(float x, float y, float width, float height, TextureRegion region, VertexBufferObjectManager vbo) {
		super(x, y, width, height);
		this.region = region;
	}

	public TextureRegion getTextureRegion() {
		return region;
	}
}
