/*
 * Account login screen. onClick checks the fields and posts the account and encoded password to
 * the user server, and loginHandler processes the reply. On success it stores the session and
 * keeps an encoded copy of the password in the login history for that account. It then reports 211
 * with the session JSON and finishes the activity. The account and password fields carry the
 * submitted values from onClick to the handler.
 */
package com.bellalio.game.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.common.code.impl.MD5Encode;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.data.LoginHistoryService;
import com.bellalio.game.sdk.data.bean.LoginHistory;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;

import java.util.Map;

public class LoginView implements View.OnClickListener {
	private Activity activity;
	private View convertMainView;
	private EditText editAccount, editPassword;
	/**
	 * Written in onClick and read in the handler, so a second tap before the reply replaces the
	 * values the handler will use.
	 */
	private String account, password;

	@SuppressLint("HandlerLeak")
	private Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, Object> reply = (Map<String, Object>) msg.obj;
			if ("1".equals(String.valueOf(reply.get("status")))) {
				// userid and token come from the reply; the account is the trimmed text the user
				// typed.
				String data = UtilSharedPreferences.getInstance(activity).saveLogin(account, String.valueOf(reply.get("userid")), String.valueOf(reply.get("token")));
				String key = Utils.getInstance().getDeviceId(activity);
				// The stored copy is encoded with the ANDROID_ID as key, while the copy sent to
				// the server uses a null key, so the two strings differ.
				new LoginHistoryService(activity).save(new LoginHistory(account, new MD5Encode().authEncode(password, key)));
				SdkManager.getCallbackListener().callBack(211, data);
				// finish runs only after the callback, closing SDKActivity.
				activity.finish();
			} else {
				// On failure the screen stays open and only the server's message is shown.
				Utils.getInstance().toast(activity, String.valueOf(reply.get("msg")));
			}
		}
	};

	public LoginView(Activity activity) {
		this.activity = activity;
		convertMainView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_login_view"), null);
		editAccount = (EditText) convertMainView.findViewById(UtilResources.getId(activity, "ll_login_account"));
		editPassword = (EditText) convertMainView.findViewById(UtilResources.getId(activity, "ll_login_password"));
		convertMainView.findViewById(UtilResources.getId(activity, "ll_login_submit")).setOnClickListener(this);
	}

	public View getMainView() {
		return convertMainView;
	}

	@Override
	public void onClick(View v) {
		// Only the account is trimmed; the password keeps any surrounding spaces.
		account = editAccount.getText().toString().trim();
		password = editPassword.getText().toString();
		if (Utils.getInstance().isEntity(account) || Utils.getInstance().isEntity(password)) {
			Utils.getInstance().toast(activity, "账号和密码不能为空");
			return;
		}
		// The password is encoded with a null key, so MD5Encode falls back to its shared key.
		Utils.getInstance().post(SdkUrl.user("api/login"), loginHandler, "appid", SdkManager.bellalioSdkSetting.getAppid(), "account", account, "password",
				new MD5Encode().authEncode(password, null));
	}
}
