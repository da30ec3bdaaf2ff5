// Stand-in for the game engine's sound: e() plays it, which here counts and logs the play.
package org.andengine.audio;

public class Sound {
	private final String name;
	private int plays;

	public Sound(String name) {
		this.name = name;
	}

	public void e() {
		plays++;
		android.util.Log.d("Sound", "play " + name);
	}

	public int getPlayCount() {
		return plays;
	}
}
