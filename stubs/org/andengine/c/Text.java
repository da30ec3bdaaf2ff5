// Stand-in for the game engine's text entity: each text set is put on its font's texture letter by
// letter.
package org.andengine.c;

public class Text extends b_2 {
	private final org.andengine.opengl.a.a_2 font;
	private String text = "";

	public Text(float x, float y, org.andengine.opengl.a.a_2 font, String text) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		width = font.prepareLetters(text);
		height = font.getLineHeight();
	}

	public String getText() {
		return text;
	}

	public org.andengine.opengl.a.a_2 getFont() {
		return font;
	}
}
