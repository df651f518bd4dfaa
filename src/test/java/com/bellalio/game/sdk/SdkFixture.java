/*
 * Every test calls setUp first, which resets static SDK state so that no test sees another's
 * login, overlays or singleton. login drives the real login screen, and await idles the main
 * looper and polls. awaitResult reads the codes that listener appends to results.
 */
package com.bellalio.game.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.bellalio.game.sdk.activity.SDKActivity;
import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.common.util.UtilResources;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.tencent.msdk.Msdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portal.Portal;

/** What the tests share: a new portal, SDK state and settings each test, and waiting for replies. */
public class SdkFixture {
	public static Portal portal;
	/**
	 * Each entry is the code, a space and the data, in arrival order.
	 */
	public static final List<String> results = new ArrayList<String>();
	public static final SDKCallBackListener listener = new SDKCallBackListener() {
		@Override
		public void callBack(int statusCode, String data) {
			results.add(statusCode + " " + data);
		}
	};

	public static BellalioSdkSetting setUp() throws Exception {
		// Stops the previous Portal before the next one starts.
		if (portal != null)
			portal.stop();
		portal = new Portal();
		// Points the SDK's requests at this Portal.
		SdkUrl.HOST = portal.host();
		results.clear();
		Field sdk = SdkManager.class.getDeclaredField("sdkManager");
		sdk.setAccessible(true);
		// Clears the private sdkManager static so that no instance survives from the previous
		// test.
		sdk.set(null, null);
		SdkManager.isShowingFloatingView = SdkManager.isShowingNitifyMsg = false;
		SdkManager.notifyMsgView = null;
		Msdk.signedInOpenId = null;
		Msdk.pay = PayTask.pay = false;
		BellalioSdkSetting setting = new BellalioSdkSetting();
		setting.setAppid("10001");
		setting.setAppkey("key");
		setting.setPrivateKey("private");
		setting.setChannel("tencent");
		setting.setPlatform("bellalio");
		setting.setLockLoginCannelStatus(1);
		setting.setLockPayCannelStatus(1);
		setting.setGiftUrl("http://gift.example/");
		// Installing setting and listener directly lets tests call login, pay or setGameRole
		// without running initSDK.
		SdkManager.bellalioSdkSetting = setting;
		SdkManager.callBackListener = listener;
		return setting;
	}

	public static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	public static SDKActivity open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKActivity.class).putExtra("KEY_POSITION", position);
		return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
	}

	public static int id(String name) {
		return UtilResources.getId(RuntimeEnvironment.getApplication(), name);
	}

	// through the login screen, as the player does
	public static SDKActivity login(String account, String password) {
		// Position 1 is the login screen.
		SDKActivity screen = open(1);
		((EditText) screen.findViewById(id("ll_login_account"))).setText(account);
		((EditText) screen.findViewById(id("ll_login_password"))).setText(password);
		screen.findViewById(id("ll_login_submit")).performClick();
		return screen;
	}

	public static void loggedIn() throws Exception {
		login("player1", "secret");
		awaitResult(211);
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times, 10 ms apart (about five seconds), running main-looper tasks
		// before each check.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(10);
		}
		fail("timed out; results " + results);
	}

	// the data of the latest result with this code
	public static String awaitResult(int code) throws Exception {
		String[] data = new String[1];
		await(() -> {
			// Scanning all results keeps the last match, so the latest result with this code wins.
			for (String result : results)
				if (result.startsWith(code + " "))
					data[0] = result.substring(4);
			return data[0] != null;
		});
		return data[0];
	}
}
