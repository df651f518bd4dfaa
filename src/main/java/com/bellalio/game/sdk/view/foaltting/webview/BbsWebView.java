/*
 * Supplies the community board title and the board address from SDK settings, which LoginWebView
 * posts as the post-login redirect.
 */
package com.bellalio.game.sdk.view.foaltting.webview;

import android.app.Activity;

import com.bellalio.game.sdk.SdkManager;

public class BbsWebView extends LoginWebView {

	public BbsWebView(Activity activity) {
		super(activity);
	}

	@Override
	public String initTitle() {
		return "社区";
	}
	
	@Override
	public String initRedirecturl() {
		return SdkManager.bellalioSdkSetting.getBbsUrl();
	}
}
