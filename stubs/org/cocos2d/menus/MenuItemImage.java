// Stand-in for the cocos2d-android engine: a menu item shown by a normal and a selected image.
package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;

public class MenuItemImage extends MenuItem {
	private final Sprite normalImage, selectedImage;

	private MenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = Sprite.sprite(normal);
		selectedImage = Sprite.sprite(selected);
		selectedImage.setVisible(false);
		addChild(normalImage, 0);
		addChild(selectedImage, 0);
	}

	public static MenuItemImage item(String normal, String selected) {
		return new MenuItemImage(normal, selected, null, null);
	}

	public static MenuItemImage item(String normal, String selected, Object target, String selector) {
		return new MenuItemImage(normal, selected, target, selector);
	}

	@Override
	protected Sprite image() {
		return normalImage;
	}

	@Override
	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
