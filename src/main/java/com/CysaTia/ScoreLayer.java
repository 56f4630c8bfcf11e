/*
 * Shows the saved high-score table. The constructor lays out the background, logo, a play-again
 * button and a toggle, then reads the entry count and each score from SharedPreferences and draws
 * one numbered row per entry. The count lives under UserNum in ScoreInfo, and each score lives in
 * its own file SCORE0, SCORE1 and so on, under key SOCRE. The toggle flips m_bMyScore and calls
 * setItem. Play-again plays the click and fades to the upsell screen.
 */
package com.CysaTia;

import android.app.Activity;
import android.content.SharedPreferences;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCColor3B;

public class ScoreLayer extends Layer{
	private MenuItemToggle m_itemMyScore;
	private boolean m_bMyScore;
	
	/**
	 * These row labels are created only when at least one score exists, and each array has room
	 * for 10 rows.
	 */
	private Label [] lblIdx;
	private Label [] lblName;
	private Label [] lblScore;
	
	private int m_nUserNum;
	private int [] m_nScore;
	
	public ScoreLayer(){
		super();
		
		Sprite bgSprite = Sprite.sprite("gfx/bg_vert.png");
		bgSprite.setPosition(160.0f * Global.scaled_width, 240.0f * Global.scaled_height);
		bgSprite.setScaleX(Global.scaled_width);
    	bgSprite.setScaleY(Global.scaled_height);
		addChild(bgSprite, 0);
		
		Sprite logoSprite = Sprite.sprite("gfx/logo_leaders.png");
		logoSprite.setPosition(170.0f * Global.scaled_width, 456.0f * Global.scaled_height);
		logoSprite.setScaleX(Global.scaled_width);
    	logoSprite.setScaleY(Global.scaled_height);
		addChild(logoSprite, 1);
		
		MenuItemImage itemPlay = MenuItemImage.item("gfx/but_playagain_off.png", "gfx/but_playagain_off.png", this, "play");
		itemPlay.setPosition(45.0f * Global.scaled_width, 454.0f * Global.scaled_height);
		itemPlay.setScaleX(Global.scaled_width);
		itemPlay.setScaleY(Global.scaled_height);
		
		MenuItemImage onMenu = MenuItemImage.item("gfx/but_myscores_on.png", "gfx/but_myscores_on.png");
		MenuItemImage offMenu = MenuItemImage.item("gfx/but_myscores_on.png", "gfx/but_myscores_on.png");
		m_itemMyScore = MenuItemToggle.item(this, "myScore", onMenu, offMenu);
		m_itemMyScore.setPosition(45.0f * Global.scaled_width, 405.0f * Global.scaled_height);
		m_itemMyScore.setScaleX(Global.scaled_width);
		m_itemMyScore.setScaleY(Global.scaled_height);
		
		Menu menu = Menu.menu(itemPlay, m_itemMyScore);
		menu.setPosition(0, 0);
		addChild(menu, 1);

		// The flag is set before setItem, so the first header chosen is the my-best-scores image.
		m_bMyScore = true;
		
		m_nScore = new int[10];
		setItem();
		
		// Loading must come before drawHighScore, which reads the m_nUserNum and m_nScore values
		// filled here.
		GetUserInfoFromFile();
		drawHighScore();
	}
	
	/**
	 * Each call adds a header chosen by m_bMyScore and a score panel, both at z-order 1. The row
	 * labels at z-order 2 stay above them.
	 */
	private void setItem(){
		Sprite topBarsprite;
		if (m_bMyScore)
			topBarsprite = Sprite.sprite("gfx/hd_my_best_scores_vert.png");
		else
			topBarsprite = Sprite.sprite("gfx/hd_more_skyworks_games_vert.png");
		topBarsprite.setPosition(160.0f * Global.scaled_width, 372.0f * Global.scaled_height);
		topBarsprite.setScaleX(Global.scaled_width);
    	topBarsprite.setScaleY(Global.scaled_height);
		addChild(topBarsprite, 1);
		
		Sprite bgSprite1 = Sprite.sprite("gfx/score_bg1.png");
		bgSprite1.setPosition(160.0f * Global.scaled_width, 230.0f * Global.scaled_height);
		bgSprite1.setScaleX(Global.scaled_width);
    	bgSprite1.setScaleY(Global.scaled_height);
		addChild(bgSprite1, 1);
	}
	
	public void play(){
		Global.Sound.play(Global.soundButton, 1, 1, 0, 0, 1);
		Scene scene = Scene.node();
		scene.addChild( new BuyLayer(), -1 );
		Director.sharedDirector().replaceScene( Global.newScene(0.5f, scene ));
	}
	
	public void myScore(){
		m_bMyScore = !m_bMyScore;
		setItem();
	}
	
	private void drawHighScore(){
		// With no saved scores nothing is drawn and the label arrays stay null.
		if ( m_nUserNum == 0 )
			return;

		lblIdx = new Label[10]; 
		lblName = new Label[10]; 
		lblScore = new Label[10];
		
    	for ( int i=0; i<m_nUserNum; i++ )
    	{
    		String nsTmp = String.format("%d", (i+1) );
    		lblIdx[i] = Label.node(nsTmp, 50.0f * Global.scaled_width, 30.0f * Global.scaled_height, Label.TextAlignment.LEFT, "American Typewriter", 20.0f); 
    		
    		// Rows step down 21 units from 315 in the 320x480 layout. For example, the third row
    		// (i=2) sits at 273, multiplied by scaled_height.
    		lblIdx[i].setPosition(50.0f * Global.scaled_width, (315-i*21) * Global.scaled_height);
    		lblIdx[i].setColor(new CCColor3B(0, 0, 0));
    		addChild(lblIdx[i], 2);
    		
    		// Every row shows the fixed name PLAYER. No name is read from preferences.
    		nsTmp = "PLAYER";
    		lblName[i] = Label.node(nsTmp, 100.0f * Global.scaled_width, 30.0f * Global.scaled_height, Label.TextAlignment.LEFT, "American Typewriter", 20.0f); 
    		lblName[i].setColor(new CCColor3B(0, 0, 0));
    		addChild(lblName[i], 2);
   			lblName[i].setPosition(150.0f * Global.scaled_width, (315-i*21) * Global.scaled_height);
    		
    		
    		nsTmp = String.format("%d", m_nScore[i]);
    		lblScore[i] = Label.node(nsTmp, 40.0f * Global.scaled_width, 30.0f * Global.scaled_height, Label.TextAlignment.LEFT, "American Typewriter", 20.0f); 
    		lblScore[i].setColor(new CCColor3B(0, 0, 0));
    		lblScore[i].setPosition(250.0f * Global.scaled_width, (315-i*21) * Global.scaled_height);
    		addChild(lblScore[i], 2);
    		
    	}
	}
	
	private void GetUserInfoFromFile()
	{
		// MODE_PRIVATE limits these files to this app. A missing count or score reads as 0 through
		// the getInt defaults.
		SharedPreferences p = Director.sharedDirector().getActivity().getSharedPreferences("ScoreInfo", Activity.MODE_PRIVATE);  
    	m_nUserNum = p.getInt("UserNum", 0);

    	for ( int i=0; i<m_nUserNum; i++ )
    	{
    		String strScore = String.format("SCORE%d", i);
    		p = Director.sharedDirector().getActivity().getSharedPreferences(strScore, Activity.MODE_PRIVATE);  
        	m_nScore[i] = p.getInt("SOCRE", 0); 
    	}
	}
}
