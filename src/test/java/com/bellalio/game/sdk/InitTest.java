/*
 * Tests initSDK's outcomes against the local Portal. A known appid yields 101 and stores the group
 * number, and an unknown one yields 102. A null listener throws, and a null activity reports 103
 * at once.
 */
package com.bellalio.game.sdk;

import static com.bellalio.game.sdk.SdkFixture.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
	private BellalioSdkSetting setting;

	@Before
	public void setUp() throws Exception {
		setting = SdkFixture.setUp();
	}

	@Test
	public void knownAppidEndsIn101WithTheQQGroupSavedAndTheDialogGone() throws Exception {
		Activity activity = activity();
		SdkManager.defaultSDK().initSDK(activity, setting, listener);
		assertEquals("初始化成功", awaitResult(101));
		assertEquals("123456789", UtilSharedPreferences.getInstance(activity).getGameQQGroup());
		// The latest dialog, shown during init, must be closed once 101 arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unknownAppidEndsIn102() throws Exception {
		// Only the appid changes; the Portal knows 10001 and answers 99999 with 102.
		setting.setAppid("99999");
		SdkManager.defaultSDK().initSDK(activity(), setting, listener);
		assertEquals("应用不存在", awaitResult(102));
	}

	@Test
	public void nullListenerThrowsAndNullActivityGets103() throws Exception {
		try {
			SdkManager.defaultSDK().initSDK(activity(), setting, null);
			fail();
		} catch (SDKCallbackListenerNullException expected) {
		}
		SdkManager.defaultSDK().initSDK(null, setting, listener);
		// Read without waiting, so the 103 must be delivered synchronously, and the throwing call
		// above must have added no result.
		assertEquals("[103 Context 上下文不存在]", results.toString());
	}
}
