/*
 * Runs one round of a ball-rolling game on a cocos2d layer. It builds the sprites, plays an intro
 * light show, and feeds eight balls one at a time to a launch spot. Each swipe becomes a lane code
 * for the current ball, and a ball is scored when its state becomes HOLE_STATE. The top ten scores
 * are kept in SharedPreferences. Tick methods scheduled by name drive the flow: effectCage leads
 * into effectSet, which starts setWaitingBalls and then effectGo; each throw reschedules
 * setWaitingBalls; changeDir polls ball states and, once every ball is gone, schedules
 * effectGameOver, which opens ScoreLayer. Shared counters such as m_BallNum, goNum, nTimeNum and
 * fbEMD carry state between these steps, so their order matters.
 */
package com.CysaTia;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.base.Action;
import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.MoveBy;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;

/**
 * Holds all round state; the constructor turns touch input on so the ccTouches handlers receive
 * events.
 */
public class PlayLayer extends Layer {

	/**
	 * Balls per round; it is also the number of ball textures the feeder animation cycles through
	 * and the length of spWaitBalls.
	 */
	private final int BALL_NUM = 8;
	/**
	 * Tick length in seconds for the light, go and game-over effects.
	 */
	private final float EFFECT_INTERVAL = 0.1f;
	private final int EMD_NUM = 6;
	private final int CAGE_NUM = 5;
	/**
	 * Total go frames: effectSet plays frames 0 to 11 and effectGo plays 12 to 17.
	 */
	private final int GO_NUM = 18;
	/**
	 * Tick for ball feeding and state polling, 30 times a second.
	 */
	private final float GO_INTERVAL = 1.f / 30;
	/**
	 * Frame where effectSet hands over to effectGo; half of it, frame 6, is when feeding starts.
	 */
	private final int GO_IDX = 12;
	/**
	 * Most touch points kept per swipe; later points are dropped, so the end of a long swipe is
	 * its tenth sample.
	 */
	private final int MAX_TOUCH = 10;
	
	/**
	 * Units digit, loaded as 0 and never changed, since every award is a multiple of 10.
	 */
	private Sprite sp1;
	
	private Sprite spPoints;
	private Sprite spGreat;
	private Sprite spShot;
	/**
	 * Hundreds and tens digits, one sprite per digit 0 to 9 at the same spot; the score is shown
	 * by switching visibility, not by changing textures.
	 */
	private Sprite[] sp100;
	private Sprite[] sp10;
	/**
	 * Remaining-ball digits 0 to 8; the one at index m_BallNum is the one shown.
	 */
	private Sprite[] spBallNum;
	/**
	 * Award textures: index 0 is 100 points, and index i from 1 to 5 is i*10 points.
	 */
	private Texture2D[] texScore;
	private Sprite spScore;
	
	
	private Sprite[] emd;
	private Sprite[] cage;
	/**
	 * Frame counters for effectEMD and effectCage; each is set back to 0 when its effect ends.
	 */
	private int emdNum, cageNum;
	
	/**
	 * While true, effectEMD keeps cycling; setting it false makes the next tick stop the chase and
	 * leave frame 0 lit, after which it is true again.
	 */
	private boolean fbEMD;
	
	/**
	 * Number of stored high scores, read at start and written back by saveScoreInfo.
	 */
	private int m_nPlayerCount;
	/**
	 * Score of this round, a multiple of 10 because every award is.
	 */
	private int g_nScore;
	
	private boolean fbGameOver;
	/**
	 * Chooses in effectGameOver whether the score is saved before ScoreLayer opens.
	 */
	private boolean fbGameFirst;

	/**
	 * Ball slots. Slot 0 is made in the constructor and each later slot is made by
	 * setWaitingBalls, so higher slots stay null until then.
	 */
	private Ball[] spWaitBalls;
	
	private Sprite spGameOver;
	
	/**
	 * Value on the ball counter. 9 means the intro has run but no ball has been released; each
	 * release lowers it, and the last throw takes it to 0. The current ball is index BALL_NUM -
	 * m_BallNum.
	 */
	private int m_BallNum;
	/**
	 * True from a press that lands on the current ball until that touch ends.
	 */
	private boolean m_bBallTouch;
	/**
	 * True from a throw until setWaitingBalls releases the next ball, blocking new swipes
	 * meanwhile.
	 */
	private boolean m_bBallThrown;
	/**
	 * Stored high scores, highest first, in 10 slots.
	 */
	private int [] m_nScore;
	/**
	 * Number of points stored in m_arrayTouch for the running swipe.
	 */
	private int m_nTouchNum;
	private CCPoint[] m_arrayTouch;
	/**
	 * changeDir ticks after the final throw in which the last examined ball was GONE; 20 of them
	 * end the round.
	 */
	private int nGameOverNum;
	/**
	 * Wait counter for setWaitingBalls; effectSet starts it at BALL_NUM - 1 so the first ball
	 * leaves without an extra wait.
	 */
	private int nTimeNum;
	
	private int cageRepeat;
	
