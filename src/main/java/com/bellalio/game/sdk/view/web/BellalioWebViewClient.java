/*
 * Keeps web navigation inside the SDK WebView and sends every other URL scheme to the system.
 */
package com.bellalio.game.sdk.view.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BellalioWebViewClient extends WebViewClient {
	private Activity activity;

	public BellalioWebViewClient(Activity activity) {
		this.activity = activity;
	}

	// http(s)链接留在WebView中，其他协议交给系统
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://"))
			return false;
		// For example, a tel: link opens the dialer; a scheme no app handles makes startActivity
		// throw.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}
}
