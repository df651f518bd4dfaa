/*
 * Converts density-independent pixels to pixels and reads the screen size in pixels from display
 * metrics.
 */
package com.cd.ll.game.common.util;

import android.content.Context;
import android.content.res.Resources;

public class UtilDPI {

	public static int dip2px(float dp) {
		// Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
		// so 28 px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getInt(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
