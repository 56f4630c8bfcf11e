/*
 * Animates one ball as a sprite that moves through a chain of per-frame callbacks chosen by its
 * direction code. moveBall carries the ball up the lane, rotBall1, rotBall2 and rotBall3 play
 * curved segments that bring it back down, and downBall drops it out of sight. Each callback
 * converts the current position to unscaled units, picks a branch by direction and height, and
 * writes the next position. At a threshold it unschedules itself and schedules the next stage by
 * method name. Shared sprites in Global are hidden while the ball passes over them and recorded in
 * invSprite1 and invSprite2, so downBall can show them again; getShadow must run before moveBall,
 * which moves and dereferences the shadow every tick.
 */
package com.CysaTia;

import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCRect;

/**
 * Position, rotation, scale and texture live in the Sprite base class. The fields below carry the
 * stage state between scheduled ticks.
 */
public class Ball extends Sprite {

	/**
	 * Set by getShadow and repositioned by moveBall on each tick; it stays null until getShadow
	 * has been called.
	 */
	private Sprite spShadow;
	
	/**
	 * Holds one of the *_STATE constants. moveBall and the curve stages set ROLL_STATE or
	 * HOLE_STATE, and downBall sets GONE_STATE when it finishes.
	 */
	private int mState;
	/**
	 * A Global.DIRECTION_* code that selects the branch in every movement method. moveBall
	 * rewrites it for the two wall directions, so the later stages follow a different branch.
	 */
	private int mDirection;
	/**
	 * Counts the drop steps taken by downBall. It starts at zero for a new Ball and is only ever
	 * incremented in this class.
	 */
	private int mDownStep;
	/**
	 * Each path that hides shared sprites stores them here first, so downBall knows which ones to
	 * show again.
	 */
	private Sprite invSprite1; // normal state -> null
	private Sprite invSprite2; // normal state -> null
	
	/**
	 * Index into Global.m_arrayBallImages for the current texture. The modulo wraps keep it in
	 * 0..BALL_NUM-1, so that list needs at least BALL_NUM entries.
	 */
	private int mType;
	
	
	/**
	 * Values that mState takes here: ROLL_STATE on entering a curve, HOLE_STATE once the ball is
	 * committed to a drop, and GONE_STATE after downBall finishes.
	 */
	final private int WAIT_STATE		=	0;
	final private int ROLL_STATE		=	2;
	final private int HOLE_STATE		=	3;
	final private int GONE_STATE		=	4;
	
	/**
	 * Upward step in unscaled units that moveBall applies on most ticks. At the 1/30 s interval
	 * the ball climbs 450 units per second.
	 */
	final private int DY				=	15;
	/**
	 * Number of 8-unit drops downBall performs before it hides the ball.
	 */
	final private int DOWN_STEP			=	2;
	
	/**
	 * The Interval for ball movement
	 * It means the interval between two frames
	 */
	final private float GO_INTERVAL		=	1.f / 30;
	
	/**
	 * Number of ball textures to cycle through; it is the modulo base for mType.
	 */
	final private int BALL_NUM			=	8;

	/**
     * A convenient constructor. Creates a Sprite with a Texture2D object.
     */
	protected Ball(Texture2D tex) {
		super(tex);
	}
    
	public Ball initBall(Texture2D tex)
    {
		Ball new_ball = new Ball(tex);
		
		mType = 0;
		mState = WAIT_STATE;
		invSprite1 = null;
		invSprite2 = null;
		
		return new_ball;
    }
	
	public void setType(int type) {
		// There is no range check here. The next texture update wraps the value with % BALL_NUM
		// before indexing, so any non-negative value lands in range.
		mType = type;
	}
	
	public int getType() {
		return mType;
	}
	
	/*
	 * for shadow
	 */
	public Sprite getShadow() {
		// Builds a new shadow sprite on every call and keeps it in spShadow, replacing any earlier
		// one. The start point (162, 10) is in unscaled units and is multiplied by the global
		// factors, like every other position in this class.
		spShadow = Sprite.sprite("gfx/glowshad.png");
    	spShadow.setPosition(162 * Global.scaled_width, 10 * Global.scaled_height);
    	spShadow.setScaleX(Global.scaled_width);
    	spShadow.setScaleY(Global.scaled_height);
		return spShadow;
	}
	
	public void setState(int state) {
		mState = state;
	}
	
	public int getState() {
		return mState;
	}
	
	public void setDir(int dir) {
		mDirection = dir;
	}
	
	public int getDir() {
		return mDirection;
	}
	
