/*
 * User centre page that shows the stored account and a recharge amount field. Tapping recharge
 * replaces the activity's content with a coin-recharge web page for the entered amount.
 */
package com.bellalio.game.sdk.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;
import com.bellalio.game.sdk.view.pay.PayCoinCenterWebView;

public class UserCenterView implements View.OnClickListener {
	private Activity activity;
	private View convertMainView;
	private EditText editMoney;

	public UserCenterView(Activity activity) {
		this.activity = activity;
		convertMainView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_user_center_view"), null);
		TextView txtAccount = (TextView) convertMainView.findViewById(UtilResources.getId(activity, "ll_user_account"));
		// When no account is stored, the label is followed by the text "null".
		txtAccount.setText("账号：" + UtilSharedPreferences.getInstance(activity).getLoginAccount());
		editMoney = (EditText) convertMainView.findViewById(UtilResources.getId(activity, "ll_user_money"));
		convertMainView.findViewById(UtilResources.getId(activity, "ll_user_recharge")).setOnClickListener(this);
	}

	public View getMainView() {
		return convertMainView;
	}

	@Override
	public void onClick(View v) {
		String money = editMoney.getText().toString().trim();
		// Only emptiness is checked before parsing.
		if (Utils.getInstance().isEntity(money)) {
			Utils.getInstance().toast(activity, "请输入充值金额");
			return;
		}
		// Float.parseFloat accepts text such as "6" or "6.5", while "abc" throws from this click
		// handler; the same activity is reused, so the new view replaces the old one rather than
		// stacking.
		activity.setContentView(new PayCoinCenterWebView(activity, Float.parseFloat(money)).getMainView());
	}
}
