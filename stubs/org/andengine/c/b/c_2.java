// Stand-in for the game engine's particle: a() is its entity; it expires after its lifetime.
package org.andengine.c.b;

import org.andengine.c.b_2;

public class c_2<T extends b_2> {
	private final T entity;
	float age;

	public c_2(T entity) {
		this.entity = entity;
	}

	public T a() {
		return entity;
	}
}
