// Stand-in for the cocos2d-android engine: a menu item that shows one of its items, and on
// activation switches to the next before calling its selector.
package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;

public class MenuItemToggle extends MenuItem {
	private final MenuItem[] items;
	private int selectedIndex;

	private MenuItemToggle(Object target, String selector, MenuItem[] items) {
		super(target, selector);
		this.items = items;
		for (int i = 0; i < items.length; i++) {
			items[i].setVisible(i == 0);
			addChild(items[i], 0);
		}
	}

	public static MenuItemToggle item(Object target, String selector, MenuItem... items) {
		return new MenuItemToggle(target, selector, items);
	}

	@Override
	protected Sprite image() {
		return items[selectedIndex].image();
	}

	@Override
	public void activate() {
		items[selectedIndex].setVisible(false);
		selectedIndex = (selectedIndex + 1) % items.length;
		items[selectedIndex].setVisible(true);
		super.activate();
	}

	@Override
	public void selected() {
		items[selectedIndex].selected();
	}

	@Override
	public void unselected() {
		items[selectedIndex].unselected();
	}
}
