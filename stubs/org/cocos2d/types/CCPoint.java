// Stand-in for the cocos2d-android engine: a point or vector.
package org.cocos2d.types;

public class CCPoint {
	public float x, y;

	private CCPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CCPoint ccp(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint ccpSub(CCPoint a, CCPoint b) {
		return new CCPoint(a.x - b.x, a.y - b.y);
	}

	/** The angle of the vector in radians. */
	public static float ccpToAngle(CCPoint v) {
		return (float) Math.atan2(v.y, v.x);
	}
}