	/**
	 * effectGameOver ticks; odd counts hide the banner and even counts show it.
	 */
	private int gameoverNum;
	
	
	/**
	 * Order matters here: the image loaders run before initGame adds spScore, and m_nScore must
	 * exist before loadScoreInfo fills it. Only slot 0 gets a ball, hidden at the feeder start.
	 */
	public PlayLayer()
	{
		isTouchEnabled_ = true;
		
		Sprite bgSprite = Sprite.sprite("gfx/skeeBall_iphone_dark.png");
		// Coordinates throughout are a base layout multiplied by Global.scaled_width and
		// scaled_height per axis; the background sits at 160, 240 of that layout.
		bgSprite.setPosition(160*Global.scaled_width, 240*Global.scaled_height);
		bgSprite.setScaleX(Global.scaled_width);
		bgSprite.setScaleY(Global.scaled_height);
		addChild(bgSprite, 0);
		
		loadMaskImg();
		loadScoreImg();
		loadEffectImg();
		
		initGame();			
		
		m_nScore = new int[10];
		loadScoreInfo();
		
		spWaitBalls = new Ball[BALL_NUM];			
		
		spWaitBalls[0] = new Ball(Global.m_arrayBallImages.get(0));
		spWaitBalls[0].setPosition(294*Global.scaled_width, 128*Global.scaled_height);
		spWaitBalls[0].setVisible(false);
		spWaitBalls[0].setScaleX(Global.scaled_width);
		spWaitBalls[0].setScaleY(Global.scaled_width);
		addChild(spWaitBalls[0], 10);
				
		// Both intro effects run together; because fbEffectStart is true, effectCage starts
		// effectSet when it finishes.
		schedule("effectEMD", EFFECT_INTERVAL);
		schedule("effectCage", EFFECT_INTERVAL);

		Global.soundSongLoop.start();
		Global.soundSongLoop.setLooping(true);
		
	}
	
	/**
	 * On a new layer g_nScore still holds its default 0, so fbGameFirst becomes true before the
	 * score is cleared.
	 */
	private void initGame()
	{		
		fbGameOver = false;
		
		if(g_nScore == 0)
		{
			fbGameFirst = true;
		}
		else
		{		
			fbGameFirst = false;
		}
		
		g_nScore = 0;
		fbEMD = true;
		fbEffectStart = true;
		m_bBallTouch = false;
		// Holds the current swipe's samples, up to MAX_TOUCH.
		m_arrayTouch = new CCPoint[MAX_TOUCH];
		
		// Replaces the shared texture list. Ball and setWaitingBalls index it by ball type, so it
		// must be filled before the constructor builds the first Ball.
		Global.m_arrayBallImages = new ArrayList<Texture2D>();
		
		for (int i = 0; i < BALL_NUM; i++) 
		{		
			String pszImageName = String.format("gfx/laserBall%d.png", i);
			Texture2D tex = TextureManager.sharedTextureManager().addImage(pszImageName);
			Global.m_arrayBallImages.add(tex);
		}
		
		texScore = new Texture2D[6];
		texScore[0] = TextureManager.sharedTextureManager().addImage("gfx/100.png");
		// Indexes 1 to 5 get the 10, 20, 30, 40 and 50 award images.
		for (int i = 1; i < 6; i++) 
		{		
			String pszImageName = String.format("gfx/%d.png", i*10);
			texScore[i] = TextureManager.sharedTextureManager().addImage(pszImageName);
		}
		
		// Award sprite, parked at 15, 455; changeDir retextures it and slides it in for each
		// scored ball.
		spScore = Sprite.sprite("gfx/100.png");
		spScore.setPosition(15*Global.scaled_width, 455*Global.scaled_height);
		spScore.setScaleX(Global.scaled_width);
		spScore.setScaleY(Global.scaled_height);
		addChild(spScore, 10);
		
	}
	
	/**
	 * Hole overlays go at depth 2 and are kept in Global fields. The scoreboard and feeder masks
	 * go at depth 11, above the feeder balls at 10 and below the digits at 12.
	 */
	private void loadMaskImg()
	{
		Global.b_10Sprite = Sprite.sprite("gfx/10_bottom.png");
		Global.b_10Sprite.setPosition(158*Global.scaled_width, 257*Global.scaled_height);
		Global.b_10Sprite.setScaleX(Global.scaled_width);
		Global.b_10Sprite.setScaleY(Global.scaled_height);
		addChild(Global.b_10Sprite, 2);
		
		Global.b_20Sprite = Sprite.sprite("gfx/20_bottom.png");
		Global.b_20Sprite.setPosition(158.5f*Global.scaled_width, 261*Global.scaled_height);
		Global.b_20Sprite.setScaleX(Global.scaled_width);
		Global.b_20Sprite.setScaleY(Global.scaled_height);
		addChild(Global.b_20Sprite, 2);
		
		Global.b_30Sprite = Sprite.sprite("gfx/30_bottom.png");
		Global.b_30Sprite.setPosition(158.5f*Global.scaled_width, 279.5f*Global.scaled_height);
		Global.b_30Sprite.setScaleX(Global.scaled_width);
		Global.b_30Sprite.setScaleY(Global.scaled_height);
		addChild(Global.b_30Sprite, 2);
		
		Global.t_30Sprite = Sprite.sprite("gfx/30_top.png");
		Global.t_30Sprite.setPosition(158.5f*Global.scaled_width, 305.5f*Global.scaled_height);
		Global.t_30Sprite.setScaleX(Global.scaled_width);
		Global.t_30Sprite.setScaleY(Global.scaled_height);
		addChild(Global.t_30Sprite, 2);
		
		Global.b_40Sprite = Sprite.sprite("gfx/40_bottom.png");
		Global.b_40Sprite.setPosition(158.5f*Global.scaled_width, 299.5f*Global.scaled_height);
		Global.b_40Sprite.setScaleX(Global.scaled_width);
		Global.b_40Sprite.setScaleY(Global.scaled_height);
		addChild(Global.b_40Sprite, 2);
		
		Global.t_40Sprite = Sprite.sprite("gfx/40_top.png");
		Global.t_40Sprite.setPosition(158*Global.scaled_width, 316*Global.scaled_height);
		Global.t_40Sprite.setScaleX(Global.scaled_width);
		Global.t_40Sprite.setScaleY(Global.scaled_height);
		addChild(Global.t_40Sprite, 2);
		
		Global.b_100Sprite = Sprite.sprite("gfx/100_bottom.png");
		Global.b_100Sprite.setPosition(159.5f*Global.scaled_width, 333*Global.scaled_height);
		Global.b_100Sprite.setScaleX(Global.scaled_width);
		Global.b_100Sprite.setScaleY(Global.scaled_height);
		addChild(Global.b_100Sprite, 2);
		
		Global.t_100Sprite = Sprite.sprite("gfx/100_top.png");
		Global.t_100Sprite.setPosition(159*Global.scaled_width, 350*Global.scaled_height);
		Global.t_100Sprite.setScaleX(Global.scaled_width);
		Global.t_100Sprite.setScaleY(Global.scaled_height);
		addChild(Global.t_100Sprite, 2);
		
		Sprite scoreboardSprite = Sprite.sprite("gfx/scoreboard_mask.png");
		scoreboardSprite.setPosition(160*Global.scaled_width, 425*Global.scaled_height);
		scoreboardSprite.setScaleX(Global.scaled_width);
		scoreboardSprite.setScaleY(Global.scaled_height);
		addChild(scoreboardSprite, 11);
		
		Sprite maskSprite = Sprite.sprite("gfx/ballWait_mask.png");
		maskSprite.setPosition(264*Global.scaled_width, 125*Global.scaled_height);
		maskSprite.setScaleX(Global.scaled_width);
		maskSprite.setScaleY(Global.scaled_height);
		addChild(maskSprite, 11);
		
	
	}
	
