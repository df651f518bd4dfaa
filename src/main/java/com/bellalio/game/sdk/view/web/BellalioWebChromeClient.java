/*
 * Turns JavaScript alert() calls in SDK web pages into short toasts.
 */
package com.bellalio.game.sdk.view.web;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bellalio.game.sdk.util.Utils;

public class BellalioWebChromeClient extends WebChromeClient {
	private Activity activity;

	public BellalioWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		Utils.getInstance().toast(activity, message);
		// confirm lets the page's alert() call return, and returning true stops the WebView from
		// showing its own dialog.
		result.confirm();
		return true;
	}
}
