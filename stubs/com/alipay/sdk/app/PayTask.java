package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay task, which can't be had here: answers unpaid (6001) unless a test's
 * own call sets pay.
 */
public class PayTask {
	public static boolean pay;

	public PayTask(Activity activity) {
	}

	/**
	 * Unlike Alipay's payV2, which runs the payment, this only answers fixed values.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", pay ? "9000" : "6001");
		result.put("memo", pay ? "支付成功" : "用户取消");
		return result;
	}
}
