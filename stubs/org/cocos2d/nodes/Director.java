// Stand-in for the cocos2d-android engine: the director runs 60 frames a second from a Handler on the
// main looper. Each frame swaps in the scene asked for, ticks timers and actions, and draws (nothing).
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.layers.Layer;
import org.cocos2d.types.CCPoint;

public class Director {
	private static final Director shared = new Director();
	private final Runnable frame = new Runnable() {
		public void run() {
			mainLoop();
		}
	};
	private Handler handler;
	private View view;
	private Scene runningScene, nextScene;
	private boolean paused;
	private long lastTime;

	public static Director sharedDirector() {
		return shared;
	}

	public void attachInView(View view) {
		this.view = view;
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		handler.removeCallbacks(frame);
		lastTime = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public void runWithScene(Scene scene) {
		nextScene = scene;
	}

	public void replaceScene(Scene scene) {
		nextScene = scene;
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		lastTime = SystemClock.uptimeMillis();
	}

	public CCPoint convertToGL(float x, float y) {
		return CCPoint.ccp(x, view.getHeight() - y);
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000.0f;
		lastTime = now;
		if (nextScene != null) {
			runningScene = nextScene;
			nextScene = null;
		}
		if (runningScene != null) {
			if (!paused) {
				runningScene.tick(dt);
				ActionManager.sharedManager().update(dt);
			}
			runningScene.visit();
		}
		handler.postDelayed(frame, 1000 / 60);
	}

	/** Hands a touch to the touch-enabled layers of the running scene, top first, until one takes it. */
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene == null)
			return false;
		List<CocosNode> nodes = new ArrayList<CocosNode>();
		runningScene.collect(nodes);
		Collections.reverse(nodes);
		for (CocosNode node : nodes) {
			if (!(node instanceof Layer) || !((Layer) node).isTouchEnabled())
				continue;
			Layer layer = (Layer) node;
			boolean taken;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				taken = layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				taken = layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				taken = layer.ccTouchesEnded(event);
				break;
			default:
				taken = false;
			}
			if (taken)
				break;
		}
		return true;
	}
}
