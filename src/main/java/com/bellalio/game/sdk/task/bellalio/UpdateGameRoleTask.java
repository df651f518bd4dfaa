/*
 * Reports the player's server and role to the user server and relays the answer to the given
 * listener. getInstance returns a new object on every call. The request runs on the background
 * thread that Utils.post starts, and the reply is handled on the main looper.
 */
package com.bellalio.game.sdk.task.bellalio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cd.ll.game.common.SdkUrl;
import com.cd.ll.game.sdk.SDKCallBackListener;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.util.Utils;

import org.json.JSONObject;

import java.util.Map;

public class UpdateGameRoleTask {
	private Context context;

	private UpdateGameRoleTask(Context context) {
		this.context = context;
	}

	public static UpdateGameRoleTask getInstance(Context context) {
		return new UpdateGameRoleTask(context);
	}

	public void updateGameRole(final SDKCallBackListener listener, String serverId, String serverName, String roleId, String roleName, String roleLevel) {
		// Without a stored login the userid is null, which Utils.post sends as an empty value.
		Utils.getInstance().post(SdkUrl.user("api/role"), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Map<String, Object> reply = (Map<String, Object>) msg.obj;
				// Status is compared as text, so a numeric 1 and the string "1" both succeed. On
				// success the whole reply map is re-serialised as JSON for code 231; otherwise the
				// server's msg goes out with 232.
				if ("1".equals(String.valueOf(reply.get("status"))))
					listener.callBack(231, new JSONObject(reply).toString());
				else
					listener.callBack(232, String.valueOf(reply.get("msg")));
			}
		}, "appid", SdkManager.bellalioSdkSetting.getAppid(), "userid", Utils.getInstance().getLoginUserid(context), "serverId", serverId, "serverName", serverName,
				"roleId", roleId, "roleName", roleName, "roleLevel", roleLevel);
	}
}
