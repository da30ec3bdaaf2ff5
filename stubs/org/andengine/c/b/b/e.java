// Stand-in for the game engine's particle initializer, run on every particle a system spawns.
package org.andengine.c.b.b;

import org.andengine.c.b.c_2;
import org.andengine.c.b_2;

public interface e<T extends b_2> {
	void a(c_2<T> particle);
}
