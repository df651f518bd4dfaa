/*
 * A single test used as a runner: it asserts nothing and only prints.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cd.ll.game.common.SdkUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import portal.Portal;

/**
 * The start (README): the stand-in portal on 127.0.0.1, then the game's AppActivity under
 * Robolectric, printing the init result and the login screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Portal portal = new Portal();
		SdkUrl.HOST = portal.host();
		// Sending ShadowLog to System.out makes the SDK's Log.i lines visible, including
		// AppActivity's callBack line with the init result.
		ShadowLog.stream = System.out;
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		Intent next = null;
		// Waits up to about five seconds for init's callback to start the next activity; if none
		// starts, next stays null and the print below throws.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(game).getNextStartedActivity();
		}
		System.out.println("Opened: " + next.getComponent().getShortClassName() + " at KEY_POSITION " + next.getIntExtra("KEY_POSITION", 0));
		// Builds the started SDK activity from that intent and takes its content root.
		View screen = Robolectric.buildActivity(com.bellalio.game.sdk.activity.SDKActivity.class, next).setup().get().findViewById(android.R.id.content);
		print(screen, "");
		portal.stop();
	}

	private static void print(View view, String indent) {
		// Views that are not TextViews print only their class name; children are indented two more
		// spaces per level.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\" " + ((TextView) view).getHint() : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
