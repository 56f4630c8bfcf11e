// Stand-in for the cocos2d-android engine: an image's size in pixels; no OpenGL texture is made.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

public class Texture2D {
	private final int width, height;

	public Texture2D(Bitmap image) {
		width = image.getWidth();
		height = image.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
