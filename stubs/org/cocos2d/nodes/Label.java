// Stand-in for the cocos2d-android engine: a text node that keeps its text; nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;

public class Label extends CocosNode {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private final String text;

	private Label(String text) {
		this.text = text;
	}

	public static Label node(String text, float width, float height, TextAlignment alignment, String fontName,
			float fontSize) {
		// The size, alignment and font are ignored here.
		return new Label(text);
	}

	/** Nothing is drawn, so the colour is not kept. */
	public void setColor(CCColor3B color) {
	}

	public String getString() {
		return text;
	}
}
