/*
 * Provides the shared payment screen: inflates the recharge layout, sets up a JavaScript-enabled
 * WebView with the SDK's web clients, and wires the back button and the hardware back key.
 * Subclasses load their page and add a JavaScript bridge after this constructor returns, and
 * implement btnRechargeBack to report a cancel in their own way. close and showNotifyPhone are
 * helpers for the subclasses' bridge methods; both act on the UI thread, close through a delayed
 * post and showNotifyPhone through runOnUiThread.
 */
package com.bellalio.game.sdk.view.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.view.web.BellalioWebChromeClient;
import com.bellalio.game.sdk.view.web.BellalioWebViewClient;
import com.bellalio.game.sdk.widget.SdkDialog;

public abstract class PayWebView implements android.view.View.OnClickListener {

	public Activity activity;
	private View convertMainView;
	public WebView webview;
	public Button btnRechargeBack;
	public TextView txtRechargeTitle;

	/**
	 * Passed to the Alipay and WeChatPay calls to tell which flow started the payment.
	 */
	public static final int PAY_COIN = 1;
	public static final int PAY_GAME = 2;
	
	/**
	 * Binds to the constructing thread's Looper, so mRunnable's finish runs on the thread that
	 * built this view.
	 */
	private Handler handler = new Handler();
	private Runnable mRunnable = new Runnable() {
		public void run() {
			activity.finish();
		}
	};

	public PayWebView(Activity activity) {
		this.activity = activity;

		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		convertMainView = LayoutInflater.from(activity).inflate(UtilResources.getLayoutId(activity, "ll_recharge_main"), null);
		btnRechargeBack = (Button) convertMainView.findViewById(UtilResources.getId(activity, "ll_recharge_back"));
		webview = (WebView) convertMainView.findViewById(UtilResources.getId(activity, "ll_webview"));
		txtRechargeTitle = (TextView) convertMainView.findViewById(UtilResources.getId(activity, "ll_recharge_title"));

		btnRechargeBack.setOnClickListener(this);

		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);

		WebSettings webSettings = webview.getSettings();// 获取WebView的配置
		webSettings.setSavePassword(false);// 设置不保存用户名与密码
		webSettings.setSaveFormData(false);// 设置不保存表单数据
		webSettings.setUseWideViewPort(true);// 启用广泛的视窗
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);// 启用JavaScript
		webSettings.setBuiltInZoomControls(false);// 不使用内置缩放控件

		// 启用DOM存储
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			webSettings.setDomStorageEnabled(true);
		}

		webview.setWebChromeClient(new BellalioWebChromeClient(activity));
		webview.setWebViewClient(new BellalioWebViewClient(activity));

		// A back key-down steps back in page history and is consumed when history exists;
		// otherwise it returns false so the key reaches the activity.
		webview.setOnKeyListener(new View.OnKeyListener() {
			boolean result = false;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
						if (webview.canGoBack()) {
							webview.goBack();
						}
						result = true;
					}
				}
				return result;
			}
		});

		webview.requestFocus();
	}

	public abstract void btnRechargeBack();
	
	public View getMainView() {
		return convertMainView;
	}

	@Override
	public void onClick(View v) {
		// finish only schedules the activity's end, so the subclass hook still runs in this same
		// call.
		if (v == btnRechargeBack) {
			activity.finish();
			
			btnRechargeBack();
		}
	}
	
	/**
	 * Finishes the host activity 1000 ms later through handler; the subclasses call it after a
	 * successful payment.
	 */
	public void close() {
		handler.postDelayed(mRunnable, 1000);
	}
	
	public void showNotifyPhone() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkDialog dialog = new SdkDialog(activity, UtilResources.getStyleId(activity, "ll_dialog_login"));
				dialog.setContentView(new NotifyBandPhoneView(activity, dialog).getMainView());
				// Neither outside touches nor the back key cancel it; the dialog is handed to
				// NotifyBandPhoneView, which is the only other holder of it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}
}
