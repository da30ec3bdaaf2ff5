// Stand-in for the game engine's font manager: holds the fonts made with it.
package org.andengine.opengl.a;

import java.util.ArrayList;
import java.util.List;

public class c {
	private final List<a_2> fonts = new ArrayList<a_2>();

	void add(a_2 font) {
		fonts.add(font);
	}

	public List<a_2> getFonts() {
		return fonts;
	}
}