	/**
	 * Three hidden frame sets at depth 12; each effect shows them one frame at a time. Cage light
	 * i sits at height 220 + 30*i, so 220 to 340.
	 */
	private void loadEffectImg()
	{
		emd = new Sprite[EMD_NUM];
		
		for (int i = 0; i < EMD_NUM; i++) 
		{		
			String pszImageName = String.format("gfx/SkeeBall_EMD_neon_%d.png", i);
			emd[i] = Sprite.sprite(pszImageName);
			emd[i].setPosition(160*Global.scaled_width, 110*Global.scaled_height);
			emd[i].setScaleX(Global.scaled_width);
			emd[i].setScaleY(Global.scaled_height);
			emd[i].setVisible(false);
			addChild(emd[i], 12);
		}
		
		cage = new Sprite[CAGE_NUM];
		
		for (int i = 0; i < CAGE_NUM; i++) 
		{		
			String pszImageName = String.format("gfx/cage_light_%d.png", i);
			cage[i] = Sprite.sprite(pszImageName);
			cage[i].setPosition(158*Global.scaled_width, (220+i*30)*Global.scaled_height);
			cage[i].setScaleX(Global.scaled_width);
			cage[i].setScaleY(Global.scaled_height);
			cage[i].setVisible(false);
			addChild(cage[i], 12);
		}
		
		go = new Sprite[GO_NUM];
		
		for (int i = 0; i < GO_NUM; i++) 
		{		
			String pszImageName = String.format("gfx/go_%d.png", i);
			go[i] = Sprite.sprite(pszImageName);
			go[i].setPosition(160*Global.scaled_width, 440*Global.scaled_height);
			go[i].setScaleX(Global.scaled_width);
			go[i].setScaleY(Global.scaled_height);
			go[i].setVisible(false);
			addChild(go[i], 12);
		}
		
		
	}
	
	/**
	 * Each digit image is loaded into three separate sprites, because one sprite can only be in
	 * one place. The ball counter uses digits 0 to 8 at 70 percent size.
	 */
	private void loadScoreImg()
	{
		sp100 = new Sprite[10];
		sp10 = new Sprite[10];
		spBallNum = new Sprite[9];
		
		for (int i = 0; i < 10; i++) 
		{		
			String pszImageName = String.format("gfx/number%d.png", i);
			sp100[i] = Sprite.sprite(pszImageName);
			sp100[i].setPosition(145*Global.scaled_width, 392*Global.scaled_height);
			sp100[i].setScaleX(Global.scaled_width);
			sp100[i].setScaleY(Global.scaled_height);
			sp100[i].setVisible(false);
			addChild(sp100[i], 12);

			sp10[i] = Sprite.sprite(pszImageName);
			sp10[i].setPosition(160*Global.scaled_width, 392*Global.scaled_height);
			sp10[i].setScaleX(Global.scaled_width);
			sp10[i].setScaleY(Global.scaled_height);
			sp10[i].setVisible(false);
			addChild(sp10[i], 12);				
			
			if(i < 9)
			{
				spBallNum[i] = Sprite.sprite(pszImageName);
				spBallNum[i].setPosition(287*Global.scaled_width, 145*Global.scaled_height);
				spBallNum[i].setScaleX(Global.scaled_width*0.7f);
				spBallNum[i].setScaleY(Global.scaled_height*0.7f);
				spBallNum[i].setVisible(false);
				addChild(spBallNum[i], 12);	
			}
		}	
		
		sp1 = Sprite.sprite("gfx/number0.png");
		sp1.setPosition(175*Global.scaled_width, 392*Global.scaled_height);
		sp1.setScaleX(Global.scaled_width);
		sp1.setScaleY(Global.scaled_height);
		addChild(sp1, 12);	
		
		spPoints = Sprite.sprite("gfx/points.png");
		spPoints.setPosition(305*Global.scaled_width, 425*Global.scaled_height);
		spPoints.setScaleX(Global.scaled_width);
		spPoints.setScaleY(Global.scaled_height);
		addChild(spPoints, 10);	
		
		// spGreat and spShot share a parked spot; a 100-point ball slides them across through
		// changeDir, doneAction2 and doneAction.
		spGreat = Sprite.sprite("gfx/greatshot_35.png");
		spGreat.setPosition(305*Global.scaled_width, 440*Global.scaled_height);
		spGreat.setScaleX(Global.scaled_width);
		spGreat.setScaleY(Global.scaled_height);
		addChild(spGreat, 10);	
		
		spShot = Sprite.sprite("gfx/greatshot_50.png");
		spShot.setPosition(305*Global.scaled_width, 440*Global.scaled_height);
		spShot.setScaleX(Global.scaled_width);
		spShot.setScaleY(Global.scaled_height);
		addChild(spShot, 10);	
		
		// Kept hidden until effectGameOver blinks it.
		spGameOver = Sprite.sprite("gfx/gameover.png");
		spGameOver.setPosition(160*Global.scaled_width, 440*Global.scaled_height);
		spGameOver.setScaleX(Global.scaled_width);
		spGameOver.setScaleY(Global.scaled_height);
		spGameOver.setVisible(false);
		addChild(spGameOver, 10);	
	}
	
