package com.tencent.msdk;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for Tencent MSDK, the channel SDK of this build, which can't be had here: only what the
 * SDK's platform classes call. Login answers not signed in unless a test's own call sets
 * signedInOpenId; pay answers unpaid unless a test's own call sets pay.
 */
public class Msdk {

	public interface Observer {
		void onLoginNotify(boolean succ, String openId, String token);

		void onPayNotify(boolean succ, String orderNumOrMsg);
	}

	public static String signedInOpenId;
	public static boolean pay;
	// what the channel was last handed, for a look from tests
	public static String lastLifecycle;
	public static Intent lastIntent;
	private static Observer observer;

	public static void init(Activity activity, String appid, Observer observer) {
		Msdk.observer = observer;
	}

	public static void login() {
		observer.onLoginNotify(signedInOpenId != null, signedInOpenId, signedInOpenId == null ? null : UUID.randomUUID().toString());
	}

	public static void pay(String money, String productName, String extInfo) {
		observer.onPayNotify(pay, pay ? "M" + System.currentTimeMillis() : "支付未完成");
	}

	public static void lifecycle(Activity activity, String event) {
		lastLifecycle = event;
	}

	public static void handleIntent(Intent intent) {
		lastIntent = intent;
	}
}
