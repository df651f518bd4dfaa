/*
 * Starts a platform payment via Msdk; the result arrives at PlatformInit.onPayNotify.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.tencent.msdk.Msdk;

public class PlatformPay {

	public PlatformPay(Activity activity) {
	}

	public void platformPay(BellalioSdkSetting setting, float money, String productName, String serverId, String roleId, String roleName, String extInfo) {
		// Only amount, product name and extInfo are sent; 6.0f becomes "6.0".
		Msdk.pay(String.valueOf(money), productName, extInfo);
	}
}
