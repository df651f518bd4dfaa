/*
 * Hands any download a WebView starts to the system as an ACTION_VIEW intent, so another app
 * fetches the file instead of the WebView.
 */
package com.bellalio.game.sdk.view.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class BellaLioWebViewDownLoadListener implements DownloadListener {
	private Activity activity;

	public BellaLioWebViewDownLoadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// startActivity throws ActivityNotFoundException when no installed app handles the URL.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
