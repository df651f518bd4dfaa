/*
 * Shows the init layout and, from the constructor, asks the user server to initialise this appid
 * and channel. When the reply arrives it closes the dialog and stores qqGroup and notice for later
 * views. It then reports 101 or 102 to SdkManager's callback listener.
 */
package com.bellalio.game.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;
import com.bellalio.game.sdk.widget.SdkDialog;

import java.util.Map;

public class InitView {
	private Activity activity;
	private SdkDialog dialog;
	private View convertMainView;

	@SuppressLint("HandlerLeak")
	private Handler initHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, Object> reply = (Map<String, Object>) msg.obj;
			// Runs before the status check, so the dialog closes on both outcomes.
			dialog.dismiss();
			if ("1".equals(String.valueOf(reply.get("status")))) {
				// A missing key is stored as the text "null", which the readers then return
				// instead of their empty default.
				UtilSharedPreferences.getInstance(activity).saveInit(String.valueOf(reply.get("qqGroup")), String.valueOf(reply.get("notice")));
				SdkManager.getCallbackListener().callBack(101, "初始化成功");
			} else {
				SdkManager.getCallbackListener().callBack(102, String.valueOf(reply.get("msg")));
			}
		}
	};

	public InitView(Activity activity, SdkDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		convertMainView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_init_view"), null);
		// Creating an InitView is what starts init; no separate call is needed.
		Utils.getInstance().post(SdkUrl.user("api/init"), initHandler, "appid", SdkManager.bellalioSdkSetting.getAppid(), "channel",
				SdkManager.bellalioSdkSetting.getChannel());
	}

	public View getMainView() {
		return convertMainView;
	}
}
