/*
 * Holds the static state that the game's layers share. This covers integer codes for play states
 * and directions, shared sprites, SoundPool sound IDs, the pool and the music player, and the
 * screen size with its scale factors against a 320x480 layout. The activity writes the screen and
 * sound fields in onStart before any layer is created, and the layers read them directly. newScene
 * builds the fade transition that the layers pass to replaceScene.
 */
package com.CysaTia;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.transitions.TransitionScene;

public class Global{
	
	public static String playerName;
	/**
	 * The state codes 0 to 6 and the direction codes 0 to 30 below are consecutive distinct ints.
	 */
	final static public int WAIT_STATE = 0;
	final static public int GO_STATE = 1;
	final static public int ROLL_STATE = 2;
	final static public int HOLE_STATE = 3;
	final static public int GONE_STATE = 4;
	final static public int SCORE_STATE = 5;
	final static public int ROLLING_STATE = 6;
	/**
	 * DIRECTION
	 */
	final static public int DIRECTION_100_L = 0;
	final static public int DIRECTION_100_R = 1;
	final static public int DIRECTION_50 = 2;
	final static public int DIRECTION_40 = 3;
	final static public int DIRECTION_30 = 4;
	final static public int DIRECTION_30_L = 5;
	final static public int DIRECTION_30_R = 6;
	final static public int DIRECTION_20 = 7;
	final static public int DIRECTION_20_LT = 8;
	final static public int DIRECTION_20_LM = 9;
	final static public int DIRECTION_20_LB = 10;
	final static public int DIRECTION_20_RT = 11;
	final static public int DIRECTION_20_RM = 12;
	final static public int DIRECTION_20_RB = 13;
	final static public int DIRECTION_10 = 14;
	final static public int DIRECTION_10_M = 15;
	final static public int DIRECTION_10_LLT = 16;
	final static public int DIRECTION_10_LLM = 17;
	final static public int DIRECTION_10_LLB = 18;
	final static public int DIRECTION_10_LRT = 19;
	final static public int DIRECTION_10_LRM = 20;
	final static public int DIRECTION_10_LRB = 21;
	final static public int DIRECTION_10_RLT = 22;
	final static public int DIRECTION_10_RLM = 23;
	final static public int DIRECTION_10_RLB = 24;
	final static public int DIRECTION_10_RRT = 25;
	final static public int DIRECTION_10_RRM = 26;
	final static public int DIRECTION_10_RRB = 27;
	final static public int DIRECTION_WALL_L = 28;
	final static public int DIRECTION_WALL_R = 29;
	final static public int DIRECTION_0 = 30;
	
	static public Sprite b_100Sprite;
	static public Sprite b_40Sprite;
	static public Sprite b_30Sprite;
	static public Sprite b_20Sprite;
	static public Sprite b_10Sprite;
	
	static public Sprite t_100Sprite;
	static public Sprite t_40Sprite;
	static public Sprite t_30Sprite;
	
	/**
	 * Sound
	 */
	static public int ringC;
	static public int ringD;
	static public int hitWall;
	static public int soundBallLand;
	static public int soundHole;
	static public int soundRoll;
	static public int soundRollLoop;
	static public int soundScore10;
	static public int soundScore20;
	static public int soundScore30;
	static public int soundScore40;
	static public int soundScore50;
	static public int soundScore100;
	/**
	 * soundButton, like the fields above it, holds an int returned by SoundPool.load. These IDs
	 * mean something only to the pool in Sound that issued them, and loadSound replaces the pool
	 * and all IDs together.
	 */
	static public int soundButton;
	
	/**
	 * These are the screen size in pixels, read from DisplayMetrics. The scaled values below are
	 * these sizes divided by 320 and 480.
	 */
	public static float camera_width;
	public static float camera_height;
	static public float scaled_width;
	static public float scaled_height;
	
	/**
	 * Both start null so that the first loadSound skips releasing them.
	 */
	static public SoundPool Sound = null;
	static public MediaPlayer soundSongLoop = null;
	
	
	public static ArrayList<Texture2D> m_arrayBallImages;
	
	// Builds a fade transition to the given scene via reflection
	static TransitionScene newScene(float d, Scene s) {
	    TransitionScene scene = null;
	    try {
	        Class<?> c = FadeTransition.class;
	        Class[] partypes = new Class[2];
	        partypes[0] = Float.TYPE;
	        partypes[1] = s.getClass();
	        Constructor<?> ctor = c.getConstructor(partypes);
	        Object[] arglist = new Object[2];
	        arglist[0] = d;
	        arglist[1] = s;
	        scene = (TransitionScene) ctor.newInstance(arglist);
	    }
	    catch (Exception e) {
	    }
	    return scene;
	}
	
	
}
