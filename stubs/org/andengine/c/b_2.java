// Stand-in for the game engine's entity: keeps the scene graph (position, size, rotation, scale,
// colour, alpha, visibility, flags, tag, z-index, user data, children, modifiers); draws nothing.
package org.andengine.c;

import org.andengine.c.a.p;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
	private static final java.util.Comparator<b_2> BY_Z_INDEX = (one, other) -> Integer.compare(one.zIndex, other.zIndex);

	protected float x, y, width, height;
	private float rotation, scale = 1, red = 1, green = 1, blue = 1, alpha = 1;
	private boolean visible = true, culling, ignoreUpdate;
	private int tag, zIndex;
	private Object userData;
	private b_2 parent;
	private final List<b_2> children = new ArrayList<b_2>();
	private final List<p> modifiers = new ArrayList<p>();

	public b_2() {
	}

	public b_2(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float h() { return x; }
	public void d(float x) { this.x = x; }
	public float getY() { return y; }
	public void setPosition(float x, float y) { this.x = x; this.y = y; }
	public float J() { return width; }
	public float K() { return height; }
	public void a(int tag) { this.tag = tag; }
	public void b(int zIndex) { this.zIndex = zIndex; }
	public int getZIndex() { return zIndex; }
	public void b(float alpha) { this.alpha = alpha; }
	public float getAlpha() { return alpha; }
	public void b(boolean culling) { this.culling = culling; }
	/** Ignored entities are skipped by updates, with their modifiers and children. */
	public void a(boolean ignoreUpdate) { this.ignoreUpdate = ignoreUpdate; }
	public void c(boolean visible) { this.visible = visible; }
	public boolean isVisible() { return visible; }
	public void g(float scale) { this.scale = scale; }
	public float getScale() { return scale; }
	public void setRotation(float degrees) { rotation = degrees; }
	public float getRotation() { return rotation; }
	public Object E() { return userData; }
	public void setUserData(Object userData) { this.userData = userData; }
	public b_2 getParent() { return parent; }

	public void a(float red, float green, float blue, float alpha) {
		setColor(red, green, blue);
		this.alpha = alpha;
	}

	public void setColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public float[] getColor() { return new float[] {red, green, blue}; }

	/** Attaches a child; it is taken off any former parent first. */
	public void b(b_2 child) {
		child.detachSelf();
		child.parent = this;
		children.add(child);
	}

	public void detachSelf() {
		if (parent != null) parent.children.remove(this);
		parent = null;
	}

	public b_2 getChildByTag(int tag) {
		for (b_2 child : children) if (child.tag == tag) return child;
		return null;
	}

	/** Sorts the children by z-index, keeping attach order among equals: later ones lie on top. */
	public void t() {
		children.sort(BY_Z_INDEX);
	}

	/** Registers an entity modifier; it runs on the following updates until it is finished. */
	public void a(p modifier) { modifiers.add(modifier); }

	public void onUpdate(float seconds) {
		if (ignoreUpdate) return;
		for (p modifier : new ArrayList<p>(modifiers)) {
			modifier.onUpdate(seconds, this);
			if (modifier.isFinished()) modifiers.remove(modifier);
		}
		for (b_2 child : new ArrayList<b_2>(children)) child.onUpdate(seconds);
	}

	/** Adds the visible entities of this subtree in drawing order, children sorted by z-index. */
	protected void collectShown(List<b_2> order) {
		if (!visible) return;
		order.add(this);
		List<b_2> sorted = new ArrayList<b_2>(children);
		sorted.sort(BY_Z_INDEX);
		for (b_2 child : sorted) child.collectShown(order);
	}

	/**
	 * Maps a point of the root's space into this entity's own space, through every parent's
	 * position, rotation and scale; rotation and scale turn about the entity's centre.
	 */
	public float[] toLocal(float px, float py) {
		float[] point = parent == null ? new float[] {px, py} : parent.toLocal(px, py);
		float cx = width / 2, cy = height / 2;
		float dx = point[0] - x - cx, dy = point[1] - y - cy;
		double angle = Math.toRadians(-rotation);
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		return new float[] {cx + (dx * cos - dy * sin) / scale, cy + (dx * sin + dy * cos) / scale};
	}
}
