// Stand-in for the cocos2d-android engine: a fade to the incoming scene; the fade itself is not drawn.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class FadeTransition extends TransitionScene {
	public FadeTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
