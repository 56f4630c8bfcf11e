// Stand-in for the cocos2d-android engine: moves its node by (dx, dy) over a duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.Action;

public class MoveBy extends Action {
	private final float duration, dx, dy;
	private float elapsed;

	private MoveBy(float duration, float dx, float dy) {
		this.duration = duration;
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy action(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	public boolean step(float dt) {
		float before = Math.min(1, elapsed / duration);
		elapsed += dt;
		float now = Math.min(1, elapsed / duration);
		getTarget().setPosition(getTarget().getPositionX() + dx * (now - before),
				getTarget().getPositionY() + dy * (now - before));
		return now >= 1;
	}
}
