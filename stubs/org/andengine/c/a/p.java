// Stand-in for the game engine's single-value span modifier: moves a value from one end to the
// other over a duration, driven by the entity's updates.
package org.andengine.c.a;

import org.andengine.c.b_2;

public abstract class p {
	private final float duration, from, to;
	private float elapsed;
	private boolean started, finished;

	public p(float duration, float from, float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	/** Called once, on the first update, with the start value. */
	protected abstract void a(b_2 entity, float value);

	/** Called on every update with the share of the duration done and the value reached. */
	protected abstract void a(b_2 entity, float percentDone, float value);

	public void onUpdate(float seconds, b_2 entity) {
		if (finished) return;
		if (!started) {
			started = true;
			a(entity, from);
		}
		elapsed = Math.min(duration, elapsed + seconds);
		float done = duration <= 0 ? 1 : elapsed / duration;
		a(entity, done, from + (to - from) * done);
		finished = done >= 1;
	}

	public boolean isFinished() {
		return finished;
	}
}