	private Sprite[] go;
	/**
	 * Next go frame to show; after effectGo ends it rests at GO_IDX.
	 */
	private int goNum;
	/**
	 * True until effectSet finishes. Later, effectCage ends the closing light show by stopping the
	 * emd chase instead of starting effectSet again.
	 */
	private boolean fbEffectStart;
	
	/**
	 * Two phases on 0.1 s ticks. First a chase while cageNum/5 is at most 3, which is cageNum 0 to
	 * 19, four laps of the five lights. Then eight blink steps, all on for even cageRepeat and all
	 * off for odd, ending dark. The next tick stops the schedule, so one run takes 29 ticks, about
	 * 2.9 s.
	 */
	public void effectCage(float dt)
	{	
		if(cageNum/CAGE_NUM <= 3)
		{
			// At the start of a lap light 0 comes on and the previous lap's last light goes off;
			// on the very first tick that light is already hidden.
			if(cageNum%CAGE_NUM==0)
			{
				cage[0].setVisible(true);
				cage[CAGE_NUM-1].setVisible(false);					
			}
			else
			{
				cage[cageNum%CAGE_NUM].setVisible(true);
				cage[cageNum%CAGE_NUM-1].setVisible(false);
			}		
		
			cageNum++;
		}
		else
		{
			if(cageRepeat < 8)
			{			
				if(cageRepeat%2 == 0)
				{
					for (int i = 0; i < CAGE_NUM; i++) 
					{		
						cage[i].setVisible(true);
					}
				}
				else
				{
					for (int i = 0; i < CAGE_NUM; i++) 
					{		
						cage[i].setVisible(false);
					}
				}
				cageRepeat++;
			}
			else
			{
				unschedule("effectCage");
				cageNum = 0;
				cageRepeat = 0;
			
				// The intro leads into the go frames; at game over, stopping the emd chase is the
				// last step.
				if(fbEffectStart)
				{
					schedule("effectSet", EFFECT_INTERVAL);
				}
				else
				{
					fbEMD = false;
				}
			}
		}
	}
	
	/**
	 * Shows go frames 0 to 11, one per tick, hiding the one before. It runs once per layer, since
	 * it clears fbEffectStart when done and effectCage only schedules it while that flag is true.
	 */
	public void effectSet(float dt)
	{
		go[goNum].setVisible(true);
		if(goNum > 0)
		{
			go[goNum-1].setVisible(false);
		}
		
		if(goNum == GO_IDX/2)
		{
			fbEMD = false;
			// The value 9 lets ccTouchesBegan refuse touches until setWaitingBalls releases ball 0
			// and lowers the counter to 8; the digit 8 is shown here already.
			m_BallNum = BALL_NUM+1;
			spBallNum[BALL_NUM].setVisible(true);
			
			// With nTimeNum at 7, the first time ball 0 finishes its texture cycle the counter
			// reaches 8 and the ball leaves at once.
			nTimeNum = BALL_NUM - 1;
			schedule("setWaitingBalls", GO_INTERVAL);
		}
		goNum++;
		
		if(goNum >= GO_IDX)
		{					
			fbEffectStart = false;
			unschedule("effectSet");
			go[GO_IDX-1].setVisible(false);
			schedule("effectGo", EFFECT_INTERVAL);
		}
	}
	
	/**
	 * While fbEMD is true it lights frames 0 to 5 in turn. At the wrap, frame 5 goes off and frame
	 * 0 comes on with emdNum left at 0, so frame 0 stays lit for two ticks.
	 */
	public void effectEMD(float dt)
	{
		if(fbEMD)
		{				
			if(emdNum >= EMD_NUM)
			{
				emd[EMD_NUM-1].setVisible(false);
				emdNum = 0;
				emd[emdNum].setVisible(true);
			}
			else
			{
				emd[emdNum].setVisible(true);
				if(emdNum > 0)
				{
					emd[emdNum-1].setVisible(false);
				}
				emdNum++;
			}
		}
		else
		{		
			// The chase ends with only frame 0 lit, the resting state that changeDir swaps with
			// frame 3.
			unschedule("effectEMD");
			
			fbEMD = true;	
			
			// The lit frame is the one before emdNum, or frame 0 right after a wrap.
			emd[Math.max(emdNum - 1, 0)].setVisible(false);
			
			emdNum = 0;
			emd[emdNum].setVisible(true);
		}
	}
	
