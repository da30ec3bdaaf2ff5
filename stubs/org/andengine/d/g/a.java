// Stand-in for the game engine's maths helpers: a(min, max) is a random int from min to max, both
// included.
package org.andengine.d.g;

import java.util.Random;

public class a {
	private static final Random random = new Random();

	public static int a(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
