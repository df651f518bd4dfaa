/*
 * Turns a single tap on the floating button into opening the user centre menu toward the side of
 * the screen with more room.
 */
package com.bellalio.game.sdk.widget.floating;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cd.ll.game.common.util.UtilDPI;

public class FloatingGestureListener extends GestureDetector.SimpleOnGestureListener {
	private Activity activity;
	private FloatingView floatingView;

	public FloatingGestureListener(Activity activity, FloatingView floatingView) {
		this.activity = activity;
		this.floatingView = floatingView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	// 按钮在屏幕左半边时菜单向右展开，否则向左
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// If getScreenWidth returns 1080, a tap at raw x 300 is left of 540 and opens SHOW_RIGHT,
		// while a tap at 800 opens SHOW_LEFT.
		floatingView.changeUserCenterShow(e.getRawX() < UtilDPI.getScreenWidth(activity) / 2 ? FloatingView.SHOW_RIGHT : FloatingView.SHOW_LEFT);
		return true;
	}
}