	/**
	 * Plays frames 12 to 17. The first call hides frame 11, which effectSet has already hidden. It
	 * ends with goNum back at 12 and every go frame hidden.
	 */
	public void effectGo(float dt)
	{
		go[goNum-1].setVisible(false);
		go[goNum].setVisible(true);
		goNum++;
		if(goNum >= GO_NUM)
		{
			unschedule("effectGo");
			goNum = GO_IDX;
			go[GO_NUM-1].setVisible(false);
		}
	}
	
	
	/**
	 * Blinks the banner and stops at tick 28, an even count, so the banner is left visible.
	 */
	public void effectGameOver(float dt)
	{
		gameoverNum++;
		
		if(gameoverNum%2 == 0)
		{
			spGameOver.setVisible(true);
		}
		else
		{
			spGameOver.setVisible(false);
		}
		
		if(gameoverNum > 27)
		{
			unschedule("effectGameOver");
		}
		
		// fbGameOver is set in changeDir before this effect is scheduled, so the scene switch
		// follows the last blink.
		if(fbGameOver && gameoverNum > 27)
		{
			if(fbGameFirst)
			{
				Global.soundSongLoop.pause();
				showRegisterName();
				// Runs only in the first-game branch; the other branch opens ScoreLayer without
				// writing scores.
				saveScoreInfo();
				Scene scene = Scene.node();
				scene.addChild(new ScoreLayer(), -1);
				// Global.newScene wraps the score scene for a 0.5 s change.
				Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
			}
			else
			{
				Scene scene = Scene.node();
				scene.addChild(new ScoreLayer(), -1);
				Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
			}
		}
	}

	
	/**
	 * Feeds balls every 1/30 s. A waiting ball's type is both its step count and its texture
	 * index. Each tick it goes up by one, the ball moves 4 right and 8 down, and its texture
	 * changes, until the next step would be BALL_NUM. Then the ball waits on nTimeNum and is
	 * released to the launch spot at 160, 25. The release lowers m_BallNum, clears m_bBallThrown
	 * and stops this schedule.
	 */
	public void setWaitingBalls(float dt) 
	{	
		for (int i = 0; i < BALL_NUM; i++) 
		{	
			
			// Slots are filled in order, so the first null ends the scan.
			if(spWaitBalls[i] == null)
			{
				break;
			}
			
			if(spWaitBalls[i].getState() == Global.WAIT_STATE)
			{
				
				int j = spWaitBalls[i].getType();
							
				j++;
										
				if(j == BALL_NUM)
				{
					nTimeNum++;
					// Returning here skips the texture and type update, so the ball holds at type
					// 7 and every later slot skips this tick. With nTimeNum at 0 after a release,
					// the next ball is released on the eighth such tick, about 0.27 s.
					if(nTimeNum < BALL_NUM)
					{
						return;
					}
					
					nTimeNum = 0;
					j = 0;
					
					spWaitBalls[i].setState(Global.GO_STATE);
					
					spWaitBalls[i].setPosition(160*Global.scaled_width, 25*Global.scaled_height);
					// Depth 13 draws the launched ball above the masks at 11.
					reorderChild(spWaitBalls[i], 13);
					
					addChild(spWaitBalls[i].getShadow(), 10);
					
					// Skipped on the first release, when m_BallNum is 9 and the digit 8 must stay.
					// Later it removes the old digit: once ball 0 has been thrown m_BallNum is 8,
					// so digit 8 is removed and digit 7 shown.
					if(m_BallNum < BALL_NUM+1)
					{
						spBallNum[m_BallNum].setVisible(false);					
						removeChild(spBallNum[m_BallNum], true);		
					}
					
					m_BallNum--;
					spBallNum[m_BallNum].setVisible(true);					
					m_bBallThrown = false;
					
					unschedule("setWaitingBalls");
				}
				else
				{		
					// When a waiting ball reaches step 3, the next slot gets a new hidden ball at
					// the feeder start. Its depth, 9 - i, is one below the ball before it, so it
					// is drawn behind. The i < BALL_NUM-1 guard keeps i+1 inside the array.
					if(j == 3 && i < BALL_NUM-1)
					{
						spWaitBalls[i+1] = new Ball(Global.m_arrayBallImages.get(0));
						spWaitBalls[i+1].setPosition(294*Global.scaled_width, 128*Global.scaled_height);
						spWaitBalls[i+1].setVisible(false);
						spWaitBalls[i+1].setScaleX(Global.scaled_width);
						spWaitBalls[i+1].setScaleY(Global.scaled_width);
						addChild(spWaitBalls[i+1], BALL_NUM+1-i);
					}
					
					
					// The new position is truncated to whole units at every step.
					int _nX = (int) (spWaitBalls[i].getPositionX() + 4*Global.scaled_width);
					int _nY = (int) (spWaitBalls[i].getPositionY() - 8*Global.scaled_height);
					spWaitBalls[i].setPosition(_nX, _nY);							
					spWaitBalls[i].setVisible(true);
				}
				
				spWaitBalls[i].setTexture(Global.m_arrayBallImages.get(j%BALL_NUM));
				spWaitBalls[i].setType(j);
				
			}		
		}		
	}
	
	/**
	 * The count comes from the ScoreInfo file under UserNum. Each score lives in its own file,
	 * SCORE0, SCORE1 and so on, under the key SOCRE, which must match what saveScoreInfo writes.
	 * Missing values read as 0, and mode 0 is the private mode.
	 */
	private void loadScoreInfo()
	{		
		SharedPreferences settings = Director.sharedDirector().getActivity().getSharedPreferences("ScoreInfo", 0);
		
		m_nPlayerCount = settings.getInt("UserNum", 0);
				
		for (int i = 0; i < m_nPlayerCount; i++) 
		{
			String strScore = String.format("SCORE%d", i);		
			SharedPreferences settingsUser = Director.sharedDirector().getActivity().getSharedPreferences(strScore, 0);							
			m_nScore[i] = settingsUser.getInt("SOCRE", 0);
		}		
	}
	
