/*
 * Shows the in-game purchase page for one order described by a Bundle and reports the outcome to
 * SdkManager.callBackListener. The constructor reads amount, product, server, role and extra info,
 * registers the appAndroidJS bridge, and loads a signed URL. The order can be paid through the
 * page's own success call, Alipay, WeChat Pay or a balance-pay dialog. Success paths meet in
 * callBackSucc, which reports 223 with the order number and closes the screen a second later,
 * while balance-pay results arrive as a Message to balancePayHandler.
 */
package com.bellalio.game.sdk.view.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.cd.ll.game.common.util.Md5;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.task.PayPlatformCallBackListener;
import com.bellalio.game.sdk.task.alipay.Alipay;
import com.bellalio.game.sdk.task.wechat.WeChatPay;
import com.bellalio.game.sdk.util.Utils;
import com.bellalio.game.sdk.widget.SdkDialog;

import java.util.Map;

public class PayGameCenterWebView extends PayWebView {

	private float money;
	private String productName;
	private String extInfo;
	private String serverid;
	private String roleId;
	private String roleName;
	/**
	 * Static, so the WeChat order number set by androidWechatPay stays reachable without this
	 * instance; it holds only the latest order.
	 */
	public static String orderNum;
	private Map<String, Object> balancePayDataMap;
	private SdkDialog payBalanceDialog;

	/**
	 * Runs on the thread that built this view; message 1 carries a Map that must hold a status
	 * entry, plus orderNum or msg depending on the status.
	 */
	@SuppressLint("HandlerLeak")
	public Handler balancePayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				balancePayDataMap = (Map<String, Object>) msg.obj;
				// The balance dialog is dismissed before the result is acted on, whatever the
				// status.
				if (payBalanceDialog != null && payBalanceDialog.isShowing()) {
					payBalanceDialog.dismiss();
				}
				String status = balancePayDataMap.get("status").toString();

				// Status "1" reports success with the map's orderNum, "-1" reports 222 with the
				// map's msg, and anything else reports 222 with a fixed message.
				if (status.equals("1")) {
					callBackSucc(balancePayDataMap.get("orderNum").toString());
				} else if (status.equals("-1")) {
					SdkManager.callBackListener.callBack(222, balancePayDataMap.get("msg").toString());
				} else {
					SdkManager.callBackListener.callBack(222, "其他错误，请联系乐玩技术支持");
				}
				break;
			}
		}
	};

	public PayGameCenterWebView(Activity mActivity, Bundle bundle) {
		super(mActivity);

		// Missing keys give 0.0 for money and null for the strings.
		money = bundle.getFloat("KEY_MONEY");
		productName = bundle.getString("KEY_PRDUCTNAME");
		extInfo = bundle.getString("KEY_EXTINFO");
		serverid = bundle.getString("KEY_SERVERID");
		roleId = bundle.getString("KEY_ROLEID");
		roleName = bundle.getString("KEY_ROLENAME");

		initView();

		String url = getUrl();
		if (SdkManager.bellalioSdkSetting.isDEBUG()) {
			System.out.println(url);
		}
		webview.loadUrl(url);
	}

	private void initView() {
		txtRechargeTitle.setText("乐玩游戏充值");
		btnRechargeBack.setText("返回游戏");

		// 调用Java方法
		webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void httpStart() {
				Utils.getInstance().showProgress(activity, "正在加载");
			}

			@JavascriptInterface
			public void httpSucc() {
				Utils.getInstance().dissmissProgress();
			}

			/**
			 * 支付成功
			 */
			@JavascriptInterface
			public void paySucc(String orderNumber) {
				// The order number from the page goes straight to the success callback.
				callBackSucc(orderNumber);
			}

			/**
			 * 支付宝支付
			 */
			@JavascriptInterface
			public void androidAlipay(String productName, String money, String orderNumber) {
				new Alipay(activity).doAlipay(productName, money, orderNumber, PayWebView.PAY_GAME, new PayPlatformCallBackListener() {
					@Override
					public void callBack(int code, String msg) {
						if (code == 1) {
							// On code 1 the listener's msg is used as the order number.
							callBackSucc(msg);
						}
					}
				});
			}

			/**
			 * 微信支付
			 */
			@JavascriptInterface
			public void androidWechatPay(String productName, String money, String orderNumber) {
				// Stored in the static field before the WeChat call, which takes no result
				// listener here.
				orderNum = orderNumber;
				new WeChatPay(activity).doWechatPay(productName, money, orderNumber, PayWebView.PAY_GAME);
			}

			/**
			 * 平台币支付
			 */
			@JavascriptInterface
			public void androidCoinPay(final String orderNumber) {
				// Built on the UI thread; the dialog is kept in payBalanceDialog so
				// balancePayHandler can dismiss it, and BalancePay receives both this view and the
				// dialog.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						payBalanceDialog = new SdkDialog(activity, UtilResources.getStyleId(activity, "ll_dialog_login"));
						payBalanceDialog.setContentView(new BalancePay(PayGameCenterWebView.this, activity, payBalanceDialog, orderNumber).getMainView());
						payBalanceDialog.show();
					}
				});
			}

			/**
			 * 返回上一页
			 */
			@JavascriptInterface
			public void webGoBack() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (webview.canGoBack()) {
							webview.goBack();
						}
					}
				});
			}

			/**
			 * 通知绑定手机号
			 */
			@JavascriptInterface
			public void notifyPhone() {
				showNotifyPhone();
			}
		}, "appAndroidJS");
	}

	@Override
	public void btnRechargeBack() {
		// Reports 221 with the localized ll_pay_cancel string; the base onClick has already asked
		// the activity to finish.
		SdkManager.callBackListener.callBack(221, activity.getResources().getString(UtilResources.getStringId(activity, "ll_pay_cancel")));
	}

	/**
	 * Returns an empty string, after a toast, when no logged-in user id is stored.
	 */
	public String getUrl() {
		String userId = Utils.getInstance().getLoginUserid(activity);
		if (userId == null) {
			Utils.getInstance().toast(activity, "没有登录");
			return "";
		}

		String appId = SdkManager.bellalioSdkSetting.getAppid();
		String channel = SdkManager.bellalioSdkSetting.getChannel();
		String sdkVersion = activity.getResources().getString(UtilResources.getStringId(activity, "ll_sdk_version"));

		// Free-text fields go through Uri.encode so spaces or & in names cannot split the query;
		// the sign covers the encoded text, e.g. roleName "A B" is signed as "A%20B".
		String parameter = "appid=" + appId + "&userid=" + userId + "&channel=" + channel + "&serverid=" + Uri.encode(serverid) + "&money=" + money + "&roleId=" + Uri.encode(roleId)
				+ "&roleName=" + Uri.encode(roleName) + "&product=" + Uri.encode(productName) + "&extInfo=" + Uri.encode(extInfo) + "&sdkVersion=" + sdkVersion;

		parameter += "&sign=" + Md5.MD5(parameter + "&key=" + "MD5_SIGN_KEY_PLACEHOLDER");

		String url = null;
		if (SdkManager.bellalioSdkSetting.isDEBUG()) {
			url = "https://test.pay.sdk-portal.example:8081/index.php";
		} else {
			url = "https://pay.sdk-portal.example/index.php";
		}
		url += "/sdk/game/center" + "?" + parameter;

		return url;
	}

	/**
	 * Shared end of every success path: report 223 with the order number, then finish the activity
	 * one second later.
	 */
	public void callBackSucc(String orderNumber) {
		SdkManager.callBackListener.callBack(223, orderNumber);
		close();
	}
}
