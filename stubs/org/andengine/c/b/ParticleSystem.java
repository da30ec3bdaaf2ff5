// Stand-in for the game engine's particle system: spawns sprite particles at a rate, runs its
// initializers on each, updates them and drops them after their lifetime; draws nothing.
package org.andengine.c.b;

import org.andengine.c.b.b.e;
import org.andengine.c.b_2;
import org.andengine.opengl.TextureRegion;
import org.andengine.opengl.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Spawns each sprite particle at the system's own origin, since this stub takes no emitter, unlike
 * the engine's particle system, which places every new particle through its emitter.
 */
public class ParticleSystem extends b_2 {
	private final float rate, lifetime;
	private final int maximum;
	private final TextureRegion region;
	private final VertexBufferObjectManager vbo;
	private final List<e<org.andengine.c.f.a_2>> initializers = new ArrayList<e<org.andengine.c.f.a_2>>();
	private final List<c_2<org.andengine.c.f.a_2>> particles = new ArrayList<c_2<org.andengine.c.f.a_2>>();
	private float due;

	public ParticleSystem(float x, float y, float rate, int maximum, float lifetime, TextureRegion region,
			VertexBufferObjectManager vbo) {
		super(x, y, 0, 0);
		this.rate = rate;
		this.maximum = maximum;
		this.lifetime = lifetime;
		this.region = region;
		this.vbo = vbo;
	}

	public void addParticleInitializer(e<org.andengine.c.f.a_2> initializer) {
		initializers.add(initializer);
	}

	public List<c_2<org.andengine.c.f.a_2>> getParticles() {
		return particles;
	}

	@Override
	public void onUpdate(float seconds) {
		super.onUpdate(seconds);
		for (c_2<org.andengine.c.f.a_2> particle : new ArrayList<c_2<org.andengine.c.f.a_2>>(particles)) {
			particle.age += seconds;
			if (particle.age >= lifetime) {
				particle.a().detachSelf();
				particles.remove(particle);
			}
		}
		for (due += rate * seconds; due >= 1 && particles.size() < maximum; due--) {
			c_2<org.andengine.c.f.a_2> particle = new c_2<org.andengine.c.f.a_2>(
					new org.andengine.c.f.a_2(0, 0, region, vbo));
			for (e<org.andengine.c.f.a_2> initializer : initializers) initializer.a(particle);
			b(particle.a());
			particles.add(particle);
		}
		due = Math.min(due, 1);
	}
}