	/**
	 * The new score goes in before the first stored score lower than it, which moves the lower
	 * scores down one place, or else it is appended. The count grows by one in both cases. A full
	 * list of 10 first drops its lowest score if the new one is higher, and is otherwise left as it
	 * is but still written back.
	 */
	private void saveScoreInfo()
	{	
		boolean bInsert = false;
		int num = 0;
				
		// Example: stored 90, 70, 40 with a count of 3 and a new score of 60. Indexes 0 and 1 are
		// not lower, index 2 is, so 40 moves to index 3 and the list becomes 90, 70, 60, 40 with a
		// count of 4.
		if(m_nPlayerCount < 10 || m_nScore[9] < g_nScore)
		{
			if(m_nPlayerCount == 10)
			{
				// With a full list the count drops to 9, so the shift below moves at most indexes
				// 0 to 8 into 1 to 9, overwriting the old lowest score; the increment after it
				// restores 10.
				m_nPlayerCount--;
			}
			for (int i = 0; i < m_nPlayerCount; i++) 
			{		
				// The strict comparison puts a new score after any stored score equal to it.
				if(m_nScore[i] < g_nScore)
				{
					System.arraycopy(m_nScore, i, m_nScore, i + 1, m_nPlayerCount - i);
					m_nScore[i] = g_nScore;
					bInsert = true;
					break;
				}		
			}		
			if(!bInsert)
			{
				num = m_nPlayerCount;
				m_nScore[num] = g_nScore;
			}				
			m_nPlayerCount++;
		}

		SharedPreferences settings = Director.sharedDirector().getActivity().getSharedPreferences("ScoreInfo", 0);
		SharedPreferences.Editor prefsPrivateEdit = settings.edit();
		// commit writes synchronously before the per-rank files are written.
		prefsPrivateEdit.putInt("UserNum", m_nPlayerCount);
		prefsPrivateEdit.commit();
				
		// Every rank is rewritten, including ones that did not move.
		for (int i = 0; i < m_nPlayerCount; i++) 
		{
			String strScore = String.format("SCORE%d", i);		
			SharedPreferences settingsUser = Director.sharedDirector().getActivity().getSharedPreferences(strScore, 0);													
			SharedPreferences.Editor prefsPrivateEditUser = settingsUser.edit();
			prefsPrivateEditUser.putInt("SOCRE", m_nScore[i]);
			prefsPrivateEditUser.commit();
		}
	}
	
	private void showRegisterName()
	{
		
	}
	
	/**
	 * Polls every existing ball each 1/30 s from the first throw on. ROLL becomes ROLLING and HOLE
	 * becomes SCORE within the same tick, so the roll sound and the score fire once per ball.
	 * After the scan, nState holds the state of the last non-null slot, which the game-over check
	 * uses.
	 */
	public void changeDir(float dt)
	{		
		int nDir;
		int nState = 0;
		
		for (int i = 0; i < BALL_NUM; i++) 
		{	
			if(spWaitBalls[i] == null)
			{
				continue;
			}
				
			nState = spWaitBalls[i].getState();
			
			if(nState == Global.ROLL_STATE) 
			{
				// Depth 1 puts a rolling ball under the hole overlays at depth 2.
				reorderChild(spWaitBalls[i], 1);
				
				Global.Sound.play(Global.soundRollLoop, 1, 1, 0, 0, 1);
				
				spWaitBalls[i].setState(Global.ROLLING_STATE);
			}
			else if(nState == Global.HOLE_STATE)
			{
				// emd frame 3 stays lit while a ball is in a hole, until GONE_STATE brings back
				// frame 0.
				emd[0].setVisible(false);
				emd[3].setVisible(true);
						
				Global.Sound.play(Global.soundHole, 1, 1, 0, 0, 1);
				
				spWaitBalls[i].setState(Global.SCORE_STATE);

				nDir = spWaitBalls[i].getDir();
				reorderChild(spWaitBalls[i], 1);
				
				// The digits of the old score are hidden before the award is added.
				sp100[g_nScore/100].setVisible(false);
				sp10[(g_nScore%100)/10].setVisible(false);
				// The award sprite slides right from 15 to 160 while the points sprite slides left
				// from 305 to 160 over 0.4 s; doneAction1 then snaps both back.
				spScore.runAction(MoveBy.action(0.4f, 145*Global.scaled_width, 0*Global.scaled_height ));
				
				Action action1 = Sequence.actions( MoveBy.action(0.4f,  -145*Global.scaled_width, 0*Global.scaled_height), 
											CallFunc.action(this, "doneAction1"));
				
				spPoints.runAction(action1);
				
				// Cuts short a 100-point banner that is still moving.
				spGreat.stopAllActions();
				spShot.stopAllActions();
				
				if(nDir == Global.DIRECTION_100_L || nDir == Global.DIRECTION_100_R)
				{
					spScore.setTexture(texScore[0]);
					g_nScore += 100;
					
					
					// For 100 points both slides are cancelled, so doneAction1 does not run for
					// this ball; spGreat slides from 305 to 145 instead and doneAction2 carries
					// the banner on.
					spPoints.stopAllActions();
					spScore.stopAllActions();
					
					Action action2 = Sequence.actions( MoveBy.action(0.2f,  -160*Global.scaled_width, 0*Global.scaled_height), 
							CallFunc.action(this, "doneAction2"));
		
					spGreat.runAction(action2);
					
					Global.Sound.play(Global.soundScore100, 1, 1, 0, 0, 1);
				}
				else if(nDir == Global.DIRECTION_50)
				{
					spScore.setTexture(texScore[5]);
					g_nScore += 50;
					
					Global.Sound.play(Global.soundScore50, 1, 1, 0, 0, 1);
				}
				else if(nDir == Global.DIRECTION_40)
				{	
					spScore.setTexture(texScore[4]);
					g_nScore += 40;
					
					Global.Sound.play(Global.soundScore40, 1, 1, 0, 0, 1);
				}
				else if(nDir == Global.DIRECTION_30 || nDir == Global.DIRECTION_30_L || nDir == Global.DIRECTION_30_R)
				{
					
					spScore.setTexture(texScore[3]);
					g_nScore += 30;
					
					Global.Sound.play(Global.soundScore30, 1, 1, 0, 0, 1);
				}
				else if(nDir == Global.DIRECTION_20 || nDir == Global.DIRECTION_20_LT || nDir == Global.DIRECTION_20_LM || nDir == Global.DIRECTION_20_RT || nDir == Global.DIRECTION_20_RM)
				{
					spScore.setTexture(texScore[2]);
					g_nScore += 20;
					
					Global.Sound.play(Global.soundScore20, 1, 1, 0, 0, 1);
				}		
				else
				{
					spScore.setTexture(texScore[1]);
					g_nScore += 10;
					
					Global.Sound.play(Global.soundScore10, 1, 1, 0, 0, 1);
				}
												
				// Example: 90 plus 30 hides sp10[9] and sp100[0], then shows sp10[2] and sp100[1],
				// reading 120 with sp1's fixed 0.
				sp10[(g_nScore%100)/10].setVisible(true);
				// The hundreds digit appears only from 100 up, so low scores show no leading zero.
				// Eight balls at 100 points at most give 800, within sp100's range.
				if(g_nScore/100>0)
				{
					sp100[g_nScore/100].setVisible(true);
				}
					
			}
			else if(nState == Global.GONE_STATE)
			{
				emd[3].setVisible(false);
				emd[0].setVisible(true);
			}			
		}
		
		// Checked only after the last throw, once ball 7 is hidden. At 20 counted ticks, about
		// 0.67 s, polling stops and the closing effects start; effectCage then sees fbEffectStart
		// false and ends the emd chase.
		if(m_BallNum == 0 && !spWaitBalls[BALL_NUM-1].isVisible())
		{
			if(nState == Global.GONE_STATE)
			{
				nGameOverNum++;
				
				if(nGameOverNum >= 20)
				{
					fbGameOver = true;	
					unschedule("changeDir");
					
					schedule("effectGameOver", EFFECT_INTERVAL);
					schedule("effectCage", EFFECT_INTERVAL);
					schedule("effectEMD", EFFECT_INTERVAL);
				}
			}
		}
	}
	
