/*
 * Notice layout shown inside an SdkDialog; its close button dismisses that dialog, and it makes no
 * request and keeps no other state.
 */
package com.bellalio.game.sdk.view.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.widget.SdkDialog;

public class NotifyBandPhoneView implements View.OnClickListener {
	private SdkDialog dialog;
	private View convertMainView;

	public NotifyBandPhoneView(Activity activity, SdkDialog dialog) {
		this.dialog = dialog;
		convertMainView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_notify_band_phone_view"), null);
		convertMainView.findViewById(UtilResources.getId(activity, "ll_band_phone_close")).setOnClickListener(this);
	}

	public View getMainView() {
		return convertMainView;
	}

	@Override
	public void onClick(View v) {
		// The owner creates and shows the dialog; this view only dismisses it.
		dialog.dismiss();
	}
}
