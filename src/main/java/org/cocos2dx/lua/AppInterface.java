/*
 * Only the last constructed instance is kept statically; call and getActivity both use it, so an
 * AppInterface must be created first.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.bellalio.game.sdk.SdkManager;

/**
 * Lua调用Java的入口：call(fun, ...) 交给处理类 Handle + fun
 */
public class AppInterface {
	private static AppInterface app;
	public Activity _activity;

	public AppInterface(Activity activity) {
		_activity = activity;
		app = this;
	}

	public static Activity getActivity() {
		return app._activity;
	}

	public static String call(String fun, String arg, String callback) {
		try {
			// For fun AgentSubmitRoleData this loads HandleAgentSubmitRoleData, which needs a
			// no-argument constructor and must implement IHandler.
			IHandler handler = (IHandler) Class.forName("org.cocos2dx.lua.Handle" + fun).newInstance();
			return handler.handle(app, fun, arg, callback);
		} catch (Exception e) {
			Log.i(SdkManager.BellaLioTag, "call " + fun + " 失败：" + e);
			return "";
		}
	}
}