	/**
	 * Last step of the 100-point banner: returns spGreat and spShot to their parked spot.
	 */
	public void doneAction() 
	{
		spGreat.setPosition(305*Global.scaled_width, 440*Global.scaled_height);
		spShot.setPosition(305*Global.scaled_width, 440*Global.scaled_height);
		
		spPoints.stopAllActions();
		spScore.stopAllActions();
	}
	
	/**
	 * CallFunc calls this by name when the award slide ends, so the name must match the string in
	 * changeDir.
	 */
	public void doneAction1() 
	{
		spPoints.setPosition(305*Global.scaled_width, 425*Global.scaled_height);
		spScore.setPosition(15*Global.scaled_width, 455*Global.scaled_height);
		
		spGreat.stopAllActions();
		spShot.stopAllActions();
	}
	
	/**
	 * spGreat moves 130 further, to 15 in all, while spShot slides 290 from 305 to 15 in 0.4 s,
	 * after which doneAction resets both.
	 */
	public void doneAction2() 
	{
		spGreat.runAction(MoveBy.action(0.2f, -130*Global.scaled_width, 0*Global.scaled_height));
		
		Action action2 = Sequence.actions( MoveBy.action(0.4f, -290*Global.scaled_width, 0*Global.scaled_height), 
				CallFunc.action(this, "doneAction"));
		
		spShot.runAction(action2);
	}
	
