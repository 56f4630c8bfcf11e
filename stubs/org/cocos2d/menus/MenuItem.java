// Stand-in for the cocos2d-android engine: a menu entry that calls its target's public no-argument
// selector when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Sprite;

public abstract class MenuItem extends CocosNode {
	private final Object target;
	private final String selector;

	protected MenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	/** The image that gives the item its size. */
	protected abstract Sprite image();

	public void activate() {
		if (target != null)
			perform(target, selector);
	}

	public void selected() {
	}

	public void unselected() {
	}

	/** Whether the point, in the menu's space, is inside the item's scaled image. */
	boolean contains(float x, float y) {
		return Math.abs(x - getPositionX()) <= image().getWidth() * getScaleX() / 2
				&& Math.abs(y - getPositionY()) <= image().getHeight() * getScaleY() / 2;
	}
}