	public CCRect getBallRect() {
		// Returns an axis-aligned box centred on the position, with width and height equal to the
		// sprite size times the global factors. Example: position (100, 200), size 20 by 20 and
		// both factors 1.5 give a 30 by 30 box with its corner at (85, 185).
		return CCRect.make(getPositionX() - getWidth() * Global.scaled_width / 2,
				getPositionY() - getHeight() * Global.scaled_height / 2,
				getWidth() * Global.scaled_width, getHeight() * Global.scaled_height);
	}
	
	/**
	 * The other stages schedule this method once they set HOLE_STATE. Each tick it drops the ball
	 * 8 units into one of three fixed columns picked by direction. For a ball whose mDownStep
	 * starts at zero, the first two ticks move it and the third tick ends the animation, so the
	 * drop takes DOWN_STEP + 1 ticks.
	 */
	public void downBall(float dt) {
		// Only y is read, because x is replaced by a fixed column below. The cast truncates, so a
		// position off the unit grid snaps down to it.
		int y = (int)(getPositionY() / Global.scaled_height);
		
		if (mDownStep >= DOWN_STEP) { // last state
			// The callback is stopped first; without this the scheduler would keep calling
			// downBall and re-running this branch after the ball is gone.
			unschedule("downBall");
			
			mState = GONE_STATE;
			setVisible(false);
			// The recorded sprites are shown again now that the ball has left them behind. A null
			// field means no sprite was recorded.
			if (invSprite1 != null) { // invisibility control
				invSprite1.setVisible(true);
			}
			if (invSprite2 != null) { // invisibility control
				invSprite2.setVisible(true);
			}
		}
		else {
			// The columns 207, 112 and 159 are fixed, so whatever x the ball reached is snapped to
			// one of them. 159 is also the x that rotBall3 sets on its last step for the left-side
			// groups.
			if (mDirection == Global.DIRECTION_100_R) {
				setPosition(207 * Global.scaled_width, (y-8) * Global.scaled_height);
			}
			else if (mDirection == Global.DIRECTION_100_L) {
				setPosition(112 * Global.scaled_width, (y-8) * Global.scaled_height);
			}
			else {
				setPosition(159 * Global.scaled_width, (y-8) * Global.scaled_height);
			}
			// The counter is incremented only after a move, so the GONE branch runs on the call
			// after the DOWN_STEP-th move.
			mDownStep++;
		}
	}
	
