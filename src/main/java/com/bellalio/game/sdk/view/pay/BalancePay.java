/*
 * Confirmation view for paying an order from the coin balance, shown inside an SdkDialog. Confirm
 * posts the order to the pay server, and cancel closes the dialog. The reply goes to the
 * balancePayHandler owned by PayGameCenterWebView, so on confirm this class neither closes the
 * dialog nor reports a result.
 */
package com.bellalio.game.sdk.view.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.util.Utils;
import com.bellalio.game.sdk.widget.SdkDialog;

public class BalancePay implements View.OnClickListener {
	private PayGameCenterWebView payView;
	private Activity activity;
	private SdkDialog dialog;
	private String orderNum;
	/**
	 * btnConfirm is kept so onClick can tell the two buttons apart by identity.
	 */
	private View convertMainView, btnConfirm;

	public BalancePay(PayGameCenterWebView payView, Activity activity, SdkDialog dialog, String orderNum) {
		this.payView = payView;
		this.activity = activity;
		this.dialog = dialog;
		this.orderNum = orderNum;
		convertMainView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_balance_pay_view"), null);
		TextView txtOrder = (TextView) convertMainView.findViewById(UtilResources.getId(activity, "ll_balance_order"));
		txtOrder.setText("订单号：" + orderNum);
		btnConfirm = convertMainView.findViewById(UtilResources.getId(activity, "ll_balance_confirm"));
		btnConfirm.setOnClickListener(this);
		convertMainView.findViewById(UtilResources.getId(activity, "ll_balance_cancel")).setOnClickListener(this);
	}

	public View getMainView() {
		return convertMainView;
	}

	// 回复{status, orderNum, msg}作为消息1交给balancePayHandler
	@Override
	public void onClick(View v) {
		// Every tap on confirm sends another request for the same orderNum; any other registered
		// view, which here is only cancel, closes the dialog.
		if (v == btnConfirm) {
			Utils.getInstance().post(SdkUrl.pay("coin/pay"), payView.balancePayHandler, "appid", SdkManager.bellalioSdkSetting.getAppid(), "userid",
					Utils.getInstance().getLoginUserid(activity), "orderNum", orderNum);
		} else {
			dialog.dismiss();
		}
	}
}
