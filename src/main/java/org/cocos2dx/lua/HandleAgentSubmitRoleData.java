/*
 * Reports a game role by reading server and role fields from a JSON argument and passing them to
 * SdkManager.setGameRole on the UI thread, logging the result.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.cd.ll.game.sdk.SDKCallBackListener;
import com.bellalio.game.sdk.SdkManager;

import org.json.JSONObject;

/**
 * 上报用户信息数据
 */
class HandleAgentSubmitRoleData implements IHandler {
	@Override
	public String handle(final AppInterface app, final String fun, final String arg, final String callback) throws Exception {
		// The work is posted to the UI thread, so handle returns the empty string before the SDK
		// answers.
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try{
					// getString throws if any of the five keys is missing; the catch below then
					// skips the report entirely.
					JSONObject json	      	    = new JSONObject(arg);
					String serverId 		    = json.getString("serverId");
					String serverName    	    = json.getString("serverName");
					String roleId			 	= json.getString("roleId");
					String roleName 	 		= json.getString("roleName");
					String roleLevel 			= json.getString("roleLevel");


					SdkManager.defaultSDK().setGameRole(AppInterface.getActivity(),serverId,serverName,roleId,roleName,roleLevel,new SDKCallBackListener() {
						@Override
						public void callBack(int statusCode, String data) {
							// Only status codes 231 and 232 are logged; any other code is silently
							// ignored.
							switch (statusCode){
								case 231: {
									Log.e("java","上报成功" + data);
								}
								break;

								case 232: {
									Log.e("java","上报失败" + data);
								}
								break;

							}

						}
					});

				}catch(Exception e){
					e.printStackTrace();
				}

			}
		});
		return "";
	}
}
