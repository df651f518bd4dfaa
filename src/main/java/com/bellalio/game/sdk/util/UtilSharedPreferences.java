/*
 * Wraps the private preference file that holds the logged-in account, userid and token, plus the
 * values saved at init. getInstance builds a fresh wrapper each time, but all wrappers share the
 * same named file. A value saved through one wrapper is therefore visible through the next.
 */
package com.bellalio.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilSharedPreferences {
	private SharedPreferences preferences;

	private UtilSharedPreferences(Context context) {
		preferences = context.getSharedPreferences("ll_sdk", Context.MODE_PRIVATE);
	}

	public static UtilSharedPreferences getInstance(Context context) {
		return new UtilSharedPreferences(context);
	}

	// 返回登录结果（211）的数据
	public String saveLogin(String account, String userid, String token) {
		// commit writes synchronously, so the session is stored before the caller sends the 211
		// callback.
		preferences.edit().putString("account", account).putString("userid", userid).putString("token", token).commit();
		// Values are inserted as given, e.g. account a, userid 7 and token t give
		// {"userid":"7","account":"a","token":"t"}.
		return "{\"userid\":\"" + userid + "\",\"account\":\"" + account + "\",\"token\":\"" + token + "\"}";
	}

	public String getLoginAccount() {
		return preferences.getString("account", null);
	}

	public String getLoginUserid() {
		// null means no login, which Utils.isLogin relies on.
		return preferences.getString("userid", null);
	}

	public void cleanUserLogin(Context context) {
		preferences.edit().remove("account").remove("userid").remove("token").commit();
	}

	public void saveInit(String qqGroup, String notice) {
		preferences.edit().putString("qqGroup", qqGroup).putString("notice", notice).commit();
	}

	public String getGameQQGroup() {
		// Returns an empty string, not null, when init has not stored a value.
		return preferences.getString("qqGroup", "");
	}

	public String getNotice() {
		return preferences.getString("notice", "");
	}
}
