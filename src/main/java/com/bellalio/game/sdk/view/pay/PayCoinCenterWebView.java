/*
 * Shows the platform-coin top-up page for a given amount and lets that page drive native payments.
 * The base constructor builds the WebView; this constructor then stores money, registers a
 * JavaScript bridge named appAndroidJS, and loads a signed URL from getUrl. Page scripts call the
 * bridge to show or hide a progress dialog, start an Alipay or WeChat payment under a fixed coin
 * label, go back in history, ask for phone binding, or finish the screen once paid.
 */
package com.bellalio.game.sdk.view.pay;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.cd.ll.game.common.util.Md5;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.SdkManager;
import com.bellalio.game.sdk.task.PayPlatformCallBackListener;
import com.bellalio.game.sdk.task.alipay.Alipay;
import com.bellalio.game.sdk.task.wechat.WeChatPay;
import com.bellalio.game.sdk.util.Utils;

public class PayCoinCenterWebView extends PayWebView {

    /**
     * Must be set before getUrl runs; it goes into the query through Float.toString, e.g. 6
     * becomes "6.0".
     */
    private float money;

    public PayCoinCenterWebView(Activity mActivity, float money) {
        super(mActivity);

        this.money = money;

        initView();

        String url = getUrl();
        if (SdkManager.bellalioSdkSetting.isDEBUG()) {
            System.out.println(url);
        }
        webview.loadUrl(url);
    }

    private void initView() {
        txtRechargeTitle.setText("乐玩游戏充值");
        btnRechargeBack.setText("取消充值");

        // 调用Java方法
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void httpStart() {
                Utils.getInstance().showProgress(activity, "正在加载");
            }

            @JavascriptInterface
            public void httpSucc() {
                Utils.getInstance().dissmissProgress();
            }

            /**
             * 支付成功
             */
            @JavascriptInterface
            public void paySucc(String orderNum) {
                // The orderNum argument is not used; the screen finishes at once.
                activity.finish();
            }

            /**
             * 支付宝支付
             */
            @JavascriptInterface
            public void androidAlipay(String productName, String money, String orderNum) {
                // The page's productName is replaced by a fixed label; only result code 1
                // schedules close, and any other code leaves the screen open.
                new Alipay(activity).doAlipay("乐玩币", money, orderNum, PayWebView.PAY_COIN, new PayPlatformCallBackListener() {
                    @Override
                    public void callBack(int code, String msg) {
                        if (code == 1) {
                            close();
                        }
                    }
                });
            }

            /**
             * 微信支付
             */
            @JavascriptInterface
            public void androidWechatPay(String productName, String money, String orderNum) {
                // No result listener is passed here, so this call never closes the screen.
                new WeChatPay(activity).doWechatPay("乐玩币", money, orderNum, PayWebView.PAY_COIN);
            }

            /**
             * 返回上一页
             */
            @JavascriptInterface
            public void webGoBack() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webview.canGoBack()) {
                            webview.goBack();
                        }
                    }
                });
            }

            /**
             * 通知绑定手机号
             */
            @JavascriptInterface
            public void notifyPhone() {
                showNotifyPhone();
            }
        }, "appAndroidJS");
    }

    /**
     * Nothing extra to report on cancel; the base onClick has already asked the activity to
     * finish.
     */
    @Override
    public void btnRechargeBack() {

    }

    /**
     * Returns null, after a toast, when no logged-in user id is stored.
     */
    public String getUrl() {
        String userId = Utils.getInstance().getLoginUserid(activity);
        if (userId == null) {
            Utils.getInstance().toast(activity, "没有登录");
            return null;
        }

        String appId = SdkManager.bellalioSdkSetting.getAppid();
        String channel = SdkManager.bellalioSdkSetting.getChannel();
        String sdkVersion = activity.getResources().getString(UtilResources.getStringId(activity, "ll_sdk_version"));

        // Field order matters: sign is the MD5 of this exact string plus "&key=" and the key, e.g.
        // "appid=1&userid=2&channel=c&money=6.0&sdkVersion=v&key=K", and is appended as the last
        // field.
        String parameter = "appid=" + appId
                + "&userid=" + userId
                + "&channel=" + channel
                + "&money=" + money
                + "&sdkVersion=" + sdkVersion;

        parameter += "&sign=" + Md5.MD5(parameter + "&key=" + "MD5_SIGN_KEY_PLACEHOLDER");

        String url = null;
        if (SdkManager.bellalioSdkSetting.isDEBUG()) {
            url = "https://test.pay.sdk-portal.example:8081/index.php";
        } else {
            url = "https://pay.sdk-portal.example/index.php";
        }
        url += "/sdk/coin/center" + "?" + parameter;

        return url;
    }
}
