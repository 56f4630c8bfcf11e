// Stand-in for the cocos2d-android engine: something a node does over time.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CocosNode;

public abstract class Action {
	private CocosNode target;

	public void start(CocosNode target) {
		this.target = target;
	}

	public CocosNode getTarget() {
		return target;
	}

	/** Advances the action by dt seconds; true once it is done. */
	public abstract boolean step(float dt);
}
