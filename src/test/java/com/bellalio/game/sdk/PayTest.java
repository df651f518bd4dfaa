/*
 * Tests the pay flow from SdkManager.pay through the pay center WebView to each payment route,
 * checking the callbacks. Back gives 221; unpaid, not logged in or offline gives 222; paid gives
 * 223 with the order number. The Portal, PayTask and a WeChat response each switch between unpaid
 * and paid.
 */
package com.bellalio.game.sdk;

import static com.bellalio.game.sdk.SdkFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.bellalio.game.sdk.activity.SDKActivity;
import com.cd.ll.game.common.util.Md5;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tmgp.smfy.ll.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private Activity game;

	@Before
	public void setUp() throws Exception {
		SdkFixture.setUp();
		game = activity();
	}

	/**
	 * pay starts the SDK activity without building it, so the test builds that activity from the
	 * started intent.
	 */
	private SDKActivity payCenter() throws Exception {
		// The role name holds a space and an ampersand to check that it survives URL encoding.
		SdkManager.defaultSDK().pay(game, 6, "元宝", "s1", "r1", "角 &色", "ext", listener);
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
	}

	// what the pay page's JavaScript calls, on the WebView's bridge thread
	private void js(SDKActivity center, String method, String... args) throws Exception {
		// appAndroidJS is the name under which the center registers its JavaScript interface.
		Object js = shadowOf((WebView) center.findViewById(id("ll_webview"))).getJavascriptInterface("appAndroidJS");
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = js.getClass().getMethod(method, types);
		m.setAccessible(true);
		FutureTask<Object> bridge = new FutureTask<Object>(() -> m.invoke(js, (Object[]) args));
		new Thread(bridge).start();
		// get blocks until the method returns and rethrows its exception; idling the main looper
		// then runs what the method posted.
		bridge.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payOpensTheCenterWithASignedUrlAndBackSends221() throws Exception {
		loggedIn();
		SDKActivity center = payCenter();
		String url = shadowOf((WebView) center.findViewById(id("ll_webview"))).getLastLoadedUrl();
		// The signed part is everything between ? and &sign=.
		String params = url.substring(url.indexOf('?') + 1, url.indexOf("&sign="));
		assertTrue(params, params.startsWith("appid=10001&userid=100001&channel=tencent&serverid=s1&money=6.0&"));
		assertEquals("角 &色", Uri.parse(url).getQueryParameter("roleName"));
		// The sign is the MD5 of those parameters followed by &key= and the signing key.
		assertTrue(url.endsWith("&sign=" + Md5.MD5(params + "&key=MD5_SIGN_KEY_PLACEHOLDER")));
		center.findViewById(id("ll_recharge_back")).performClick();
		assertEquals("取消支付", awaitResult(221));
		assertTrue(center.isFinishing());
	}

	@Test
	public void notLoggedInOrNoNetworkSends222AndOpensNothing() throws Exception {
		// Both calls lack a login, but the second gets the network message, so the network check
		// runs before the login check.
		SdkManager.defaultSDK().pay(game, 6, "元宝", "s1", "r1", "角色", "ext", listener);
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SdkManager.defaultSDK().pay(game, 6, "元宝", "s1", "r1", "角色", "ext", listener);
		assertEquals("[222 玩家未登录, 222 网络不可用]", results.toString());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void coinPaySends222WhileUnpaidAnd223OncePaid() throws Exception {
		loggedIn();
		SDKActivity center = payCenter();
		js(center, "androidCoinPay", "O1");
		// Coin pay asks for confirmation in a dialog, and the Portal refuses while portal.pay is
		// false.
		ShadowDialog.getLatestDialog().findViewById(id("ll_balance_confirm")).performClick();
		assertEquals("乐玩币余额不足", awaitResult(222));
		portal.pay = true;
		js(center, "androidCoinPay", "O2");
		ShadowDialog.getLatestDialog().findViewById(id("ll_balance_confirm")).performClick();
		assertEquals("O2", awaitResult(223));
	}

	@Test
	public void alipaySendsNothingPaidWhileUnpaidAnd223OncePaid() throws Exception {
		loggedIn();
		SDKActivity center = payCenter();
		js(center, "androidAlipay", "元宝", "6", "O3");
		// With PayTask.pay false, the route shows the cancel memo in a toast and sends no 223.
		await(() -> "支付未完成：用户取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(results.toString().contains("223"));
		PayTask.pay = true;
		js(center, "androidAlipay", "元宝", "6", "O4");
		assertEquals("O4", awaitResult(223));
	}

	@Test
	public void wechatPayReachesWeChatAndItsAnswerSends223WithTheOrder() throws Exception {
		loggedIn();
		SDKActivity center = payCenter();
		js(center, "androidWechatPay", "元宝", "6", "O5");
		// The toast shows that WeChat could not be launched, yet the order number stays kept for
		// WXPayEntryActivity to report.
		await(() -> "无法调起微信支付，请确认已安装微信".equals(ShadowToast.getTextOfLatestToast()));
		PayResp resp = new PayResp();
		resp.errCode = 0;
		// Calling onResp with errCode 0 acts as WeChat's reply; payType must still be PAY_GAME for
		// the 223 to be sent.
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
		assertEquals("O5", awaitResult(223));
	}
}
