/*
 * Starts the platform login via Msdk; the outcome reaches the observer that PlatformInit
 * registered.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.tencent.msdk.Msdk;

public class PlatformLogin {

	public PlatformLogin(Activity activity) {
	}

	public void platformLogin(BellalioSdkSetting setting) {
		Msdk.login();
	}
}
