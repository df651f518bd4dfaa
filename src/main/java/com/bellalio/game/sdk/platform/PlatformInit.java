/*
 * Starts Msdk with the configured appid and registers itself as the observer. Msdk's login and pay
 * notifications are turned into result codes on SdkManager's callback listener.
 */
package com.bellalio.game.sdk.platform;

import android.app.Activity;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.tencent.msdk.Msdk;

public class PlatformInit implements Msdk.Observer {
	private Activity activity;

	public PlatformInit(Activity activity) {
		this.activity = activity;
	}

	public void initPlatform(BellalioSdkSetting setting) {
		Msdk.init(activity, setting.getAppid(), this);
	}

	@Override
	public void onLoginNotify(boolean succ, String openId, String token) {
		// On success the platform openId is saved as both account and userid, so later server
		// requests send it as userid; the returned JSON becomes the 211 payload.
		if (succ)
			SdkManager.getCallbackListener().callBack(211, UtilSharedPreferences.getInstance(activity).saveLogin(openId, openId, token));
		else
			SdkManager.getCallbackListener().callBack(212, "渠道登录失败");
	}

	@Override
	public void onPayNotify(boolean succ, String orderNumOrMsg) {
		// Success maps to 223 and failure to 222, and the second argument passes through unchanged
		// in both cases.
		SdkManager.getCallbackListener().callBack(succ ? 223 : 222, orderNumOrMsg);
	}
}
