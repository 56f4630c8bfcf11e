/*
 * Plays the classic mode through touches and reads the layer's private fields by reflection. A
 * full game of eight straight throws scores 400 and is saved and listed. Each swipe's slant and
 * height pick a direction code and its points, and stray touches leave the waiting ball alone. The
 * neon frames end on frame zero, and saved scores keep a descending list of ten.
 */
package com.CysaTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayLayerTest {
	/**
	 * The game keeps its score count in the file ScoreInfo under UserNum, and each score in its
	 * own file SCORE0, SCORE1 and so on, under the key SOCRE.
	 */
	private static SharedPreferences prefs(String name) {
		return Director.sharedDirector().getActivity().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void aWholeGameOfEightThrowsIsScoredSavedAndListed() {
		PlayLayer layer = Game.classic();
		// Each straight swipe of height 60 is worth 50 points, as the next test's table shows, so
		// eight of them give the 400 checked below.
		for (int i = 0; i < 8; i++)
			Game.waitGone(Game.throwBall(layer, 0, 60));
		ScoreLayer scores = Game.waitFor(ScoreLayer.class);

		assertEquals(1, prefs("ScoreInfo").getInt("UserNum", 0));
		assertEquals(400, prefs("SCORE0").getInt("SOCRE", 0));
		boolean listed = false;
		for (CocosNode node : scores.getChildren())
			listed |= node instanceof Label && ((Label) node).getString().equals("400");
		assertTrue(listed);
	}

	@Test
	public void eachSwipeScoresByItsDirection() {
		PlayLayer layer = Game.classic();
		// dx, dy of the swipe, then the direction code and the points
		int[][] throwsAndPoints = {
				{ 0, 60, 2, 50 }, // straight, height % 6 == 0
				{ 0, 61, 3, 40 },
				{ 0, 62, 4, 30 },
				{ 0, 63, 7, 20 },
				{ 0, 64, 14, 10 },
				{ -5, 62, 8, 20 }, // slanted left, about 95 degrees
				{ 57, 100, 29, 10 }, // a bank shot off the right wall, about 60 degrees
		};
		for (int[] t : throwsAndPoints) {
			// The score is a running total, so a throw's points are the difference from the total
			// before it.
			int before = Game.field(layer, "g_nScore");
			Ball ball = Game.throwBall(layer, t[0], t[1]);
			// The direction code is already set when the swipe ends, before the ball has moved.
			assertEquals(t[2], ball.getDir());
			Game.waitGone(ball);
			assertEquals("code " + t[2], t[3], Game.field(layer, "g_nScore") - before);
		}
	}

	@Test
	public void harmlessMistakesKeepTheBallOnTheLaunchPoint() {
		PlayLayer layer = Game.classic();
		Ball ball = Game.launchedBall(layer);
		Game.swipe(60, 200, 0, 60); // a touch off the ball
		Game.tap(160, 25); // one point
		Game.swipe(160, 25, 100, 10); // about 6 degrees, outside 50-130
		// None of the three touches set a direction, so the ball still has the unset code.
		assertEquals(Global.DIRECTION_0, ball.getDir());
		Game.run(1);
		assertEquals(Global.GO_STATE, ball.getState());
		assertEquals(25, ball.getPositionY(), 0);
		// All eight balls are still left, so no ball was spent by the mistakes.
		assertEquals(8, Game.field(layer, "m_BallNum"));

		Game.waitGone(Game.throwBall(layer, 0, 60));
		assertEquals(7, Game.field(layer, "m_BallNum"));
	}

	@Test
	public void aTouchWhenNoBallWaitsIsNotTaken() {
		PlayLayer layer = Game.classic();
		// Steps of 10 ms, up to ten seconds, until the count reads 9; at that point no ball waits
		// yet, which the tap below relies on.
		for (int i = 0; i < 1000 && Game.field(layer, "m_BallNum") != 9; i++)
			Game.run(0.01);
		assertEquals(9, Game.field(layer, "m_BallNum"));
		Game.tap(160, 240); // no ball is on the launch point yet

		Ball ball = Game.throwBall(layer, 0, 60);
		// A second swipe over the ball in flight must neither change its code from the straight
		// throw's 2 nor add points, so the total stays at one throw's 50.
		Game.swipe(ball.getPositionX(), ball.getPositionY(), 0, 61); // again over the thrown ball
		assertEquals(2, ball.getDir());
		Game.waitGone(ball);
		assertEquals(50, Game.field(layer, "g_nScore"));
	}

	@Test
	public void theNeonCycleStopsOnFrameZeroAfterItsLastFrame() throws Exception {
		PlayLayer layer = Game.classic();
		// Calls effectEMD directly, without waiting for a timer, until emdNum reads 6, the last
		// frame for this test.
		while (Game.field(layer, "emdNum") != 6)
			layer.effectEMD(0);
		Field cycling = PlayLayer.class.getDeclaredField("fbEMD");
		cycling.setAccessible(true);
		// Clearing fbEMD ends the cycle, so the next call must settle on frame zero.
		cycling.setBoolean(layer, false);
		layer.effectEMD(0);

		Field frames = PlayLayer.class.getDeclaredField("emd");
		frames.setAccessible(true);
		CocosNode[] emd = (CocosNode[]) frames.get(layer);
		for (int i = 0; i < emd.length; i++)
			assertEquals("frame " + i, i == 0, emd[i].isVisible());
	}

	@Test
	public void savedScoresStayInOrder() throws Exception {
		Game.launch();
		// saveScoreInfo and g_nScore are private, so they are reached by reflection and used on
		// fresh PlayLayer objects that belong to no scene.
		Method save = PlayLayer.class.getDeclaredMethod("saveScoreInfo");
		save.setAccessible(true);
		Field total = PlayLayer.class.getDeclaredField("g_nScore");
		total.setAccessible(true);
		// The list is full at the tenth score; the eleventh drops the lowest, 30.
		for (int score : new int[] { 100, 200, 150, 90, 80, 70, 60, 50, 40, 30, 300 }) {
			PlayLayer game = new PlayLayer();
			total.setInt(game, score);
			save.invoke(game);
		}
		// Ten is the cap: after eleven saves the count stays at 10, and SCORE0 onward hold the
		// highest first, with the 300 saved last at the top.
		assertEquals(10, prefs("ScoreInfo").getInt("UserNum", 0));
		int[] listed = { 300, 200, 150, 100, 90, 80, 70, 60, 50, 40 };
		for (int i = 0; i < listed.length; i++)
			assertEquals(listed[i], prefs("SCORE" + i).getInt("SOCRE", 0));
	}
}
