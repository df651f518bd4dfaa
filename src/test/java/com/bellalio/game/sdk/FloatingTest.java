/*
 * Robolectric tests of the floating button, the notice and the gift page for a logged-in player
 * whose saved init data gives the group number and the notice text. The button test drives touch
 * events by hand, then clicks each popup item and reads the KEY_POSITION of the activity it
 * started. The gift test adds a WebView shadow to capture a POST.
 */
package com.bellalio.game.sdk;

import static com.bellalio.game.sdk.SdkFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.widget.floating.FloatingView;
import com.cd.ll.game.common.code.impl.Base64;
import com.cd.ll.game.common.code.impl.MD5Encode;
import com.cd.ll.game.common.util.Md5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FloatingTest {
	private Activity game;

	// Robolectric records loadUrl only
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Static, so the test can read the URL and body of the latest postUrl call.
		 */
		static String url, body;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			PostingWebView.url = url;
			body = new String(postData);
		}
	}

	@Before
	public void setUp() throws Exception {
		SdkFixture.setUp();
		loggedIn();
		game = activity();
		// saveInit stores the group number that the QQ-group item copies and the text that the
		// notice shows.
		UtilSharedPreferences.getInstance(game).saveInit("123456789", "新服开启");
	}

	private List<View> windowViews() {
		// Idling the main looper first lets pending window additions and removals land before the
		// list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ShadowWindowManagerImpl) Shadow.extract(game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private int positionOpenedBy(PopupWindow menu, String item) {
		menu.getContentView().findViewById(id(item)).performClick();
		// getNextStartedActivity pops the intent that the click started, so each call reads only
		// that item's position.
		return shadowOf(game).getNextStartedActivity().getIntExtra("KEY_POSITION", 0);
	}

	@Test
	public void theButtonShowsDragsOpensEachMenuItemAndHides() throws Exception {
		SdkManager.defaultSDK().showFloatingButton(game);
		FloatingView button = (FloatingView) windowViews().get(windowViews().size() - 1);
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 110, 310);
		touch(button, MotionEvent.ACTION_UP, 110, 310);
		// The drag from (10,10) to (110,310) is a delta of (100,300), which becomes the window's x
		// and y.
		assertEquals(100, ((WindowManager.LayoutParams) button.getLayoutParams()).x);
		assertEquals(300, ((WindowManager.LayoutParams) button.getLayoutParams()).y);
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		// A down and an up at the same point count as a tap, which opens the menu popup.
		touch(button, MotionEvent.ACTION_UP, 10, 10);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		// The user, gift and bbs items open the SDK activity at positions 2, 18 and 17.
		assertEquals(2, positionOpenedBy(menu, "ll_floating_inter_user"));
		assertEquals(18, positionOpenedBy(menu, "ll_floating_inter_gift"));
		assertEquals(17, positionOpenedBy(menu, "ll_floating_inter_bbs"));
		menu.getContentView().findViewById(id("ll_floating_qq_group")).performClick();
		assertEquals("123456789", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		SdkManager.defaultSDK().hideFloatingButton();
		assertFalse(windowViews().contains(button));
	}

	@Test
	public void theNoticeShowsTheSavedNoticeAndHides() {
		SdkManager.defaultSDK().showNotifyMsg(game);
		// showNotifyMsg fills the static notifyMsgView that setUp cleared.
		View notice = SdkManager.notifyMsgView.getMainView();
		assertTrue(windowViews().contains(notice));
		assertEquals("新服开启", ((TextView) notice.findViewById(id("ll_notify_text"))).getText().toString());
		SdkManager.defaultSDK().hideNotifyMsg();
		assertFalse(windowViews().contains(notice));
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void theGiftPagePostsTheLoginToThePortalsWebLogin() throws Exception {
		// Position 18 posts the player's login to the portal's web login URL.
		open(18);
		assertEquals("https://user.sdk-portal.example/index.php/sdk/web/login", PostingWebView.url);
		Matcher post = Pattern.compile("account=player1&password=(.*)&redirecturl=(.*)&time=(\\d{10})&sign=(.*)").matcher(PostingWebView.body);
		assertTrue(PostingWebView.body, post.matches());
		// password is authEncode of the plain password with a null key, and redirecturl is the
		// Base64 of the fixture's gift URL, each URL-encoded.
		assertEquals(URLEncoder.encode(new MD5Encode().authEncode("secret", null), "UTF-8"), post.group(1));
		assertEquals(URLEncoder.encode(Base64.encode("http://gift.example/"), "UTF-8"), post.group(2));
		// sign is the MD5 of the account followed by the time field.
		assertEquals(Md5.MD5("player1" + post.group(3)), post.group(4));
	}
}
