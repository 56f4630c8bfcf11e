// Stand-in for the cocos2d-android engine, which no registry serves: the base node. It keeps
// children in z order, position, scale, rotation, visibility, timers and actions; nothing is drawn.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.actions.base.Action;

public class CocosNode {
	private final List<CocosNode> children = new ArrayList<CocosNode>();
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private int zOrder;
	private float positionX, positionY, rotation;
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;

	/** Calls the target's public method named selector; each argument fills a float parameter. */
	public static void perform(Object target, String selector, Object... floats) {
		Class<?>[] types = new Class<?>[floats.length];
		Arrays.fill(types, Float.TYPE);
		try {
			Method method = target.getClass().getMethod(selector, types);
			method.setAccessible(true);
			method.invoke(target, floats);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(selector, e);
		}
	}

	public void addChild(CocosNode child, int z) {
		child.zOrder = z;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
	}

	public void removeChild(CocosNode child, boolean cleanup) {
		children.remove(child);
		if (cleanup) {
			child.stopAllActions();
			child.timers.clear();
		}
	}

	public void reorderChild(CocosNode child, int z) {
		children.remove(child);
		addChild(child, z);
	}

	public List<CocosNode> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		positionX = x;
		positionY = y;
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void runAction(Action action) {
		ActionManager.sharedManager().addAction(action, this);
	}

	public void stopAllActions() {
		ActionManager.sharedManager().removeAllActions(this);
	}

	/** Calls this node's public method selector(float dt) every interval seconds while it runs. */
	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void draw(GL10 gl) {
	}

	/** Ticks the timers of this node and of its children; a timer may change any of them. */
	void tick(float dt) {
		for (Map.Entry<String, float[]> e : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] timer = e.getValue();
			if (timers.get(e.getKey()) != timer)
				continue;
			timer[1] += dt;
			if (timer[1] >= timer[0]) {
				timer[1] -= timer[0];
				// Here the selector gets the interval, not the time since its last call as in
				// cocos2d, and it fires at most once per tick.
				perform(this, e.getKey(), timer[0]);
			}
		}
		for (CocosNode child : new ArrayList<CocosNode>(children))
			child.tick(dt);
	}

	/** Draws this node and its children, unless it is hidden. */
	void visit() {
		if (!visible)
			return;
		draw(null);
		for (CocosNode child : new ArrayList<CocosNode>(children))
			child.visit();
	}

	/** Adds the nodes of this tree to list in drawing order. */
	void collect(List<CocosNode> list) {
		list.add(this);
		for (CocosNode child : children)
			child.collect(list);
	}
}
