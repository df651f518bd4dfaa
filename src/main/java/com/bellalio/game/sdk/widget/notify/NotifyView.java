/*
 * Builds the notice banner from the notice text saved at init. The text is read once at
 * construction, so a later init does not update an existing banner.
 */
package com.bellalio.game.sdk.widget.notify;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.util.UtilSharedPreferences;

public class NotifyView {
	private View convertMainView;
	private TextView txtNotify;

	public NotifyView(Activity activity) {
		convertMainView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_notify_view"), null);
		txtNotify = (TextView) convertMainView.findViewById(UtilResources.getId(activity, "ll_notify_text"));
		// Shows empty text when init has not stored a notice.
		txtNotify.setText(UtilSharedPreferences.getInstance(activity).getNotice());
	}

	public View getMainView() {
		return convertMainView;
	}

	// 跑马灯只在选中时滚动
	public void scroll() {
		txtNotify.setSelected(true);
	}
}
