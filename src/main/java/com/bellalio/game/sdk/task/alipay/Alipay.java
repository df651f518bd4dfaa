/*
 * Runs an Alipay payment on a new thread, because PayTask.payV2 blocks until the user finishes.
 * The result is then reported to the listener on the UI thread.
 */
package com.bellalio.game.sdk.task.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bellalio.game.sdk.task.PayPlatformCallBackListener;
import com.bellalio.game.sdk.util.Utils;

import java.util.Map;

public class Alipay {
	private Activity activity;

	public Alipay(Activity activity) {
		this.activity = activity;
	}

	public void doAlipay(String productName, String money, final String orderNum, int payType, final PayPlatformCallBackListener listener) {
		// Values are inserted as given, e.g. order A1, name Gem, money 6 and payType 2 give
		// out_trade_no=A1&subject=Gem&total_amount=6&passback_params=2.
		final String orderInfo = "out_trade_no=" + orderNum + "&subject=" + productName + "&total_amount=" + money + "&passback_params=" + payType;
		new Thread() {
			@Override
			public void run() {
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only resultStatus 9000 counts as success; any other status shows the
						// memo in a toast and passes it to the listener with code 0.
						if ("9000".equals(result.get("resultStatus"))) {
							listener.callBack(1, orderNum);
						} else {
							Utils.getInstance().toast(activity, "支付未完成：" + result.get("memo"));
							listener.callBack(0, result.get("memo"));
						}
					}
				});
			}
		}.start();
	}
}