	/**
	 * First curved stage, entered from moveBall at a height that depends on the direction. Here y
	 * falls each tick, and a narrow window of y hands off to rotBall2 or rotBall3. Example for
	 * DIRECTION_20_LT entering at 325: y goes 325 to 322, then 322 to 319. The value 319 falls in
	 * the 319..321 window, which moves the ball to 316 and switches to rotBall2. Because y falls
	 * by 3, the ball cannot step past that 3-wide window.
	 */
	public void rotBall1(float dt) {
		// Positions are converted to unscaled integer units, stepped, and scaled back. Every
		// branch below works in these units.
		int x = (int)(getPositionX() / Global.scaled_width);
		int y = (int)(getPositionY() / Global.scaled_height);
		// Branches are tested from the highest threshold down, so on each tick only the first
		// matching height applies.
		if (mDirection == Global.DIRECTION_20_LT) {
			if (y >= 322) {
				setRotation(getRotation() + 20);
				setPosition((x+3) * Global.scaled_width, (y-3) * Global.scaled_height);
			}
			else if (y >= 319) {
				setRotation(getRotation() + 20);
				setPosition((x+3) * Global.scaled_width, (y-3) * Global.scaled_height);
				
				mState = ROLL_STATE;
				// Global.t_40Sprite is hidden at the hand-off; rotBall2 shows it again lower down
				// for this direction.
				Global.t_40Sprite.setVisible(false);
				
				// unschedule and schedule take the method name as a string, so renaming a stage
				// method means updating every such call.
				unschedule("rotBall1");
				schedule("rotBall2", GO_INTERVAL);
				
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
			}
		}
		else if (mDirection == Global.DIRECTION_20_RT) {
			if (y >= 322) {
				// Mirrors the DIRECTION_20_LT branch: the rotation runs the other way, and x steps
				// 4 left instead of 3 right.
				setRotation(getRotation() - 20);
				setPosition((x-4) * Global.scaled_width, (y-3) * Global.scaled_height);
			}
			else if (y >= 319) {
				setRotation(getRotation() - 20);
				setPosition((x-4) * Global.scaled_width, (y-3) * Global.scaled_height);
				
				mState = ROLL_STATE;
				Global.t_40Sprite.setVisible(false);
				
				unschedule("rotBall1");
				schedule("rotBall2", GO_INTERVAL);
				
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RLT) {
			// While y is at least 373 this branch hides Global.b_100Sprite on each tick; the
			// 358..372 window plays the sound and hands off.
			if (y >= 373) {
				setPosition((x-6) * Global.scaled_width, (y-15) * Global.scaled_height);
				setRotation(getRotation() - 10);
				Global.b_100Sprite.setVisible(false);
			}
			else if (y >= 358) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				
				setPosition((x-6) * Global.scaled_width, (y-15) * Global.scaled_height);
				setRotation(getRotation() - 10);
				
				unschedule("rotBall1");
				schedule("rotBall2", GO_INTERVAL);
			}
		}
		
		else if (mDirection == Global.DIRECTION_10_RRT || mDirection == Global.DIRECTION_10_RRM) {
			// Above 385 the ball steps down 25 units and also advances its texture. This is the
			// only texture change in rotBall1, which has no cycling at its end.
			if (y >= 385) {
				setPosition((x-5) * Global.scaled_width, (y-25) * Global.scaled_height);
				setRotation(getRotation() - 40);
				
				// Wraps forward, so index 7 becomes 0.
				mType  = (mType + 1) % BALL_NUM; // next type
				setTexture(Global.m_arrayBallImages.get(mType));
			}
			else if (y >= 359) {
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
				
				setPosition((x+2) * Global.scaled_width, (y-1) * Global.scaled_height);
				setRotation(getRotation() + 40);
			}
			else if (y >= 358) {
				setPosition((x+1) * Global.scaled_width, y * Global.scaled_height);
				setRotation(getRotation() - 20);
				
				unschedule("rotBall1");
				schedule("rotBall2", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LLB) {
			// For these bottom-entry directions the first band shows Global.b_100Sprite again,
			// which moveBall hid at entry. It also hides and records Global.b_20Sprite and
			// Global.b_30Sprite for downBall.
			if (y >= 315) {
				setPosition((x-2) * Global.scaled_width, (y-15) * Global.scaled_height);
				setRotation(getRotation() - 20);
				
				Global.b_100Sprite.setVisible(true);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
			}
			else if (y >= 300) {
				setPosition((x-1) * Global.scaled_width, (y-15) * Global.scaled_height);
				setRotation(getRotation() - 10);
				
				unschedule("rotBall1");
				// These directions skip rotBall2 and go straight to rotBall3.
				schedule("rotBall3", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RRB) {
			if (y >= 312) {
				setPosition((x+2) * Global.scaled_width, (y-12) * Global.scaled_height);
				setRotation(getRotation() + 20);
				
				Global.b_100Sprite.setVisible(true);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
			}
			else if (y >= 300) {
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				setRotation(getRotation() + 10);
				
				unschedule("rotBall1");
				schedule("rotBall3", GO_INTERVAL);
			}
		}
		
		// Runs on every tick, whatever branch was taken: the ball grows 1% per tick, so ten ticks
		// in this stage scale it by about 1.105. If y is below every threshold of the direction,
		// or the direction has no branch here, this growth is the only change.
		setScaleX(getScaleX() * 1.01f);
		setScaleY(getScaleY() * 1.01f);
	}
	
/**
 * Second curved stage. Unlike rotBall1, it ends every tick by advancing the texture and growing
 * the ball. Its hand-offs lead to rotBall3, or for the two mid directions straight to downBall
 * with HOLE_STATE. Example for DIRECTION_20_LM arriving at 295: y goes 295 to 287, 287 to 282, and
 * 282 to 277. The value 277 falls in the 277..281 window, which sets HOLE_STATE and schedules
 * downBall.
 */
public void rotBall2(float dt) {
		int x = (int)(getPositionX() / Global.scaled_width);
		int y = (int)(getPositionY() / Global.scaled_height);
		
		if (mDirection == Global.DIRECTION_20_LT) {
			// The hide runs first on every tick for this direction. Example from 316: y drops 4
			// per tick to 300. The 300..303 band shows Global.t_40Sprite and moves the ball to
			// 296. On the next tick this line hides the sprite again before the 296..299 band
			// hands off to rotBall3 at 292.
			Global.t_40Sprite.setVisible(false);
			if (y >= 304) {
				setRotation(getRotation() - 10);
				setPosition((x-2) * Global.scaled_width, (y-4) * Global.scaled_height);
			}
			else if (y >= 300) {
				setRotation(getRotation() - 10);
				setPosition((x-2) * Global.scaled_width, (y-4) * Global.scaled_height);
				Global.t_40Sprite.setVisible(true);
				
				// Recorded so downBall shows Global.b_30Sprite and Global.b_40Sprite again once
				// the ball drops.
				Global.b_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
			}
			else if (y >= 296) {
				setRotation(getRotation() - 10);
				setPosition((x-2) * Global.scaled_width, (y-4) * Global.scaled_height);
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
				
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
			}
		}
		else if (mDirection == Global.DIRECTION_20_LM) {
			if (y >= 295) {
				setRotation(getRotation() + 10);
				setPosition((x+8) * Global.scaled_width, (y-8) * Global.scaled_height);
			}
			else if (y >= 282) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-5) * Global.scaled_height);
			}
			else if (y >= 277) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-5) * Global.scaled_height);
				
				// HOLE_STATE is set before downBall starts, so getState reports it throughout the
				// drop ticks.
				mState = HOLE_STATE;
				unschedule("rotBall2");
				schedule("downBall", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_20_RT) { 
			// Same hide-first pattern as DIRECTION_20_LT, but the show and the hand-off share the
			// 296..299 band, which steps y down by 6.
			Global.t_40Sprite.setVisible(false);
			if (y >= 300) {
				setRotation(getRotation() + 10);
				setPosition((x+2) * Global.scaled_width, (y-4) * Global.scaled_height);
			}
			else if (y >= 296) {
				setRotation(getRotation() + 10);
				setPosition((x+2) * Global.scaled_width, (y-6) * Global.scaled_height);
				
				Global.t_40Sprite.setVisible(true);
				
				Global.b_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
				
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
			}
		}
		else if (mDirection == Global.DIRECTION_20_RM) {
			if (y >= 280) {
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-5) * Global.scaled_height);
			}
			else if (y >= 275) {
				setRotation(getRotation() - 10);
				setPosition((x-8) * Global.scaled_width, (y-3) * Global.scaled_height);
				
				mState = HOLE_STATE;
				unschedule("rotBall2");
				schedule("downBall", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LRT) {
			// A long descent with widening left steps: 4 units while y is above 358, then 15 and
			// 14 units. Global.b_100Sprite is hidden in 358..372 and shown again in 315..327,
			// before the 300..314 band records the sprites and hands off.
			if (y >= 373) {
				setRotation(getRotation() - 10);
				setPosition((x-4) * Global.scaled_width, (y-15) * Global.scaled_height);
			}
			else if (y >= 358) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				setRotation(getRotation() - 10);
				setPosition((x-4) * Global.scaled_width, (y-15) * Global.scaled_height);
				
			    Global.b_100Sprite.setVisible(false);
			}
			else if (y >= 328) {
				setRotation(getRotation() - 10);
				setPosition((x-15) * Global.scaled_width, (y-14) * Global.scaled_height);
			}
			else if (y >= 315) {
				setRotation(getRotation() - 10);
				setPosition((x-14) * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_100Sprite.setVisible(true);
			}
			else if (y >= 300) {
				// The hand-off step applies no rotation, so the angle carries into rotBall3
				// unchanged.
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
				
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RLT) {
			// Entered from rotBall1 in the 343..357 range, so the top threshold here is 329. The
			// right steps of 16 and 10 units mirror the left steps of DIRECTION_10_LRT.
			if (y >= 329) {
				setRotation(getRotation() + 10);
				setPosition((x+16) * Global.scaled_width, (y-14) * Global.scaled_height);
			}
			else if (y >= 315) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-15) * Global.scaled_height);
			}
			else if (y >= 300) {
				setRotation(getRotation() + 10);
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);

