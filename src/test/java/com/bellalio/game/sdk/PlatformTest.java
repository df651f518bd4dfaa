/*
 * Tests the channel route and the game's own activity. With platform tencent and both locks at 0,
 * login and pay go through Msdk, whose static fields choose the answer. AppActivity is run through
 * its lifecycle to check that init opens login, that the overlays follow pause and resume, and
 * that new intents and destroy reach the channel.
 */
package com.bellalio.game.sdk;

import static com.bellalio.game.sdk.SdkFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bellalio.game.sdk.util.Utils;
import com.tencent.msdk.Msdk;
import com.tencent.tmgp.smfy.ll.wxapi.WXEntryActivity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	private BellalioSdkSetting setting;
	private Activity game;

	@Before
	public void setUp() throws Exception {
		setting = SdkFixture.setUp();
		game = activity();
	}

	private void initChannel() throws Exception {
		setting.setPlatform("tencent");
		setting.setLockLoginCannelStatus(0);
		setting.setLockPayCannelStatus(0);
		SdkManager.defaultSDK().initSDK(game, setting, listener);
		// Waits for 101 so that login runs only after init has finished.
		awaitResult(101);
	}

	@Test
	public void channelLoginSends212UntilAUserSignsInThen211AndThePlayerIsLoggedIn() throws Exception {
		initChannel();
		SdkManager.defaultSDK().login(game, listener);
		// With no signedInOpenId, Msdk reports not signed in, which gives 212.
		assertEquals("渠道登录失败", awaitResult(212));
		Msdk.signedInOpenId = "openid1";
		SdkManager.defaultSDK().login(game, listener);
		// The channel's openId becomes both the account in 211 and the logged-in userid.
		assertTrue(awaitResult(211).contains("\"account\":\"openid1\""));
		assertEquals("openid1", Utils.getInstance().getLoginUserid(game));
	}

	@Test
	public void channelPaySends222Unpaid() throws Exception {
		initChannel();
		Msdk.signedInOpenId = "openid1";
		SdkManager.defaultSDK().login(game, listener);
		awaitResult(211);
		SdkManager.defaultSDK().pay(game, 6, "元宝", "s1", "r1", "角色", "ext", listener);
		assertEquals("支付未完成", awaitResult(222));
		// Channel pay opens no SDK activity.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void theGameStartsInitOpensTheLoginAndItsLifecycleHidesAndShowsTheOverlays() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		// AppActivity's init ends in 101, whose callBack opens the login screen at KEY_POSITION 1.
		await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		assertEquals(1, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("KEY_POSITION", 0));
		login("player1", "secret");
		// After the 211, AppActivity shows both overlays; the flags are SdkManager statics that
		// the fixture resets.
		await(() -> SdkManager.isShowingFloatingView && SdkManager.isShowingNitifyMsg);
		controller.pause();
		assertFalse(SdkManager.isShowingFloatingView || SdkManager.isShowingNitifyMsg);
		controller.resume();
		assertTrue(SdkManager.isShowingFloatingView && SdkManager.isShowingNitifyMsg);
		Intent intent = new Intent("game");
		controller.newIntent(intent);
		assertSame(intent, Msdk.lastIntent);
		controller.pause().stop().destroy();
		// Destroying the game activity logs the player out.
		assertFalse(Utils.getInstance().isLogin(game));
		assertEquals("onDestroy", Msdk.lastLifecycle);
	}

	@Test
	public void theWeChatEntryHandsItsIntentToTheChannelAndFinishes() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// WXEntryActivity passes its own intent to Msdk.handleIntent and finishes.
		assertSame(entry.getIntent(), Msdk.lastIntent);
		assertTrue(entry.isFinishing());
	}
}
