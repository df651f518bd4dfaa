/*
 * Pays through WeChat in two steps. doWechatPay asks the pay server to prepare the order for the
 * stored userid, and prepayHandler turns the reply into a PayReq and sends it to the WeChat app.
 * The statics hold per-payment state, so starting a second payment overwrites the first one's
 * values.
 */
package com.bellalio.game.sdk.task.wechat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cd.ll.game.common.SdkUrl;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeChatPay {
	// 微信的支付结果到WXPayEntryActivity，按这两个值处理
	public static int payType;
	/**
	 * Taken from the server's appid in the prepay reply, not from the SDK settings.
	 */
	public static String wechatAppId;
	private Activity activity;

	@SuppressLint("HandlerLeak")
	private Handler prepayHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Map<String, Object> reply = (Map<String, Object>) msg.obj;
			// A failed or unreachable request, including the -1 reply from Utils.post, only shows
			// the message and notifies no listener.
			if (!"1".equals(String.valueOf(reply.get("status")))) {
				Utils.getInstance().toast(activity, String.valueOf(reply.get("msg")));
				return;
			}
			PayReq req = new PayReq();
			// Each field is copied as text from the reply; String.valueOf turns a missing key into
			// the string "null".
			req.appId = String.valueOf(reply.get("appid"));
			req.partnerId = String.valueOf(reply.get("partnerid"));
			req.prepayId = String.valueOf(reply.get("prepayid"));
			req.nonceStr = String.valueOf(reply.get("noncestr"));
			req.timeStamp = String.valueOf(reply.get("timestamp"));
			req.packageValue = String.valueOf(reply.get("package"));
			req.sign = String.valueOf(reply.get("sign"));
			wechatAppId = req.appId;
			// The API object is created and registered with the same appid the server returned,
			// before sending.
			IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
			api.registerApp(req.appId);
			// sendReq returning false is handled only by a toast asking the user to check that
			// WeChat is installed.
			if (!api.sendReq(req))
				Utils.getInstance().toast(activity, "无法调起微信支付，请确认已安装微信");
		}
	};

	public WeChatPay(Activity activity) {
		this.activity = activity;
	}

	public void doWechatPay(String productName, String money, String orderNum, int payType) {
		// Set before the request, so the value is already in place when the WeChat result arrives.
		WeChatPay.payType = payType;
		Utils.getInstance().post(SdkUrl.pay("wechat/pay"), prepayHandler, "appid", SdkManager.bellalioSdkSetting.getAppid(), "userid",
				Utils.getInstance().getLoginUserid(activity), "orderNum", orderNum);
	}
}
