/*
 * Runs the game inside an activity. onCreate installs a cocos2d GL surface as the content view.
 * onStart measures the display into Global scale factors, loads the music player and sound pool
 * into Global, and starts the director on a splash layer that moves to the menu after 40 frames.
 * Every layer reads Global, so measuring and loading must finish before any layer is built. The
 * pause and resume callbacks drive the director, and onDestroy frees the audio and the shared
 * cocos2d caches.
 */
package com.CysaTia;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.apperhand.device.android.AndroidSDKProvider;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;

public class ArcadeBowlingLite extends Activity {
	private CCGLSurfaceView mGLSurfaceView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidSDKProvider.initSDK(this);

		// Make application fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mGLSurfaceView = new CCGLSurfaceView(this);
		// setContentView comes after requestWindowFeature because Android refuses feature requests
		// once content has been added.
		setContentView(mGLSurfaceView);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Get camera width and height
		getScaledCoordinate();
		
		// Set sounds
		loadSound();
		
		// Attach the director to the GL view
		Director.sharedDirector().attachInView(mGLSurfaceView);

		// Create the scene, add the layer
		Scene scene = Scene.node();
		// LogLayer's constructor reads the Global camera sizes and scale factors, so it is built
		// only after getScaledCoordinate has filled them.
		scene.addChild(new LogLayer(), -1);

		Director.sharedDirector().runWithScene(scene);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Only a playing song is stopped. The two release calls then free both the player and the
		// pool, so no stored sound ID can be played after this.
		if (Global.soundSongLoop.isPlaying())
			Global.soundSongLoop.stop();
		Global.soundSongLoop.release();
		Global.Sound.release();
		
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Director.sharedDirector().resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The song is paused only if it is playing, and then the director stops its frame loop.
		if (Global.soundSongLoop.isPlaying())
			Global.soundSongLoop.pause();
		Director.sharedDirector().pause();
	}
	
	private void loadSound(){
		// An earlier start's player and pool are released before new ones are made.
		if (Global.soundSongLoop != null)
			Global.soundSongLoop.release();
		Global.soundSongLoop = MediaPlayer.create(this, R.raw.songloop);
		
		if (Global.Sound != null)
			Global.Sound.release();
		// SoundPool(1, STREAM_MUSIC, 0) allows one stream at a time on the music stream. Each load
		// returns an int sound ID that Global keeps for later play calls.
		Global.Sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		Global.soundButton = Global.Sound.load(this, R.raw.button, 1);
		Global.ringC = Global.Sound.load(this, R.raw.ringc, 1);
		Global.ringD = Global.Sound.load(this, R.raw.ringd, 1);
		Global.hitWall = Global.Sound.load(this, R.raw.hitwall, 1);
		Global.soundBallLand = Global.Sound.load(this, R.raw.ballland, 1);
		Global.soundHole = Global.Sound.load(this, R.raw.hole, 1);
		Global.soundRoll = Global.Sound.load(this, R.raw.roll, 1);
		Global.soundRollLoop = Global.Sound.load(this, R.raw.rollloop, 1);
		Global.soundScore10 = Global.Sound.load(this, R.raw.score10, 1);
		Global.soundScore100 = Global.Sound.load(this, R.raw.score100, 1);
		Global.soundScore20 = Global.Sound.load(this, R.raw.score20, 1);
		Global.soundScore30 = Global.Sound.load(this, R.raw.score30, 1);
		Global.soundScore40 = Global.Sound.load(this, R.raw.score40, 1);
		Global.soundScore50 = Global.Sound.load(this, R.raw.score50, 1);
	}
	
	/**
	 * Scale factors map a 320x480 layout onto the real screen. For example, a 480x800 display
	 * gives scaled_width 1.5 and scaled_height 800/480 ≈ 1.667.
	 */
	private void getScaledCoordinate(){
		// Get camera width and height
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.camera_width = dm.widthPixels;
		Global.camera_height = dm.heightPixels;
		Global.scaled_width = Global.camera_width/320.0f;
		Global.scaled_height = Global.camera_height/480.0f;
	}
	
	static class LogLayer extends Layer {
		
		private int m_nTick;
		public LogLayer(){
			super();
			m_nTick = 0;
			
			Sprite background = Sprite.sprite("gfx/Default.png");
			background.setScaleX(Global.scaled_width);
			background.setScaleY(Global.scaled_height);
	    	background.setPosition(Global.camera_width / 2.0f,
					Global.camera_height / 2.0f);
			addChild(background, 0);
		}
		
		/**
		 * draw runs once per rendered frame. The counter equals 40 only once, so the menu switch
		 * is requested a single time.
		 */
		public void draw(GL10 gl) {
			m_nTick++;
			if ( m_nTick == 40 )
			{
				goToMenu();
			}
		}
		
		private void goToMenu(){
			Scene scene = Scene.node();
			scene.addChild( new MenuLayer(), -1 );
			Director.sharedDirector().replaceScene( Global.newScene(0.5f, scene));
		}
	}

}
