/*
 * Acts as the game's single entry point to the SDK: a lazily created singleton that keeps the
 * settings, the last activity and the latest callback listener. initSDK must run first, because
 * login, pay, the overlay methods and the lifecycle hooks all read the static bellalioSdkSetting
 * it stores. Login and pay either open SDKActivity with a KEY_POSITION extra or hand off to
 * platform-specific classes on the UI thread. Two overlays, a floating button and a scrolling
 * notify message, are added to and removed from the WindowManager under static flags, and
 * onPause/onResume hide and re-add them around PlatformActivities forwarding.
 */
package com.bellalio.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushManager;
import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.common.util.UtilDPI;
import com.cd.ll.game.common.util.UtilResources;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.bellalio.game.sdk.activity.SDKActivity;
import com.bellalio.game.sdk.platform.PlatformActivities;
import com.bellalio.game.sdk.platform.PlatformInit;
import com.bellalio.game.sdk.platform.PlatformLogin;
import com.bellalio.game.sdk.platform.PlatformPay;
import com.bellalio.game.sdk.task.bellalio.UpdateGameRoleTask;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;
import com.bellalio.game.sdk.view.InitView;
import com.bellalio.game.sdk.widget.SdkDialog;
import com.bellalio.game.sdk.widget.floating.FloatingView;
import com.bellalio.game.sdk.widget.notify.NotifyView;

public class SdkManager {
	/**
	 * Created on the first defaultSDK call and reused for every later call.
	 */
	private static SdkManager sdkManager = null;
	private Activity activity;
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private FloatingView floatingView;
	/**
	 * Static and created once on the first successful showNotifyMsg, so later show/hide cycles add
	 * and remove the same view.
	 */
	public static NotifyView notifyMsgView;
	// 项目标识
	public static String BellaLioTag = "lanjingSdk";
	public static BellalioSdkSetting bellalioSdkSetting;
	/**
	 * Each flag is true while its overlay is attached. The show methods refuse to add a view while
	 * it is true, and the hide methods remove one only when it is true, so addView and removeView
	 * alternate.
	 */
	public static boolean isShowingFloatingView = false, isShowingNitifyMsg=false;
	/**
	 * Replaced by initSDK, login and pay, so getCallbackListener returns whichever listener was
	 * passed most recently.
	 */
	public static SDKCallBackListener callBackListener = null;

	/**
	 * The method is synchronized, so two threads making the first call together cannot build two
	 * instances.
	 */
	public static synchronized SdkManager defaultSDK() {
		if (sdkManager == null)
			sdkManager = new SdkManager();
		return sdkManager;
	}

