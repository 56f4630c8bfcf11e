// Stand-in for the cocos2d-android engine: a rectangle by its lower left corner and size.
package org.cocos2d.types;

public class CCRect {
	private final float x, y, width, height;

	private CCRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static CCRect make(float x, float y, float width, float height) {
		return new CCRect(x, y, width, height);
	}

	public static boolean containsPoint(CCRect r, CCPoint p) {
		return p.x >= r.x && p.x <= r.x + r.width && p.y >= r.y && p.y <= r.y + r.height;
	}
}
