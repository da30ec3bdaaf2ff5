// Stand-in for the game engine's scene: the root entity, with touch-area registration and dispatch.
package org.andengine.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Scene extends b_2 {
	private final Map<org.andengine.c.c.a_2, Boolean> touchAreas =
			new IdentityHashMap<org.andengine.c.c.a_2, Boolean>();

	public void a(org.andengine.c.c.a_2 touchArea) {
		touchAreas.put(touchArea, Boolean.TRUE);
	}

	/**
	 * Calls the shown touch areas under the point, topmost first, until one returns true.
	 */
	public boolean onTouch(int action, float px, float py) {
		List<b_2> order = new ArrayList<b_2>();
		collectShown(order);
		Collections.reverse(order);
		org.andengine.input.a.a_2 event = new org.andengine.input.a.a_2(action, px, py);
		for (b_2 entity : order) {
			if (!touchAreas.containsKey(entity)) continue;
			float[] local = entity.toLocal(px, py);
			if (local[0] >= 0 && local[1] >= 0 && local[0] <= entity.J() && local[1] <= entity.K()
					&& ((org.andengine.c.c.a_2) entity).a(event, local[0], local[1])) {
				return true;
			}
		}
		return false;
	}
}
