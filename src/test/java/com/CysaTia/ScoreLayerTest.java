/*
 * Checks the score screen. Each saved score is listed as three labels, rank, PLAYER and score, in
 * slot order, and with nothing saved there are no labels at all. Each tap on the button at (45,
 * 405) switches the header between two textures.
 */
package com.CysaTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreLayerTest {
	/**
	 * Label texts in child order, which is the order the layer added them.
	 */
	private static List<String> labels(ScoreLayer layer) {
		List<String> texts = new ArrayList<String>();
		for (CocosNode node : layer.getChildren())
			if (node instanceof Label)
				texts.add(((Label) node).getString());
		return texts;
	}

	private static void save(String name, String key, int value) {
		// commit stores the value before the test launches the game, so the layer finds it when it
		// builds its list.
		RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value)
				.commit();
	}

	@Test
	public void highScoreListsTheSavedScores() {
		// The count and both slots are written before launch, since the list is built when the
		// score layer opens.
		save("ScoreInfo", "UserNum", 2);
		save("SCORE0", "SOCRE", 400);
		save("SCORE1", "SOCRE", 250);
		assertEquals(List.of("1", "PLAYER", "400", "2", "PLAYER", "250"), labels(Game.highScore()));
	}

	@Test
	public void highScoreListsNothingWithoutSavedScores() {
		assertEquals(List.of(), labels(Game.highScore()));
	}

	@Test
	public void myScoresTogglesTheHeader() {
		ScoreLayer layer = Game.highScore();
		// addImage caches by path, so these are the same objects the layer's sprites hold, and
		// assertSame can compare them.
		Texture2D mine = TextureManager.sharedTextureManager().addImage("gfx/hd_my_best_scores_vert.png");
		Texture2D more = TextureManager.sharedTextureManager().addImage("gfx/hd_more_skyworks_games_vert.png");
		assertSame(mine, header(layer, mine, more));
		// Each tap flips which header is on top, and a second tap brings back the first.
		Game.tap(45, 405);
		assertSame(more, header(layer, mine, more));
		Game.tap(45, 405);
		assertSame(mine, header(layer, mine, more));
	}

	/** The texture of the header drawn last, which is on top. */
	private static Texture2D header(ScoreLayer layer, Texture2D mine, Texture2D more) {
		// Children are in drawing order, so the last visible header seen is the one on top; this
		// stays null if neither header is visible.
		Texture2D top = null;
		for (CocosNode node : layer.getChildren())
			if (node instanceof Sprite && node.isVisible()
					&& (((Sprite) node).getTexture() == mine || ((Sprite) node).getTexture() == more))
				top = ((Sprite) node).getTexture();
		return top;
	}
}
