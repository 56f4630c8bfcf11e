// Stand-in for the cocos2d-android engine: a plain View, with no OpenGL, that hands its touches to
// the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.Director;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.sharedDirector().onTouchEvent(event);
	}
}
