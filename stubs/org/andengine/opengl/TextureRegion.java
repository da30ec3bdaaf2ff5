// Stand-in for the game engine's texture region: an image from the assets, sized by its file.
package org.andengine.opengl;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class TextureRegion {
	private final int width, height;

	private TextureRegion(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static TextureRegion fromAsset(AssetManager assets, String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = assets.open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		return new TextureRegion(options.outWidth, options.outHeight);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
