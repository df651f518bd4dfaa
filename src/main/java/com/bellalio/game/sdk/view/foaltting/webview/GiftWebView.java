/*
 * Supplies the gift-pack page title and its address from SDK settings; LoginWebView sends that
 * address as the post-login redirect.
 */
package com.bellalio.game.sdk.view.foaltting.webview;

import android.app.Activity;

import com.bellalio.game.sdk.SdkManager;

public class GiftWebView extends LoginWebView {

	public GiftWebView(Activity activity) {
		super(activity);
	}

	@Override
	public String initTitle() {
		return "游戏礼包";
	}

	@Override
	public String initRedirecturl() {
		return SdkManager.bellalioSdkSetting.getGiftUrl();
	}

}