	/**
	 * A null listener throws before any state changes. A null context reports code 103 and
	 * returns, again leaving the stored settings untouched. Only after both checks pass are the
	 * settings, debug flag, activity and listener stored and the platform initialized.
	 */
	public void initSDK(Activity mContext, final BellalioSdkSetting bellalioSdkSetting, SDKCallBackListener listener)  throws SDKCallbackListenerNullException {
		if (listener == null)
			throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
		if (mContext == null) {
			listener.callBack(103, "Context 上下文不存在");
			return;
		}
		SdkManager.bellalioSdkSetting = bellalioSdkSetting;
		SdkUrl.DEBUG = bellalioSdkSetting.isDEBUG();
		this.activity = mContext;
		SdkManager.callBackListener = listener;
		new PlatformInit(activity).initPlatform(bellalioSdkSetting);

		// The dialog is built inside runOnUiThread, so initSDK can be called from any thread.
		// Because the dialog is neither cancelable nor closed by outside touches, only InitView's
		// own code can dismiss it.
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SdkDialog dialog = new SdkDialog(activity,UtilResources.getStyleId( activity,"ll_full_screen_dialog"));
				InitView initView = new InitView(activity, dialog);
				dialog.setContentView(initView.getMainView());
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		});

	}

	public void login(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
		// The activity and listener are stored before the null check, so a null listener replaces
		// the stored one before the exception is thrown.
		this.activity = activity;
		callBackListener = listener;
		if (listener == null)
			throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");
		// If isEntity returns true for any of appid, appkey, private key or channel, the call
		// reports 103 instead of logging in. This reads the settings saved by initSDK.
		if (Utils.getInstance().isEntity(bellalioSdkSetting.getAppid())
				|| Utils.getInstance().isEntity(bellalioSdkSetting.getAppkey())
				|| Utils.getInstance().isEntity(bellalioSdkSetting.getPrivateKey())
				|| Utils.getInstance().isEntity(bellalioSdkSetting.getChannel()))
			listener.callBack(103, "未初始化SDK！");
		else {
			// 判断是否锁定登录进来的渠道(用户类型)
			if (bellalioSdkSetting.getLockLoginCannelStatus() == 1 || bellalioSdkSetting.getPlatform().equals("bellalio")) {
				// This branch runs when the login lock status is 1 or the platform is "bellalio".
				// It opens SDKActivity at KEY_POSITION 1; otherwise PlatformLogin runs on the UI
				// thread.
				Intent intent = new Intent(this.activity, SDKActivity.class);
				intent.putExtra("KEY_POSITION", 1);
				this.activity.startActivity(intent);
			} else {
				this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new PlatformLogin(activity).platformLogin(bellalioSdkSetting);
					}
				});
			}
		}
	}

	/**
	 * 
	 * @param activity
	 *            当前运行的Activity
	 * @param money
	 *            产品支付所需的现金金额
	 * @param extInfo
	 *            扩展信息,原样返回
	 * @param callBackListener
	 *            支付回调侦听器（listener）
	 * @param productName
	 *            产品名称
	 * @param serverId
	 *            所属区服的ID,必须传,原样返回
	 * @param roleId
	 *            所属角色ID,必须传,原样返回
	 * @param roleName
	 *            角色名,必须传,原样返回
	 */
	public void pay(Activity activity, final float money, final String productName, final String serverId, final String roleId, final String roleName,
			final String extInfo, final SDKCallBackListener callBackListener) throws SDKCallbackListenerNullException {
		// The listener is stored statically before the null check, as in login.
		SdkManager.callBackListener = callBackListener;
		if (callBackListener == null) {
			throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
		} else if (activity == null) {
			callBackListener.callBack(222, "Context 上下文不存在");
			return;
		} else {
			this.activity = activity;
		}

		// The network check runs before the login check. Either failure reports code 222 and
		// returns without starting any payment UI.
		if (!Utils.getInstance().checkNet(activity)) {
			if (callBackListener != null)
				callBackListener.callBack(222, "网络不可用");
			return;
		}
		if (!Utils.getInstance().isLogin(activity)) {
			Utils.getInstance().toast(activity, "您还没有登录...");
			if (callBackListener != null)
				callBackListener.callBack(222, "玩家未登录");
			return;
		}

		// Routing mirrors login but is keyed on the pay lock status. SDKActivity receives
		// KEY_POSITION 12 plus the money, product, server, role and extInfo values as extras.
		if (bellalioSdkSetting.getLockPayCannelStatus() == 1 || bellalioSdkSetting.getPlatform().equals("bellalio")) {
			Intent intent = new Intent(this.activity, SDKActivity.class);
			intent.putExtra("KEY_POSITION", 12);
			intent.putExtra("KEY_MONEY", money);
			intent.putExtra("KEY_PRDUCTNAME", productName);
			intent.putExtra("KEY_EXTINFO", extInfo);
			intent.putExtra("KEY_SERVERID", serverId);
			intent.putExtra("KEY_ROLEID", roleId);
			intent.putExtra("KEY_ROLENAME", roleName);
			this.activity.startActivity(intent);
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Uses the activity stored earlier in this same call.
					new PlatformPay(SdkManager.this.activity).platformPay(bellalioSdkSetting, money, productName, serverId, roleId, roleName, extInfo);
				}
			});
		}
	}

	/**
	 * 上报角色信息
	 * 
	 * @param context
	 *            activity
	 * @param serverId
	 *            区服ID
	 * @param serverName
	 *            区服名称
	 * @param roleId
	 *            用户角色ID
	 * @param roleName
	 *            用户角色名称
	 * @param roleLevel
	 *            角色等级
	 * @param listener
	 *            上报角色信息回调
	 */
	public void setGameRole(Activity context, final String serverId, final String serverName, final String roleId, final String roleName, String roleLevel,
			SDKCallBackListener listener) throws SDKCallbackListenerNullException {
		// Only the listener is validated here; the context and role strings are passed to
		// UpdateGameRoleTask unchecked.
		if (listener == null)
			throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");

		UpdateGameRoleTask.getInstance(context).updateGameRole(listener, serverId, serverName, roleId, roleName, roleLevel);
	}

	/**
	 * 显示悬浮框 需在初始化SDK成功后调用
	 */
	public void showFloatingButton(Activity activity) {
		this.activity = activity;
		Log.i(BellaLioTag, "开始悬浮框调用");
		// The button is added only when it is not already showing, a login exists and the pay lock
		// status is 1. The debug branch below logs the first of these conditions that failed, in
		// the same order.
		if (!isShowingFloatingView && Utils.getInstance().isLogin(activity) && bellalioSdkSetting.getLockPayCannelStatus() == 1) {
			if (windowManager == null) {
				windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			}
			// A new params object is built on every show. The reused floatingView got the first
			// call's params through its constructor, while each addView uses the new ones.
			params = new WindowManager.LayoutParams();
			// 设置window type
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
			// 设置悬浮窗口不能获得输入法焦点
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// 以屏幕左上角为原点，设置x、y初始值
			params.gravity = Gravity.LEFT | Gravity.TOP;

			// RGBA_8888 gives a translucent background.
			params.format = PixelFormat.RGBA_8888;
			// 设置悬浮窗口长宽数据
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			// 设置悬浮框坐标
			params.x = 0;

			// The y offset from the top is half the screen height in portrait and half the width
			// otherwise. For example, a portrait screen 1920 pixels tall gives y = 960.
			if (Utils.getInstance().getScreenOrientation(this.activity) == Configuration.ORIENTATION_PORTRAIT){
				// 竖屏
				params.y = UtilDPI.getScreenHeight(this.activity) / 2;
			}else{
				// 横屏
				params.y = UtilDPI.getScreenWidth(this.activity) / 2;
			}

			if (floatingView == null) {
				floatingView = new FloatingView(this.activity, params);
			}
			// 显示悬浮框
			windowManager.addView(floatingView, params);
			// Re-applies the same params immediately after adding the view.
			windowManager.updateViewLayout(floatingView, params);

			isShowingFloatingView = true;
			Log.i(BellaLioTag, "悬浮框添加成功");
		} else {
			if (bellalioSdkSetting.isDEBUG()) {
				if (isShowingFloatingView)
					Log.i(BellaLioTag, "悬浮框调用异常:悬浮框显示中");
				else if (!Utils.getInstance().isLogin(activity))
					Log.i(BellaLioTag, "悬浮框调用异常:请先登录");
				else if (bellalioSdkSetting.getLockPayCannelStatus() != 1)
					Log.i(BellaLioTag, "悬浮框调用异常:功能关闭，请联系蓝鲸处理");
			}
		}
	}

	public void hideFloatingButton() {
		// The windowManager check keeps a hide that arrives before any show from touching a null
		// manager.
		if (isShowingFloatingView && windowManager != null) {
			windowManager.removeView(floatingView);
			isShowingFloatingView = false;
			Log.i(BellaLioTag, "悬浮框隐藏成功");
		} else {
			Log.i(BellaLioTag, "悬浮框隐藏失败");
		}
	}

	/**
	 * 显示跑马灯消息 需在初始化SDK成功后调用
	 */
	public void showNotifyMsg(Activity activity) {
		this.activity = activity;
		Log.i(BellaLioTag, "开始调用跑马灯");
		// Uses the same gate as the floating button, including the pay lock status.
		if (!isShowingNitifyMsg && Utils.getInstance().isLogin(activity) && bellalioSdkSetting.getLockPayCannelStatus() == 1) {
			if (windowManager == null) {
				windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			}
			params = new WindowManager.LayoutParams();
			// 设置window type
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
			// 设置悬浮窗口不能获得输入法焦点
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

			params.format = PixelFormat.RGBA_8888;
			// 设置悬浮窗口长宽数据
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			// 设置跑马灯在屏中的坐标
			params.x = UtilDPI.getInt(activity,bellalioSdkSetting.getNotifyToX());
			params.y = UtilDPI.getInt(activity,bellalioSdkSetting.getNotifyToY());


			if (notifyMsgView == null) {
				notifyMsgView = new NotifyView(this.activity);
			}
			// 显示跑马灯
			windowManager.addView(notifyMsgView.getMainView(), params);
			windowManager.updateViewLayout(notifyMsgView.getMainView(), params);

			isShowingNitifyMsg = true;
			Log.i(BellaLioTag, "跑马灯添加成功");
			// Scrolling starts only after the view is attached and the flag is set.
			notifyMsgView.scroll();
		} else {
			if (bellalioSdkSetting.isDEBUG()) {
				if (isShowingNitifyMsg)
					Log.i(BellaLioTag, "跑马灯调用异常：跑马灯显示中");
				else if (!Utils.getInstance().isLogin(activity))
					Log.i(BellaLioTag, "跑马灯调用异常：请先登录");
				else if (bellalioSdkSetting.getLockPayCannelStatus() != 1)
					Log.i(BellaLioTag, "跑马灯调用异常：功能关闭，请联系蓝鲸处理");
			}
		}
	}

	public void hideNotifyMsg() {
		if (isShowingNitifyMsg && windowManager != null) {
			// Removes the same main view object that showNotifyMsg added.
			windowManager.removeView(notifyMsgView.getMainView());
			isShowingNitifyMsg = false;
			Log.i(BellaLioTag, "跑马灯隐藏成功");
		} else {
			Log.i(BellaLioTag, "跑马灯隐藏失败");
		}
	}

	/**
	 * activity回调 要求游戏方必须写，切出去时隐藏悬浮框和跑马灯
	 */

	public void onPause(Activity activity) {
		// The hide methods reset the flags, which lets onResume's not-showing checks pass and
		// re-add both overlays when the game returns.
		if (isShowingFloatingView && bellalioSdkSetting.getLockPayCannelStatus() == 1) {
			hideFloatingButton();
		}
		if (isShowingNitifyMsg && bellalioSdkSetting.getLockPayCannelStatus() == 1) {
			hideNotifyMsg();
		}
		// A new PlatformActivities is created on every lifecycle call; no platform lifecycle
		// object is kept between calls.
		new PlatformActivities(activity, bellalioSdkSetting).onPause();
	}

	public void onResume(Activity activity) {
		if (!isShowingFloatingView && bellalioSdkSetting.getLockPayCannelStatus() == 1 && Utils.getInstance().isLogin(activity)) {
			showFloatingButton(activity);
		}
		if (!isShowingNitifyMsg && bellalioSdkSetting.getLockPayCannelStatus() == 1 && Utils.getInstance().isLogin(activity)) {
			showNotifyMsg(activity);
		}
		new PlatformActivities(activity, bellalioSdkSetting).onResume();
	}

	public void onRestart(Activity activity) {
		new PlatformActivities(activity, bellalioSdkSetting).onRestart();
	}

	public void onStop(Activity activity) {
		new PlatformActivities(activity, bellalioSdkSetting).onStop();
	}

	public void onDestroy(Activity activity) {

		// Uses the activity stored by the last initSDK, login, pay or show call, not the activity
		// parameter.
		PushManager.stopWork(this.activity.getApplicationContext());

		// The saved login is cleared only when isLogin reports one, via UtilSharedPreferences on
		// the given activity.
		if (Utils.getInstance().isLogin(activity))
			UtilSharedPreferences.getInstance(activity).cleanUserLogin(activity);
		new PlatformActivities(activity, bellalioSdkSetting).onDestroy();
		if (bellalioSdkSetting.isDEBUG())
			Utils.getInstance().toast(activity, "退出登录");
	}

	public void onNewIntent(Activity activity, Intent intent) {
		new PlatformActivities(activity, bellalioSdkSetting).onNewIntent(intent);
	}

	// 获取回调接口
	public static SDKCallBackListener getCallbackListener() {
		// Returns the listener most recently stored by initSDK, login or pay, or null if none has
		// been stored yet.
		return callBackListener;
	}
}