	/**
	 * Turns the swipe into a lane code for the current ball and needs at least two samples.
	 * ccpSub(start, end) points backwards, and adding 180 degrees turns it to the swipe's own
	 * heading, so 90 is straight up and smaller angles lean right. Example: 160,50 to 190,200
	 * gives -30,-150, an angle near -101.3, so about 78.7; the height 150 gives diff 0, so
	 * DIRECTION_10_RRB.
	 */
	private void getDirection()
	{
		int diff;
		float angle;
		CCPoint start, end;
		
		start = m_arrayTouch[0];
		end = m_arrayTouch[m_nTouchNum - 1];
				
		angle = (float) (180 + Math.toDegrees(CCPoint.ccpToAngle(CCPoint.ccpSub(start, end))));
		
		// The swipe's height modulo 6 picks the path within the straight and slanted bands.
		diff = absf(end.y - start.y) % 6;
		
		// Within one degree of vertical, the height picks the lane: 150 gives diff 0 and 50
		// points, 125 gives 5 and 10 points. Outward come the 30 lanes, then the 100 lanes, the
		// slanted and outer bands, and the walls out to 50 and 130. Anything beyond gives
		// DIRECTION_0.
		if(angle >= 89 && angle < 91)
		{
			if(diff == 0)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_50);
			}
			else if(diff == 1)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_40);
			}
			else if(diff == 2)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_30);
			}
			else if(diff == 3)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_20);
			}
			else
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10);
			}
		}		
		else if(angle >= 88 && angle < 89)
		{
			spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_30_R);
		}
		else if(angle >= 91 && angle < 92)
		{
			spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_30_L);
		}
		else if (angle >= 79 && angle < 81) 
		{
			spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_100_R);
		}
		else if (angle >= 99 && angle < 101) 
		{
			spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_100_L);
		}
		else if (angle >= 81 && angle < 88)
		{
			// In the slanted bands a diff of 0 or 5 falls through to the last branch.
			if(diff == 1)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_20_RM);
			}
			else if(diff == 2)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_20_RT);
			}
			else if(diff == 3)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_RLB);
			}
			else if(diff == 4)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_RLM);
			}
			else
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_RLT);
			}						
		}
		else if (angle >= 92 && angle < 99) 
		{
			if(diff == 1)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_20_LM);
			}
			else if(diff == 2)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_20_LT);
			}
			else if(diff == 3)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_LRB);
			}
			else if(diff == 4)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_LRM);
			}
			else
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_LRT);
			}						
		}
		else if(angle >= 70 && angle < 79)
		{
			// In the outer bands a diff of 0 or 1 gives B, 4 or 5 gives M, and 2 or 3 gives T.
			if(diff < 2)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_RRB);
			}
			else if(diff > 3)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_RRM);
			}
			else
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_RRT);
			}	
		}
		else if(angle >= 101 && angle < 110)
		{
			if(diff < 2)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_LLB);
			}
			else if(diff > 3)
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_LLM);
			}
			else
			{
				spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_10_LLT);
			}	
		}
		else if(angle >= 50 && angle < 70)
		{
			spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_WALL_R);
		}
		else if(angle >= 110 && angle < 130)
		{
			spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_WALL_L);
		}
		else 
		{			
			spWaitBalls[BALL_NUM - m_BallNum].setDir(Global.DIRECTION_0);
		}
	}

	// The absolute value, as an int
	private int absf(float f)
	{
		// The cast truncates toward zero after the absolute value, so -12.7 gives 12.
		return (int) Math.abs(f);
	}
	
	/**
	 * The current ball is index BALL_NUM - m_BallNum, e.g. ball 0 when 8 remain. No new swipe
	 * starts when no balls are left, before the first ball is released (m_BallNum is then
	 * BALL_NUM+1), while a swipe is already in progress, or after a throw until the next ball is
	 * released.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
    {  
		if(m_BallNum == 0 || m_BallNum > BALL_NUM || m_bBallTouch == true || m_bBallThrown == true)
		{
			return false;
		}
		
		// Each accepted press starts a new sample list.
		m_nTouchNum = 0;
		
        // convertToGL turns Android's top-left touch origin into the layer's bottom-left
        // coordinates.
        CCPoint glPos = Director.sharedDirector().convertToGL(event.getX(), event.getY());
        
        // The height uses scaled_width, because the balls are scaled by scaled_width on both axes.
        CCRect rect = CCRect.make(spWaitBalls[BALL_NUM - m_BallNum].getPositionX() - spWaitBalls[BALL_NUM - m_BallNum].getWidth()*Global.scaled_width/2, 
        		spWaitBalls[BALL_NUM - m_BallNum].getPositionY() - spWaitBalls[BALL_NUM - m_BallNum].getHeight()*Global.scaled_width/2, 
        		spWaitBalls[BALL_NUM - m_BallNum].getWidth()*Global.scaled_width, spWaitBalls[BALL_NUM - m_BallNum].getHeight()*Global.scaled_width);

        // A press outside the ball leaves m_bBallTouch false, so the moves and release that follow
        // are ignored, though true is still returned.
        if( CCRect.containsPoint(rect, glPos) )
        {
            m_arrayTouch[m_nTouchNum] = glPos;
            m_nTouchNum++;

            m_bBallTouch = true;
        }

        return true;
    }
    
	@Override
    public boolean ccTouchesMoved(MotionEvent event) 
    {
        CCPoint glPos = Director.sharedDirector().convertToGL(event.getX(), event.getY());

        // Sampling stops at MAX_TOUCH, so for a long swipe getDirection measures only up to the
        // tenth point.
        if( m_bBallTouch && m_nTouchNum < MAX_TOUCH )
        {
            m_arrayTouch[m_nTouchNum] = glPos;
            m_nTouchNum++;
        }

        return true;
    }
    
	@Override
    public boolean ccTouchesEnded(MotionEvent event)
    {      
    	// A tap on the ball with no movement has one sample and throws nothing.
    	if(m_bBallTouch && m_nTouchNum >= 2)
    	{
	    	getDirection();

	    	// An out-of-range swipe leaves the ball in place, so the player can swipe again.
	    	if(spWaitBalls[BALL_NUM - m_BallNum].getDir() == Global.DIRECTION_0)
	    	{	
	    		m_bBallTouch = false;
	    		return false;
	    	}
	    	
	    	// The ball moves itself through its own moveBall schedule.
	    	spWaitBalls[BALL_NUM - m_BallNum].schedule("moveBall", GO_INTERVAL);
	    	m_bBallThrown = true;
	    	
	    	// Polling starts with the first throw and runs until the round ends.
	    	if(m_BallNum == BALL_NUM)
	    	{
	    		schedule("changeDir", GO_INTERVAL);
	    	}
	    	
	    	// No ball follows the last one, so the counter goes from 1 to 0 here; 0 blocks further
	    	// touches and arms the game-over check in changeDir.
	    	if(m_BallNum == 1)
	    	{
	    		spBallNum[m_BallNum].setVisible(false);					
				removeChild(spBallNum[m_BallNum], true);		
				
				m_BallNum--;
				spBallNum[m_BallNum].setVisible(true);	
	    	}
	    	else
	    	{
	    		// setWaitingBalls lowers m_BallNum when it releases the next ball.
	    		schedule("setWaitingBalls", GO_INTERVAL);
	    	}
	    	
			Global.Sound.play(Global.soundBallLand, 1, 1, 0, 0, 1);
			Global.Sound.play(Global.soundRoll, 1, 1, 0, 0, 1);
	    	
    	}
    	
    	// Reset after every release, hit or miss, so the next press starts clean.
    	m_bBallTouch = false;

        return true;
    }

}
