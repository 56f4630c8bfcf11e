/*
 * Checks the upsell layer that the score screen's PLAY AGAIN button opens: its left button goes
 * back to the menu, and its right one plays the click sound and leaves the layer running.
 */
package com.CysaTia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyLayerTest {
	private static void upsell() {
		Game.highScore();
		Game.tap(45, 454); // PLAY AGAIN
		Game.waitFor(BuyLayer.class);
	}

	@Test
	public void playAgainLeadsToTheUpsellAndNotNowToTheMenu() {
		upsell();
		Game.tap(80, 145);
		Game.waitFor(MenuLayer.class);
	}

	@Test
	public void buyPlaysTheClickAndStays() {
		upsell();
		// Forgets earlier sounds, so only a click from the BUY tap can pass the check below.
		shadowOf(Global.Sound).clearPlayed();
		Game.tap(225, 145);
		assertTrue(shadowOf(Global.Sound).wasResourcePlayed(R.raw.button));
		Game.run(2);
		assertTrue(Game.layer() instanceof BuyLayer);
	}
}
