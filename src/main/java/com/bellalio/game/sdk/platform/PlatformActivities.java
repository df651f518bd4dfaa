/*
 * Forwards the host activity's lifecycle events to Msdk by name, and new intents to
 * Msdk.handleIntent. The host must call each method from its matching Activity callback. The
 * setting argument is accepted but not kept.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;
import android.content.Intent;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.tencent.msdk.Msdk;

public class PlatformActivities {
	private Activity activity;

	public PlatformActivities(Activity activity, BellalioSdkSetting setting) {
		this.activity = activity;
	}

	public void onPause() {
		Msdk.lifecycle(activity, "onPause");
	}

	public void onResume() {
		Msdk.lifecycle(activity, "onResume");
	}

	public void onRestart() {
		Msdk.lifecycle(activity, "onRestart");
	}

	public void onStop() {
		Msdk.lifecycle(activity, "onStop");
	}

	public void onDestroy() {
		Msdk.lifecycle(activity, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Msdk.handleIntent(intent);
	}
}
