// Stand-in for the cocos2d-android engine: a layer of menu items. A touch that begins and ends on an
// item activates it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.types.CCPoint;

public class Menu extends Layer {
	private MenuItem selectedItem;

	public static Menu menu(MenuItem... items) {
		Menu menu = new Menu();
		menu.isTouchEnabled_ = true;
		for (MenuItem item : items)
			menu.addChild(item, 0);
		return menu;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemForTouch(event);
		if (selectedItem == null)
			return false;
		selectedItem.selected();
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return selectedItem != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		MenuItem item = selectedItem;
		selectedItem = null;
		if (item == null)
			return false;
		item.unselected();
		if (itemForTouch(event) == item)
			item.activate();
		return true;
	}

	private MenuItem itemForTouch(MotionEvent event) {
		CCPoint p = Director.sharedDirector().convertToGL(event.getX(), event.getY());
		for (CocosNode child : getChildren()) {
			MenuItem item = (MenuItem) child;
			if (item.isVisible() && item.contains(p.x - getPositionX(), p.y - getPositionY()))
				return item;
		}
		return null;
	}
}
