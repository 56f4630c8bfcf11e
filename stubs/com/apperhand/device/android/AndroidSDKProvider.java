// Stand-in for the apperhand ad SDK, which is not rebuilt here: initSDK does nothing.
package com.apperhand.device.android;

import android.app.Activity;

public class AndroidSDKProvider {
	public static void initSDK(Activity activity) {
	}
}
