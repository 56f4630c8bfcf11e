// Stand-in for the cocos2d-android engine: runs the actions of all nodes; the director updates it
// each frame.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.CocosNode;

public class ActionManager {
	private static final ActionManager shared = new ActionManager();
	private final List<Action> actions = new ArrayList<Action>();

	public static ActionManager sharedManager() {
		return shared;
	}

	public void addAction(Action action, CocosNode target) {
		action.start(target);
		actions.add(action);
	}

	public void removeAllActions() {
		actions.clear();
	}

	public void removeAllActions(CocosNode target) {
		for (Action action : new ArrayList<Action>(actions))
			if (action.getTarget() == target)
				actions.remove(action);
	}

	/** Steps every action by dt; an action may start or stop others. */
	public void update(float dt) {
		for (Action action : new ArrayList<Action>(actions))
			if (actions.contains(action) && action.step(dt))
				actions.remove(action);
	}
}
