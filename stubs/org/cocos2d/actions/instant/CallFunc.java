// Stand-in for the cocos2d-android engine: an action that calls a public no-argument method.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.CocosNode;

public class CallFunc extends Action {
	private final Object callee;
	private final String selector;

	private CallFunc(Object callee, String selector) {
		this.callee = callee;
		this.selector = selector;
	}

	public static CallFunc action(Object target, String selector) {
		return new CallFunc(target, selector);
	}

	@Override
	public boolean step(float dt) {
		CocosNode.perform(callee, selector);
		return true;
	}
}
