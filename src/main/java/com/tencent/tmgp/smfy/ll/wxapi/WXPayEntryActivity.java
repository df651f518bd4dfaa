/*
 * Turns WeChat's pay result into an SDK callback for game-center payments: 223 with the stored
 * order number when errCode is 0, else 222. The activity shows nothing and finishes once the
 * result is handled.
 */
package com.tencent.tmgp.smfy.ll.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.task.wechat.WeChatPay;
import com.bellalio.game.sdk.view.pay.PayGameCenterWebView;
import com.bellalio.game.sdk.view.pay.PayWebView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat delivers pay results to package.wxapi.WXPayEntryActivity; keep this name and package.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent returns false for an intent it cannot parse, and then no onResp follows, so
		// the activity finishes here.
		if (!WXAPIFactory.createWXAPI(this, WeChatPay.wechatAppId).handleIntent(getIntent(), this))
			finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (WeChatPay.payType == PayWebView.PAY_GAME) {
			if (resp.errCode == 0)
				SdkManager.getCallbackListener().callBack(223, PayGameCenterWebView.orderNum);
			else
				SdkManager.getCallbackListener().callBack(222, "微信支付未完成");
		}
		// Finishes for every pay type, reported or not.
		finish();
	}
}
