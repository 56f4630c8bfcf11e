/*
 * Runs the activity under Robolectric and checks its lifecycle: launch shows the splash layer and
 * then the menu, and pause silences the looping song and freezes play until resume. A stop and
 * restart, and later a destroy, each release the song player held at that point, and after destroy
 * the same image path gives a new texture.
 */
package com.CysaTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ArcadeBowlingLiteTest {
	@Test
	public void startShowsTheSplashThenTheMenu() {
		Game.launch();
		// Half a second in, the splash layer is still running; the menu only replaces it later.
		Game.run(0.5);
		assertTrue(Game.layer() instanceof ArcadeBowlingLite.LogLayer);
		Game.waitFor(MenuLayer.class);
	}

	@Test
	public void pauseStopsTheSongAndTheGameUntilResumeAndStopAndDestroyReleaseTheSounds() {
		ActivityController<ArcadeBowlingLite> activity = Game.launch();
		PlayLayer layer = Game.fromMenu(120, 140, PlayLayer.class);
		assertTrue(Global.soundSongLoop.isPlaying());
		// Keeps the last Ball child found, so the test can watch whether play goes on.
		CocosNode firstBall = null;
		for (CocosNode node : layer.getChildren())
			if (node instanceof Ball)
				firstBall = node;

		activity.pause();
		assertFalse(Global.soundSongLoop.isPlaying());
		Game.run(5);
		assertFalse(firstBall.isVisible()); // the intro stands still, so no ball is fed

		activity.resume();
		Game.run(5);
		assertTrue(firstBall.isVisible());

		// This is loaded now so that the last check can show the cache was emptied.
		Texture2D texture = TextureManager.sharedTextureManager().addImage("gfx/Default.png");
		MediaPlayer song = Global.soundSongLoop;
		activity.pause().stop().restart().start(); // back to the app, which loads the sounds anew
		// END is the state a MediaPlayer reaches once it is released.
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(song).getState());

		activity.resume().pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(Global.soundSongLoop).getState());
		assertNotSame(texture, TextureManager.sharedTextureManager().addImage("gfx/Default.png"));
	}
}
