/*
 * Makes itself the SDK listener for both init and login, so the steps chain in callBack: 101
 * triggers login and 211 shows the overlays. The settings are fixed before initSDK, and every
 * lifecycle callback and new intent goes on to the SDK singleton after super.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bellalio.game.sdk.BellalioSdkSetting;
import com.bellalio.game.sdk.SdkManager;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.tencent.tmgp.smfy.ll.BuildConfig;

/**
 * 游戏的启动Activity：初始化SDK，成功后登录，登录后显示悬浮框和跑马灯
 */
public class AppActivity extends Activity implements SDKCallBackListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets AppInterface's static instance to this activity; without it
		// AppInterface.getActivity would throw NullPointerException.
		new AppInterface(this);
		BellalioSdkSetting setting = new BellalioSdkSetting();
		setting.setDEBUG(BuildConfig.DEBUG);
		setting.setAppid("10001");
		setting.setAppkey("ll10001key");
		setting.setPrivateKey("ll10001private");
		setting.setChannel("tencent");
		setting.setPlatform("bellalio");
		setting.setLockLoginCannelStatus(1);
		setting.setLockPayCannelStatus(1);
		setting.setNotifyToY(40);
		setting.setBbsUrl("https://bbs.sdk-portal.example/");
		setting.setGiftUrl("https://gift.sdk-portal.example/");
		try {
			// Results such as 101 arrive later in callBack; the exception is for a null listener,
			// which cannot occur when passing this.
			SdkManager.defaultSDK().initSDK(this, setting, this);
		} catch (SDKCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callBack(int statusCode, String data) {
		Log.i(SdkManager.BellaLioTag, "callBack " + statusCode + ": " + data);
		try {
			if (statusCode == 101) {
				// Login answers this same listener, so its 211 re-enters callBack and takes the
				// next branch.
				SdkManager.defaultSDK().login(this, this);
			} else if (statusCode == 211) {
				SdkManager.defaultSDK().showFloatingButton(this);
				SdkManager.defaultSDK().showNotifyMsg(this);
			}
		} catch (SDKCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// PlatformTest shows pause hiding the floating button and notice, and resume showing them
		// again.
		SdkManager.defaultSDK().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkManager.defaultSDK().onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkManager.defaultSDK().onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkManager.defaultSDK().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkManager.defaultSDK().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkManager.defaultSDK().onNewIntent(this, intent);
	}
}
