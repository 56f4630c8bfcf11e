package com.CysaTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the game as a player would: launches the activity, lets time pass, touches the GL view. */
final class Game {
	private Game() {
	}

	/**
	 * Launches the activity. The host is first told that the raw sounds are media, ten minutes long:
	 * each loop of a looping song multiplies the host's media events.
	 */
	static ActivityController<ArcadeBowlingLite> launch() {
		// 600000 ms is the ten minutes; the 0 is the preparation delay, so a prepare completes at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		return Robolectric.buildActivity(ArcadeBowlingLite.class).setup();
	}

	static void run(double seconds) {
		// Advances the main looper's clock, so the director's frames run as if that time had
		// passed. They are posted every 1000 / 60 = 16 ms, so 0.05 s runs about three frames.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The layer of the running scene, or null during a transition. */
	static CocosNode layer() {
		Scene scene = Director.sharedDirector().getRunningScene();
		return scene.getChildren().isEmpty() ? null : scene.getChildren().get(0);
	}

	/** Lets time pass until a layer of the given class runs; fails after 60 seconds. */
	static <T> T waitFor(Class<T> layerClass) {
		// 600 steps of 0.1 s make the 60 seconds. The loop ends early once the layer runs.
		for (int i = 0; i < 600 && !layerClass.isInstance(layer()); i++)
			run(0.1);
		assertTrue("no " + layerClass.getSimpleName() + " but " + layer(), layerClass.isInstance(layer()));
		return layerClass.cast(layer());
	}

	/** Sends a touch at a point in the game's coordinates (y up) to the GL view. */
	static void touch(int action, float x, float y) {
		// The GL view is taken as the first child of the content view.
		View view = ((ViewGroup) Director.sharedDirector().getActivity().findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// The view's y axis points down, so y is flipped by the view height. Director.convertToGL
		// flips it back.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() - y, 0);
		view.dispatchTouchEvent(event);
		// dispatchTouchEvent handles the event before it returns, so the event can go back to the
		// pool right after.
		event.recycle();
	}

	/** Taps a button of the menu once it runs, and lets time pass until the layer it opens runs. */
	static <T> T fromMenu(float x, float y, Class<T> layerClass) {
		waitFor(MenuLayer.class);
		tap(x, y);
		return waitFor(layerClass);
	}

	/** Opens the game from the menu's CLASSIC button. */
	static PlayLayer classic() {
		launch();
		return fromMenu(120, 140, PlayLayer.class);
	}

	/** Opens the score screen from the menu's HIGH SCORE button. */
	static ScoreLayer highScore() {
		launch();
		return fromMenu(240, 145, ScoreLayer.class);
	}

	/** Swipes from (x, y) to (x + dx, y + dy). */
	static void swipe(float x, float y, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A single move, so the layer sees only the start and end points of the swipe.
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Lets time pass until a ball waits on the launch point. */
	static Ball launchedBall(PlayLayer layer) {
		// 200 steps of 0.05 s give up to 10 seconds.
		for (int i = 0; i < 200; i++) {
			for (CocosNode node : layer.getChildren())
				if (node instanceof Ball && ((Ball) node).getState() == Global.GO_STATE
						&& node.getPositionY() == 25)
					return (Ball) node;
			run(0.05);
		}
		throw new AssertionError("no ball at the launch point");
	}

	/** Throws the next ball by a swipe from its centre. */
	static Ball throwBall(PlayLayer layer, float dx, float dy) {
		Ball ball = launchedBall(layer);
		swipe(ball.getPositionX(), ball.getPositionY(), dx, dy);
		return ball;
	}

	/** Lets time pass until the ball has gone down a hole. */
	static void waitGone(Ball ball) {
		// 100 steps of 0.05 s allow at most 5 seconds.
		for (int i = 0; i < 100 && ball.getState() != Global.GONE_STATE; i++)
			run(0.05);
		assertEquals(Global.GONE_STATE, ball.getState());
	}

	/** A private int field of the game's own. */
	static int field(Object object, String name) {
		try {
			// getDeclaredField looks only at the object's own class and never at its superclasses,
			// so the field must be declared there.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.getInt(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void tap(float x, float y) {
		// Down and up at one point with no move between, so the layer sees a tap and not a swipe.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
