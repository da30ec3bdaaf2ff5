// Stand-in for the game engine's generic pool: c() makes an item, b(item) runs on obtain and
// a(item) on recycle.
package org.andengine.d.a.c;

import java.util.ArrayDeque;

public abstract class a {
	private final ArrayDeque<Object> available = new ArrayDeque<Object>();
	private int inUse;

	protected abstract Object c();

	protected void b(Object item) {
	}

	protected void a(Object item) {
	}

	public synchronized Object obtain() {
		Object item = available.isEmpty() ? c() : available.pop();
		b(item);
		inUse++;
		return item;
	}

	public synchronized void recycle(Object item) {
		a(item);
		inUse--;
		available.push(item);
	}

	/** Items waiting in the pool. */
	public synchronized int d() {
		return available.size();
	}

	/** Items handed out and not yet recycled. */
	public synchronized int e() {
		return inUse;
	}
}
