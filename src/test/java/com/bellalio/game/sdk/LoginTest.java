/*
 * Tests login through the SDK's login screen against the Portal. Success sends 211 with the
 * account and userid and saves a history entry, a wrong password or an empty field sends nothing,
 * and a missing appid answers 103. The last test checks the recharge URL that the user center
 * loads.
 */
package com.bellalio.game.sdk;

import static com.bellalio.game.sdk.SdkFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalio.game.sdk.activity.SDKActivity;
import com.bellalio.game.sdk.data.LoginHistoryService;
import com.bellalio.game.sdk.util.Utils;
import com.cd.ll.game.common.code.impl.MD5Decode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private BellalioSdkSetting setting;

	@Before
	public void setUp() throws Exception {
		setting = SdkFixture.setUp();
	}

	@Test
	public void loginThroughTheScreenSends211AndKeepsAHistoryWhosePasswordDecodes() throws Exception {
		SDKActivity screen = login("player1", "secret");
		JSONObject data = new JSONObject(awaitResult(211));
		assertEquals("player1", data.getString("account"));
		// The userid returned in 211 is what Utils keeps as the logged-in id.
		assertEquals(data.getString("userid"), Utils.getInstance().getLoginUserid(screen));
		String saved = new LoginHistoryService(screen).findByAccount("player1").getPassword();
		// The history keeps the password encoded with the device id as key, so decoding with that
		// id must give back the plain text.
		assertEquals("secret", new MD5Decode().authcodeDecode(saved, Utils.getInstance().getDeviceId(screen)));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPasswordForAKnownAccountShowsThePortalsMessageAndSendsNo211() throws Exception {
		loggedIn();
		// loggedIn leaves a 211 in results; clearing it lets the next asserts prove that the wrong
		// password added nothing.
		results.clear();
		SDKActivity screen = login("player1", "guess");
		// The toast text is the message the Portal returns for the bad password.
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(results.isEmpty());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anEmptyFieldSendsNoRequestAndLoginWithoutAppidAnswers103() throws Exception {
		login("player1", "");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		// A blank password stops the screen before any request reaches the Portal.
		assertEquals(0, portal.requests);
		setting.setAppid(null);
		SdkManager.defaultSDK().login(activity(), listener);
		// setting is the object SdkManager holds, so nulling its appid makes login answer 103
		// synchronously.
		assertEquals("[103 未初始化SDK！]", results.toString());
	}

	@Test
	public void theUserCenterShowsTheAccountAndRechargesIntoTheCoinCenter() throws Exception {
		loggedIn();
		Activity center = open(2);
		assertEquals("账号：player1", ((TextView) center.findViewById(id("ll_user_account"))).getText().toString());
		center.findViewById(id("ll_user_recharge")).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) center.findViewById(id("ll_user_money"))).setText("6");
		center.findViewById(id("ll_user_recharge")).performClick();
		String url = shadowOf((WebView) center.findViewById(id("ll_webview"))).getLastLoadedUrl();
		// The money 6 appears as 6.0, so the amount is formatted as a floating-point number in the
		// URL.
		assertTrue(url, url.contains("/sdk/coin/center?appid=10001&userid=100001&channel=tencent&money=6.0&"));
	}
}
