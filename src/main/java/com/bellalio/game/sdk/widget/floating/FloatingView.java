/*
 * Shows a draggable floating button in a window and, when toggled, a popup menu anchored to it.
 * The menu's entries open SDKActivity, show a toast, or copy a group number to the clipboard. The
 * constructor inflates the button and wires touches to two listener objects plus a GestureDetector
 * fed from onTouchEvent. It also builds a right-side popup up front. changeUserCenterShow closes
 * the popup if it is open; otherwise it rebuilds it for the requested side through initPop and
 * shows it over the button. updateViewPosition moves the view by editing the shared window
 * LayoutParams.
 */
package com.bellalio.game.sdk.widget.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cd.ll.game.common.util.UtilDPI;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.activity.SDKActivity;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class FloatingView extends LinearLayout implements View.OnClickListener{

	private Activity activity;
	private View convertView, popView;
	// Window layout params for this view; updateViewPosition writes x and y into this same object
	// and hands it back to the window manager.
	private WindowManager.LayoutParams params;
	public static final int SHOW_RIGHT = 1;
	public static final int SHOW_LEFT = 2;
	RelativeLayout.LayoutParams layoutParamsRight;
	public ImageView imgFloating;
	private GestureDetector gestureDetector;
	private WindowManager windowManager;
	private PopupWindow popWindow;
	private LinearLayout
			layInterUser,
			layInterGift,
			layInterBbs,
			layInterGonglue,
			layInterHelp,
			layQQroup;


	public FloatingView(Activity activity, WindowManager.LayoutParams params) {
		super(activity);
		this.activity = activity;
		this.params = params;
		convertView = LayoutInflater.from(this.activity).inflate(
				UtilResources.getLayoutId(this.activity, "ll_floating_view"),
				null);
		addView(convertView);
		
		
		// 设置按钮的位置
		layoutParamsRight = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		// The button is the anchor that showPop positions the popup against, so its measured
		// height feeds the popup offset.
		imgFloating = (ImageView) convertView.findViewById(UtilResources.getId(this.activity, "ll_img_floating"));

		windowManager = (WindowManager) activity.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// 创建手势过滤器并设置其监听器
		gestureDetector = new GestureDetector(activity,
				new FloatingGestureListener(this.activity, this));

		// 设置触摸事件监听器
		this.setOnTouchListener( new FloatingTouchListener(this.activity, this));

		// Building the popup here guarantees popWindow is non-null before changeUserCenterShow
		// calls popWindow.isShowing().
		initPop(SHOW_RIGHT);
	}


	// Each call inflates a new popup view and reassigns all six entry fields, so onClick's
	// identity checks always refer to the popup built last; the side is picked by flag, and any
	// value other than SHOW_RIGHT gives the left layout.
	private void initPop(int flag) {
		if (flag == SHOW_RIGHT) {
			popView = LayoutInflater.from(this.activity).inflate(
					UtilResources.getLayoutId(this.activity, "ll_floating_sub_right_view"), null);
		} else {
			popView = LayoutInflater.from(this.activity).inflate(
					UtilResources.getLayoutId(this.activity, "ll_floating_sub_left_view"), null);
		}
		popWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		// 设置PopupWindow触摸屏幕事件
		popWindow.setTouchable(true);
		popWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch continue to the popup's normal handling,
				// including closing on an outside touch.
				return false;
			}
		});
		// 设置背景
		// A focusable PopupWindow needs a non-null background to close on an outside touch or back
		// press.
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 绑定事件处理器
		layInterUser = (LinearLayout)	popView.findViewById(UtilResources.getId(this.activity, "ll_floating_inter_user"));
		layInterGift = (LinearLayout)	popView.findViewById(UtilResources.getId(this.activity, "ll_floating_inter_gift"));
		layInterBbs = (LinearLayout)	popView.findViewById(UtilResources.getId(this.activity, "ll_floating_inter_bbs"));
		layInterGonglue = (LinearLayout)	popView.findViewById(UtilResources.getId(this.activity, "ll_floating_inter_gonglue"));
		layInterHelp = (LinearLayout)	popView.findViewById(UtilResources.getId(this.activity, "ll_floating_inter_help"));
		layQQroup = (LinearLayout)	popView.findViewById(UtilResources.getId(this.activity, "ll_floating_qq_group"));

		layInterUser.setOnClickListener(this);
		layInterGift.setOnClickListener(this);
		layInterBbs.setOnClickListener(this);
		layInterGonglue.setOnClickListener(this);
		layInterHelp.setOnClickListener(this);
		layQQroup.setOnClickListener(this);

	}

	@Override
	public void onClick(View v){
		// Views are matched by identity against the fields initPop last assigned; the first three
		// branches differ only in the KEY_POSITION number sent to SDKActivity.
		if(v == layInterUser){
			Intent intent = new Intent(activity, SDKActivity.class);
			intent.putExtra("KEY_POSITION", 2);
			activity.startActivity(intent);
		}else if(v == layInterGift){
			Intent intent = new Intent(activity, SDKActivity.class);
			intent.putExtra("KEY_POSITION",
					18);
			activity.startActivity(intent);
		}else if(v == layInterBbs){
			Intent intent = new Intent(activity, SDKActivity.class);
			intent.putExtra("KEY_POSITION", 17);
			activity.startActivity(intent);
		}else if (v == layInterGonglue) {
			//TODO 攻略悬浮框
			Utils.getInstance().toast(activity, "暂未开放");
		}else if (v == layInterHelp) {
			//TODO 帮助悬浮框
			Utils.getInstance().toast(activity, "暂未开放");
		}else if (v == layQQroup) {

			// The stored group number is both placed on the clipboard and shown in the toast.
			String groupQQ = UtilSharedPreferences.getInstance(activity).getGameQQGroup();

			// 从API11开始android推荐使用android.content.ClipData.Item
			// 将文本内容放到系统剪贴板里。
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(groupQQ);
			Utils.getInstance().toast(activity, "游戏交流QQ群号码:" + groupQQ + "已经复制到剪贴板，请直接粘贴使用！");
		}
	}

	// Hands raw touches to the GestureDetector, whose boolean result decides whether this view
	// keeps receiving the rest of the gesture.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 委托过过滤器处理
		return gestureDetector.onTouchEvent(event);
	}
	/**
	 * 更新View的位置
	 * @param x
	 * @param y
	 */
	public void updateViewPosition(int x,int y) {
		params.x = x;
		params.y = y;
		// updateViewLayout requires this view to already be attached through the window manager,
		// otherwise it throws IllegalArgumentException.
		windowManager.updateViewLayout(this, params);
	}
	private void showPop(int flag) {
		initPop(flag);

		// showAsDropDown puts the popup below the button by default; a y offset of minus (button
		// height + 4dp) lifts its top to 4dp above the button's top, e.g. a 100px button with 4dp
		// = 8px gives an offset of -108.
		popWindow.showAsDropDown(imgFloating,0,-(imgFloating.getHeight() + UtilDPI.dip2px(4)));
	}

	/**
	 * 更改拉起类型
	 * @param flag
	 */
	public void changeUserCenterShow(int flag) {
		
		// Toggle: a call while the popup is open only closes it and ignores flag, so the side
		// takes effect only when opening.
		if (popWindow.isShowing()) {
			popWindow.dismiss();
		} else {
			showPop(flag);
			
		}

	}
}