				Global.b_100Sprite.setVisible(true);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LRM) {
			// moveBall hands this direction over at 358 or above. This band then plays the sound,
			// drops the ball straight down 15 units and hides Global.b_100Sprite.
			if (y >= 358) {
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_100Sprite.setVisible(false);
			}
			else if (y >= 328) {
				setRotation(getRotation() - 10);
				setPosition((x-15) * Global.scaled_width, (y-14) * Global.scaled_height);
			}
			else if (y >= 315) {
				setRotation(getRotation() - 10);
				setPosition((x-14) * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_100Sprite.setVisible(true);
			}
			else if (y >= 300) {
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RLM) {
			if (y >= 358) {
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_100Sprite.setVisible(false);
			}
			else if (y >= 329) {
				setRotation(getRotation() + 10);
				setPosition((x+16) * Global.scaled_width, (y-14) * Global.scaled_height);
			}
			else if (y >= 315) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-15) * Global.scaled_height);
			}
			else if (y >= 300) {
				setRotation(getRotation() + 10);
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				Global.b_100Sprite.setVisible(true);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LLT || mDirection == Global.DIRECTION_10_LLM) {
			// Seven bands from 385 down to 300: two 20-degree turns, then a 40-degree counter-turn
			// with sound in 358..372. After that come straight drops that hide Global.b_100Sprite
			// in 343..357 and show it in 329..342, before recording Global.b_20Sprite and
			// Global.b_30Sprite in 315..328.
			if (y >= 385) {
				setRotation(getRotation() - 20);
				setPosition((x-10) * Global.scaled_width, (y-12) * Global.scaled_height);
			}
			else if (y >= 373) {
				setRotation(getRotation() - 20);
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
			}
			else if (y >= 358) {
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
				setRotation(getRotation() + 40);
				setPosition((x-1) * Global.scaled_width, (y-15) * Global.scaled_height);
			}
			else if (y >= 343) {
				setPosition(x * Global.scaled_width, (y-14) * Global.scaled_height);
				
				 Global.b_100Sprite.setVisible(false);
			}
			else if (y >= 329) {
				setPosition((x-1) * Global.scaled_width, (y-14) * Global.scaled_height);
				
				Global.b_100Sprite.setVisible(true);
			}
			else if (y >= 315) {
				setPosition((x-1) * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
			}
			else if (y >= 300) {
				setPosition((x-1) * Global.scaled_width, (y-15) * Global.scaled_height);
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RRT || mDirection == Global.DIRECTION_10_RRM) {
			// Uses the same band layout as the left-side branch from 358 down, but with no
			// sideways movement and no rotation.
			if (y >= 358) {
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
			}
			else if (y >= 343) {
				setPosition(x * Global.scaled_width, (y-14) * Global.scaled_height);
				
				 Global.b_100Sprite.setVisible(false);
			}
			else if (y >= 329) {
				setPosition(x * Global.scaled_width, (y-14) * Global.scaled_height);
				
				Global.b_100Sprite.setVisible(true);
			}
			else if (y >= 315) {
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
			}
			else if (y >= 300) {
				setPosition(x * Global.scaled_width, (y-15) * Global.scaled_height);
				
				unschedule("rotBall2");
				schedule("rotBall3", GO_INTERVAL);
			}
		}
		
		// The texture advances one step per tick, so with BALL_NUM 8 index 7 becomes 0. This also
		// runs on a hand-off tick.
		mType  = (mType + 1) % BALL_NUM; // next type
		setTexture(Global.m_arrayBallImages.get(mType));
		setScaleX(getScaleX() * 1.01f);
		setScaleY(getScaleY() * 1.01f);
	}
	
	/**
	 * Final curved stage: every branch ends in a window that sets HOLE_STATE and schedules
	 * downBall. The four 10_* groups share one band layout: 11-unit drops from 285, then 1-unit
	 * drops from 262 to 250. A ball entering at 249 or above therefore lands exactly on 249, the
	 * only value the last band accepts. Example from 285: 274, 263, 252, 251, 250, 249.
	 */
	public void rotBall3(float dt) {
		int x = (int)(getPositionX() / Global.scaled_width);
		int y = (int)(getPositionY() / Global.scaled_height);
		
		// Reached from rotBall2 at about 292. Entering at 292, y goes to 287, 282 and 277, and
		// then the 277..281 window sets HOLE_STATE.
		if (mDirection == Global.DIRECTION_20_LT) { 
			if (y >= 292) {
				setRotation(getRotation() + 10);
				setPosition((x+7) * Global.scaled_width, (y-5) * Global.scaled_height);
			}
			else if (y >= 282) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-5) * Global.scaled_height);
			}
			else if (y >= 277) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-5) * Global.scaled_height);
				
				mState = HOLE_STATE;
				unschedule("rotBall3");
				schedule("downBall", GO_INTERVAL);
			}
		}
		
		else if (mDirection == Global.DIRECTION_20_RT) { 
			// Entered from rotBall2 at 290..293. Entering at 290, y goes to 285, 280 and 275, and
			// then the 275..279 window hands off with y at 272.
			if (y >= 280) {
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-5) * Global.scaled_height);
			}
			else if (y >= 275) {
				setRotation(getRotation() - 10);
				setPosition((x-8) * Global.scaled_width, (y-3) * Global.scaled_height);
				
				mState = HOLE_STATE;
				unschedule("rotBall3");
				schedule("downBall", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LRT || mDirection == Global.DIRECTION_10_LRM || mDirection == Global.DIRECTION_10_LRB) {
			if (y >= 285) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 263) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 250) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-1) * Global.scaled_height);
			}
			else if (y >= 249) {
				setRotation(getRotation() + 10);
				// Snaps x to 159, the column downBall uses for these directions, so the drop
				// starts in line.
				setPosition(159 * Global.scaled_width, (y-2) * Global.scaled_height);
				
				mState = HOLE_STATE;
				unschedule("rotBall3");
				schedule("downBall", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LLT || mDirection == Global.DIRECTION_10_LLM || mDirection == Global.DIRECTION_10_LLB) {
			if (y >= 285) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 263) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 250) {
				setRotation(getRotation() + 10);
				setPosition((x+10) * Global.scaled_width, (y-1) * Global.scaled_height);
			}
			else if (y >= 249) {
				setRotation(getRotation() + 10);
				setPosition(159 * Global.scaled_width, (y-2) * Global.scaled_height);
				
				mState = HOLE_STATE;
				unschedule("rotBall3");
				schedule("downBall", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RLT || mDirection == Global.DIRECTION_10_RLM || mDirection == Global.DIRECTION_10_RLB) {
			if (y >= 285) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 263) {
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 250) {
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-1) * Global.scaled_height);
			}
			else if (y >= 249) {
				setRotation(getRotation() - 10);
				// The right-side groups end with a 5-unit shift instead of the snap to 159;
				// downBall then moves x to 159 on its first step.
				setPosition((x-5) * Global.scaled_width, (y-2) * Global.scaled_height);
				
				mState = HOLE_STATE;
				unschedule("rotBall3");
				schedule("downBall", GO_INTERVAL);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RRT || mDirection == Global.DIRECTION_10_RRM || mDirection == Global.DIRECTION_10_RRB) {
			if (y >= 285) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 263) {
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-11) * Global.scaled_height);
			}
			else if (y >= 250) {
				setRotation(getRotation() - 10);
				setPosition((x-10) * Global.scaled_width, (y-1) * Global.scaled_height);
			}
			else if (y >= 249) {
				setRotation(getRotation() - 10);
				setPosition((x-5) * Global.scaled_width, (y-2) * Global.scaled_height);
				
				mState = HOLE_STATE;
				unschedule("rotBall3");
				schedule("downBall", GO_INTERVAL);
			}
		}
		
		// Same forward texture cycling and 1% growth as rotBall2, applied on every tick including
		// the hand-off.
		mType  = (mType + 1) % BALL_NUM; // next type
		setTexture(Global.m_arrayBallImages.get(mType));
		setScaleX(getScaleX() * 1.01f);
		setScaleY(getScaleY() * 1.01f);
	}
	
	/**
	 * Launch stage. The ball climbs DY units per tick with a sideways drift set by its direction,
	 * until a height specific to that direction sends it into a curve stage or straight to
	 * downBall. Where a direction has a drift, the step below y 40 is twice the step of the band
	 * just above 40. Example for DIRECTION_100_L starting at 10: y goes 10, 25, 40 with x falling
	 * 4 per tick, then x falls 2 per tick until y reaches 340. There the ball hides
	 * Global.t_100Sprite and starts to drop.
	 */
	public void moveBall(float dt) {
		// x and y are read before this tick's move, so the shadow and shrink checks at the end
		// also use the pre-move height.
		int x = (int)(getPositionX() / Global.scaled_width);
		int y = (int)(getPositionY() / Global.scaled_height);

		if (mDirection == Global.DIRECTION_100_L) {
			// Heights only grow here, so each direction's branches are tested from the top
			// threshold down and the first match wins.
			if (y >= 340) {
				setPosition((x-6) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.t_100Sprite.setVisible(false); // for invisibility control
				// Recorded so downBall can show Global.t_100Sprite again after the drop;
				// invSprite2 is left as it was.
				invSprite1 = Global.t_100Sprite; // for invisibility control
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_100_R) {
			if (y >= 340) {
				setPosition((x+5) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.t_100Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.t_100Sprite; // for invisibility control
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x+2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_50) {
			if (y >= 340) {
				// The final step for this direction rises 8 units rather than DY.
				setPosition((x-2) * Global.scaled_width, (y+8) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.t_100Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.t_100Sprite; // for invisibility control
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_40) {
			if (y >= 325) {
				setPosition((x-1) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.t_40Sprite.setVisible(false); // for invisibility control
				Global.b_100Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.t_40Sprite; // for invisibility control
				invSprite2 = Global.b_100Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_30) {
			if (y >= 295) {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.t_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.t_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_30_L) {
			if (y >= 295) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				
				setPosition((x-4) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.t_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.t_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_30_R) {
			if (y >= 295) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				
				// This hole step rises only 5 units and keeps x.
				setPosition(x * Global.scaled_width, (y+5) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.t_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.t_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_20) {
			if (y >= 265) {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = HOLE_STATE;
				Global.b_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
				// Returns before the texture, shadow and shrink code, so on this hand-off tick the
				// ball keeps its texture and scale and the shadow does not move.
				return;
			}
			else {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_20_LT) {
			if (y >= 310) {
				// The DIRECTION_20_LT and DIRECTION_20_RT paths leave mState unchanged here;
				// rotBall1 sets ROLL_STATE when it hands off to rotBall2.
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
				
				setPosition((x+2) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_20_LM) {
			// Sets ROLL_STATE, records Global.b_30Sprite and Global.b_40Sprite, then hands off to
			// rotBall2. For this direction rotBall2 goes straight to downBall, with no rotBall3
			// stage.
			if (y >= 280) {
				setPosition((x-6) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = ROLL_STATE;
				Global.b_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
			}
			else if (y >= 40) {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_20_RT) {
			if (y >= 310) {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
				
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
			}
			else if (y >= 40) {
				setPosition((x+2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_20_RM) {
			if (y >= 280) {
				// This hand-off step rises 10 units rather than DY.
				setPosition((x+2) * Global.scaled_width, (y+10) * Global.scaled_height);
				Global.b_30Sprite.setVisible(false); // for invisibility control
				Global.b_40Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_30Sprite; // for invisibility control
				invSprite2 = Global.b_40Sprite; // for invisibility control
				
				mState = ROLL_STATE;
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
			}
			else if (y >= 40) {
				setPosition((x+2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10) {
			if (y >= 265) {
				// The position does not change on this tick, so downBall starts from the height
				// the ball has reached.
				mState = HOLE_STATE;
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("downBall", GO_INTERVAL);
			}
			else {
				setPosition(x * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LRT) {
			if (y >= 355) {
				setRotation(getRotation() - 10);
				setPosition((x+6) * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				
				mState = ROLL_STATE;
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-1) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LRM) {
			if (y >= 340) {
				setPosition((x-3) * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				
				mState = ROLL_STATE;
				// Cleared here, so downBall only restores sprites that a later stage records; for
				// this direction rotBall2 records Global.b_20Sprite and Global.b_30Sprite.
				invSprite1 = null; // for invisibility control
				invSprite2 = null; // for invisibility control
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-1) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LRB) {
			if (y >= 280) {
				Global.Sound.play(Global.ringC, 1, 1, 0, 0, 1);
				
				// Goes straight to rotBall3 and records Global.b_20Sprite and Global.b_30Sprite
				// itself, because this path does not pass through rotBall2, where the other LR
				// directions record them.
				setPosition((x-15) * Global.scaled_width, (y+5) * Global.scaled_height);
				setRotation(getRotation() + 10);

				mState = ROLL_STATE;
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("rotBall3", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-3) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-6) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RLT) {
			if (y >= 355) {
				setPosition((x-10) * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				setRotation(getRotation() - 10);
				
				mState = ROLL_STATE;
				invSprite1 = null; // for invisibility control
				invSprite2 = null; // for invisibility control
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x+2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RLM) {
			if (y >= 340) {
				setPosition((x+1) * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				setRotation(getRotation() + 10);

				mState = ROLL_STATE;
				invSprite1 = null; // for invisibility control
				invSprite2 = null; // for invisibility control
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x+1) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RLB) {
			if (y >= 265) {
				setPosition((x+6) * Global.scaled_width, (y+DY-6) * Global.scaled_height);
				setRotation(getRotation() + 10);

				mState = ROLL_STATE;
				
				Global.b_20Sprite.setVisible(false); // for invisibility control
				Global.b_30Sprite.setVisible(false); // for invisibility control
				invSprite1 = Global.b_20Sprite; // for invisibility control
				invSprite2 = Global.b_30Sprite; // for invisibility control
				
				unschedule("moveBall");
				schedule("rotBall3", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x+3) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+6) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LLT) {
			if (y >= 370) {
				setPosition((x-7) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = ROLL_STATE;
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-2) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LLM) {
			if (y >= 355) {
				setPosition((x+3) * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				
				mState = ROLL_STATE;
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-3) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-6) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_LLB) {
			if (y >= 310) {
				Global.Sound.play(Global.ringD, 1, 1, 0, 0, 1);
				
				setPosition((x-8) * Global.scaled_width, (y+5) * Global.scaled_height);

				mState = ROLL_STATE;
				// Global.b_100Sprite is hidden but not recorded; rotBall1 shows it again in its
				// first band for this direction.
				Global.b_100Sprite.setVisible(false); // for invisibility control
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x-3) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-6) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RRT) {
			if (y >= 370) {
				setPosition((x-5) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				mState = ROLL_STATE;
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x+3) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+6) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RRM) {
			if (y >= 370) {
				// The hand-off step moves the ball down 13 units instead of up.
				setPosition((x-7) * Global.scaled_width, (y-13) * Global.scaled_height);
				// This raw increment can reach BALL_NUM, but the backward wrap at the end of the
				// method brings it back into range. From 7 it becomes 8, then (8 + 7) % 8 = 7, so
				// the texture does not change on this tick.
				mType += 1;
				
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
			}
			else if (y >= 355) {
				// Sets ROLL_STATE without switching stage. The 18-unit rise carries y from
				// 355..369 to at least 373, so the next tick takes the hand-off branch above.
				setPosition(x * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				
				mState = ROLL_STATE;
			}
			else if (y >= 40) {
				setPosition((x+3) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+6) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_10_RRB) {
			// The hand-off step lowers y by 13 and hides Global.b_100Sprite, which rotBall1 shows
			// again in its first band.
			if (y >= 325) {
				setPosition((x+2) * Global.scaled_width, (y-13) * Global.scaled_height);
				
				mState = ROLL_STATE;
				Global.b_100Sprite.setVisible(false); // for invisibility control
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
			}
			else if (y >= 40) {
				setPosition((x+3) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+6) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_WALL_L) {
			if (y >= 355) {
				setPosition(x * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				
				mState = ROLL_STATE;
				// Rewrites the direction so that rotBall1 and the later stages follow the
				// DIRECTION_10_RLT branches from here on.
				mDirection = Global.DIRECTION_10_RLT;
				unschedule("moveBall");
				schedule("rotBall1", GO_INTERVAL);
			}
			else if (y >= 190) {
				// Between 190 and 354 the ball drifts right 7 per tick, reversing the leftward
				// drift it had below 175.
				setPosition((x+7) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else if (y >= 175) {
				// The band 175..189 is exactly DY wide and y rises by DY on each tick, so the wall
				// sound plays on exactly one tick.
				setPosition((x+7) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				Global.Sound.play(Global.hitWall, 1, 1, 0, 0, 1);
			}
			else if (y >= 40) {
				setPosition((x-5) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x-10) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		else if (mDirection == Global.DIRECTION_WALL_R) {
			if (y >= 355) {
				setPosition((x-5) * Global.scaled_width, (y+DY+3) * Global.scaled_height);
				
				mState = ROLL_STATE;
				// Rewritten to DIRECTION_10_LRT, so rotBall2 and rotBall3 take those branches.
				// Unlike the left wall, this direction hands off to rotBall2 directly.
				mDirection = Global.DIRECTION_10_LRT;
				unschedule("moveBall");
				schedule("rotBall2", GO_INTERVAL);
			}
			else if (y >= 205) {
				setPosition((x-5) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else if (y >= 190) {
				setPosition((x-5) * Global.scaled_width, (y+DY) * Global.scaled_height);
				
				// The same single-tick wall sound as the left wall, here in the band 190..204.
				Global.Sound.play(Global.hitWall, 1, 1, 0, 0, 1);
			}
			else if (y >= 40) {
				setPosition((x+4) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
			else {
				setPosition((x+8) * Global.scaled_width, (y+DY) * Global.scaled_height);
			}
		}
		
		// Steps the texture backward. Adding BALL_NUM before the remainder keeps the index
		// non-negative, so 0 becomes 7 rather than -1.
		mType  = (mType + BALL_NUM - 1) % BALL_NUM; // previous type
		setTexture(Global.m_arrayBallImages.get(mType));
		
		// ball shadow control
		
		if (y < 240) { // switch shadow on/off
			// The shadow is shown only while the pre-move height is below 240, placed 2 units
			// right of and 15 below the ball's new position. spShadow must already exist from
			// getShadow.
			spShadow.setVisible(true);
			spShadow.setPosition(getPositionX() + 2 * Global.scaled_width, getPositionY() - 15 * Global.scaled_height);
		}
		else
			spShadow.setVisible(false);
		
		// ball size control: shrink as it rolls up the lane
		if (y >= 175) {
			// The ball shrinks 3% per tick from y 175 up; ten such ticks leave about 0.74 of the
			// scale. The curve stages then grow it back by 1% per tick.
			setScaleX(getScaleX() * 0.97f);
			setScaleY(getScaleY() * 0.97f);
		}
	}
}
