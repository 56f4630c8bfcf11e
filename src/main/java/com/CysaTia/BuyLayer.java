/*
 * Shows an upsell screen whose background and two buttons are placed in 320x480 coordinates times
 * the Global scale factors. The not-now button fades back to the menu over half a second, and the
 * buy button only plays the click sound.
 */
package com.CysaTia;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class BuyLayer extends Layer{

	public BuyLayer(){
		super();
		Sprite background = Sprite.sprite("gfx/upsell.png");
		background.setPosition(160.0f * Global.scaled_width, 240.0f * Global.scaled_height);
		background.setScaleX(Global.scaled_width);
    	background.setScaleY(Global.scaled_height);
		addChild(background, 0);
		
		MenuItemImage itemBuyNot = MenuItemImage.item("gfx/notnow_btn.png", "gfx/notnow_btn.png", this, "notBuy");
		itemBuyNot.setPosition(80.0f * Global.scaled_width, 145.0f * Global.scaled_height);
		itemBuyNot.setScaleX(Global.scaled_width);
		itemBuyNot.setScaleY(Global.scaled_height);
		
		MenuItemImage itemBuy = MenuItemImage.item("gfx/buy_btn.png", "gfx/buy_btn.png", this, "buy");
		itemBuy.setPosition(225.0f * Global.scaled_width, 145.0f * Global.scaled_height);
		// The buy button's height uses 31/37 of the screen factor, so at scaled_height 1.0 it
		// draws at about 0.84 of its image height.
		itemBuy.setScaleY(31.0f * Global.scaled_height/37.0f);
		itemBuy.setScaleX(Global.scaled_width);	
		
		Menu menu = Menu.menu(itemBuyNot, itemBuy);
		menu.setPosition(0, 0);
		addChild(menu, 1);
	}
	
	public void notBuy(){
		Scene scene = Scene.node();
		scene.addChild( new MenuLayer(), -1 );
		Director.sharedDirector().replaceScene( Global.newScene(0.5f, scene) );
		
		// The arguments are sound ID, left and right volume, priority, loop count and rate: full
		// volume, no repeat, normal speed.
		Global.Sound.play(Global.soundButton, 1, 1, 0, 0, 1);
	}
	
	public void buy(){
		Global.Sound.play(Global.soundButton, 1, 1, 0, 0, 1);
	}
}
