// Stand-in for the cocos2d-android engine: the root node that the director runs.
package org.cocos2d.nodes;

public class Scene extends CocosNode {
	public static Scene node() {
		return new Scene();
	}
}
