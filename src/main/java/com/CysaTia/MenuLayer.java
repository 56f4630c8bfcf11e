/*
 * Builds the main menu from a background, a title sprite and two image buttons placed in 320x480
 * coordinates times the Global scale factors. Each button names its handler by string. Each
 * handler plays the click sound and fades over half a second to a new scene holding either the
 * play layer or the score layer.
 */
package com.CysaTia;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class MenuLayer extends Layer{
	
	public MenuLayer(){
		super();
		Sprite bgSprite = Sprite.sprite("gfx/Default.png");
		bgSprite.setPosition(160.0f * Global.scaled_width, 240.0f * Global.scaled_height);
		bgSprite.setScaleX(Global.scaled_width);
    	bgSprite.setScaleY(Global.scaled_height);
		addChild(bgSprite, 0);
		
		Sprite selSprite = Sprite.sprite("gfx/selectYourGame.png");
		selSprite.setPosition(160.0f * Global.scaled_width, 130.0f * Global.scaled_height);
		selSprite.setScaleX(Global.scaled_width);
    	selSprite.setScaleY(Global.scaled_height);
		addChild(selSprite, 0);
		
		// The handler is given as a method-name string, so renaming classicGame or highScore means
		// updating these strings too.
		MenuItemImage itemGame = MenuItemImage.item("gfx/classicButton.png", "gfx/classicButtonOver.png", this, "classicGame");
		itemGame.setPosition(120.0f * Global.scaled_width, 140.0f * Global.scaled_height);
		itemGame.setScaleX(Global.scaled_width);
		itemGame.setScaleY(Global.scaled_height);	
		
		MenuItemImage itemHigh = MenuItemImage.item("gfx/highScoreButton.png", "gfx/highScoreButtonover.png", this, "highScore");
		itemHigh.setPosition(240.0f * Global.scaled_width, 145.0f * Global.scaled_height);
		itemHigh.setScaleX(Global.scaled_width);
		itemHigh.setScaleY(Global.scaled_height);
		
		// The menu is placed at the origin so that the item positions above act as screen
		// coordinates.
		Menu menu = Menu.menu(itemGame, itemHigh);
		menu.setPosition(0, 0);
		addChild(menu, 1);
	}
	
	public void classicGame(){
		Scene scene = Scene.node();
		scene.addChild( new PlayLayer(), -1 );
		Director.sharedDirector().replaceScene( Global.newScene(0.5f, scene) );
		
		Global.Sound.play(Global.soundButton, 1, 1, 0, 0, 1);
	}
	
    public void highScore() {

		Global.Sound.play(Global.soundButton, 1, 1, 0, 0, 1);
		Scene scene = Scene.node();
		scene.addChild(new ScoreLayer(), -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
    }

}
