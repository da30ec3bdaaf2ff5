// Stand-in for the game engine's colour: float components; g() packs them as ARGB.
package org.andengine.d.d;

public class a {
	public static final a B = new a(1, 1, 1);

	private final float red, green, blue, alpha;

	public a(float red, float green, float blue) {
		this(red, green, blue, 1);
	}

	public a(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public int g() {
		return android.graphics.Color.argb(Math.round(alpha * 255), Math.round(red * 255),
				Math.round(green * 255), Math.round(blue * 255));
	}
}
