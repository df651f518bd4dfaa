/*
 * Builds a WebView screen that signs the stored account into a web portal and then lands on a page
 * chosen by a subclass. The constructor inflates the shared recharge layout, configures the
 * WebView, and at once POSTs a login form whose title and redirect target come from the abstract
 * initTitle and initRedirecturl hooks. The stored password is read from login history, decoded
 * with the device id and re-encoded before it is sent. The caller places getMainView in its own
 * window; the back button, or close after a delay, ends the host activity.
 */
package com.bellalio.game.sdk.view.foaltting.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cd.ll.game.common.code.impl.Base64;
import com.cd.ll.game.common.code.impl.MD5Decode;
import com.cd.ll.game.common.code.impl.MD5Encode;
import com.cd.ll.game.common.util.Md5;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.data.LoginHistoryService;
import com.bellalio.game.sdk.data.bean.LoginHistory;
import com.bellalio.game.sdk.util.UtilSharedPreferences;
import com.bellalio.game.sdk.util.Utils;
import com.bellalio.game.sdk.view.web.BellaLioWebViewDownLoadListener;
import com.bellalio.game.sdk.view.web.BellalioWebChromeClient;
import com.bellalio.game.sdk.view.web.BellalioWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public abstract class LoginWebView implements android.view.View.OnClickListener {

    public Activity activity;
    private View convertMainView;
    public WebView webview;
    public Button btnRechargeBack;
    public TextView txtRechargeTitle;

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper; build this
     * view on the main thread so mRunnable's finish runs there.
     */
    private Handler handler = new Handler();
    private Runnable mRunnable = new Runnable() {
        public void run() {
            activity.finish();
        }
    };

    public LoginWebView(Activity activity) {
        this.activity = activity;

        // initView calls the abstract hooks from here, so subclass overrides run before the
        // subclass constructor body and must not rely on subclass fields.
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

        // 设置缓存:当前的缓存模式是: 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 启用DOM存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setDomStorageEnabled(true);
        }

        webview.setWebChromeClient(new BellalioWebChromeClient(activity));
        webview.setWebViewClient(new BellalioWebViewClient(activity));
        webview.setDownloadListener(new BellaLioWebViewDownLoadListener(activity));
        webview.requestFocus();

        // Drops cache, history and form data left from any earlier session before the new login
        // request is sent.
        webview.clearCache(true);
        webview.clearHistory();
        webview.clearFormData();

        txtRechargeTitle.setText(initTitle());

        // Assumes login history holds a record for the saved login account; its password is
        // decoded with the device id as key, then re-encoded with a null iv.
        String iv = null;
        String key = Utils.getInstance().getDeviceId(activity);
        String account = UtilSharedPreferences.getInstance(activity).getLoginAccount();
        LoginHistory history = new LoginHistoryService(activity).findByAccount(account);
        String password = history.getPassword();
        MD5Decode md5Decode = new MD5Decode();
        password = md5Decode.authcodeDecode(password, key);
        MD5Encode md5Encode = new MD5Encode();
        password = md5Encode.authEncode(password, iv);

        String redirecturl = "";
        // Keeps the first ten digits of the 13-digit millisecond clock, which is Unix seconds:
        // 1700000000123 becomes "1700000000".
        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        try {
            // The redirect address is Base64-encoded and then URL-encoded so it travels as one
            // form value; UTF-8 is always supported, so the catch is not expected to run.
            redirecturl = URLEncoder.encode(Base64.encode(initRedirecturl()), "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The signature is the MD5 of account followed by time, e.g. account "abc" at "1700000000"
        // hashes "abc1700000000".
        String sign = account + time;
        sign = Md5.MD5(sign);

        String postData = "account=" + account + "&" + "password=" + password
                + "&" + "redirecturl=" + redirecturl + "&" + "time=" + time
                + "&" + "sign=" + sign;

        // The debug flag picks the test endpoint, otherwise the production one.
        String url = "";
        if (SdkManager.bellalioSdkSetting.isDEBUG()) {
            url = "https://test.user.sdk-portal.example:8081/index.php/sdk/web/login";
        } else {
            url = "https://user.sdk-portal.example/index.php/sdk/web/login";
        }
        // postUrl sends postData as the request body, so the credentials do not appear in the URL.
        webview.postUrl(url, EncodingUtils.getBytes(postData, "base64")); // 指定post请求的编码方式为base64
    }

    /**
     * Called from the base constructor; the returned text becomes the header title.
     */
    public abstract String initTitle();

    /**
     * Called from the base constructor; the returned address is Base64 and URL encoded into the
     * redirecturl form field.
     */
    public abstract String initRedirecturl();

    public View getMainView() {
        return convertMainView;
    }

    @Override
    public void onClick(View v) {
        // The back button ends the host activity at once, without the delay used by close.
        if (v == btnRechargeBack) {
            activity.finish();
        }
    }

    /**
     * Finishes the host activity 1000 ms later through handler; each call queues its own finish.
     */
    public void close() {
        handler.postDelayed(mRunnable, 1000);
    }
}
