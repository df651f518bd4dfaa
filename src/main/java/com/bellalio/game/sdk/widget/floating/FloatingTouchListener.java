/*
 * Makes the floating button draggable. It records where a touch started and, once the finger
 * passes the system touch slop, moves the view so the touched point stays under the finger.
 */
package com.bellalio.game.sdk.widget.floating;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class FloatingTouchListener implements View.OnTouchListener {
	private FloatingView floatingView;
	private int touchSlop;
	/**
	 * downX and downY are offsets inside the view, and the raw values are screen positions; raw
	 * minus in-view offset gives the view's new top-left.
	 */
	private float downX, downY, downRawX, downRawY;
	private boolean dragging;

	public FloatingTouchListener(Activity activity, FloatingView floatingView) {
		this.floatingView = floatingView;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	// 只消费拖动，点击交给FloatingView.onTouchEvent
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// |= keeps dragging true for the rest of the gesture once the slop is crossed, even if
			// the finger comes back.
			dragging |= Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
			// E.g. a touch at view point (20,30) with the finger now at raw (500,800) places the
			// view at (480,770).
			if (dragging)
				floatingView.updateViewPosition((int) (event.getRawX() - downX), (int) (event.getRawY() - downY));
			break;
		}
		// Returning false for down and for moves within the slop lets taps reach the view; UP
		// after a drag returns true, so no click fires.
		return dragging;
	}
}
