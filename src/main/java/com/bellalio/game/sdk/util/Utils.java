package com.bellalio.game.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.cd.ll.game.common.util.Md5;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * Process-wide helper reached through a lazily created singleton. It handles input checks, login
 * state, toasts, a progress dialog and the signed form POST behind every server call. post runs on
 * a new thread and never touches views itself. Callers therefore pass a Handler and react to the
 * reply on that Handler's looper.
 */
public class Utils {
	private static Utils utils = null;
	private ProgressDialog progressDialog;

	/**
	 * synchronized so that two threads calling at the same moment still create only one instance.
	 */
	public static synchronized Utils getInstance() {
		if (utils == null)
			utils = new Utils();
		return utils;
	}

	public boolean isEntity(String text) {
		// True for null or empty text, e.g. isEntity(null) and isEntity("") are true, while " " is
		// false.
		return text == null || text.length() == 0;
	}

	public boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isLogin(Context context) {
		// Logged in means a stored userid, which saveLogin writes and cleanUserLogin removes.
		return getLoginUserid(context) != null;
	}

	public String getLoginUserid(Context context) {
		return UtilSharedPreferences.getInstance(context).getLoginUserid();
	}

	public void toast(final Context context, final String text) {
		// Posted to the main looper so it can be called from background threads such as the one in
		// post.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public int getScreenOrientation(Activity activity) {
		return activity.getResources().getConfiguration().orientation;
	}

	public void showProgress(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dissmissProgress();
				progressDialog = ProgressDialog.show(activity, null, text);
			}
		});
	}

	public void dissmissProgress() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = null;
			}
		});
	}

	public String getDeviceId(Context context) {
		// Also serves as the key for the password copy that LoginView stores.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 后台线程POST参数（名、值交替）并签名，回复的JSON以Map作为消息1交给handler；网络错误时status为-1
	 */
	public void post(final String url, final Handler handler, final String... nameValues) {
		new Thread() {
			@Override
			public void run() {
				Map<String, Object> reply = new HashMap<String, Object>();
				try {
					String params = "";
					for (int i = 0; i < nameValues.length; i += 2) {
						// Names are sent as given and values URL-encoded, with null sent as empty.
						// An odd number of arguments throws on nameValues[i + 1] and ends in the
						// error reply. E.g. ("appid","9","userid",null) gives appid=9&userid=.
						params += (i == 0 ? "" : "&") + nameValues[i] + "=" + URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8");
					}
					// The signature is the MD5 of the encoded string with a key suffix; sign
					// itself is appended afterwards, so it is not part of what is hashed.
					params += "&sign=" + Md5.MD5(params + "&key=" + "MD5_SIGN_KEY_PLACEHOLDER");

					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Connect and read each get 10 seconds; a timeout lands in the catch like any
					// other failure.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(params.getBytes("UTF-8"));
					out.close();
					// The \A delimiter makes next() return the whole body at once; an empty body
					// or one that is not a JSON object also falls into the catch.
					JSONObject json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
					// Top-level values are kept as JSONObject returns them, so status may be a
					// number or a string, which is why callers compare it via String.valueOf.
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						reply.put(key, json.get(key));
					}
				} catch (Exception e) {
					reply.put("status", -1);
					// msg is filled so handlers can show it the same way they show a server
					// message.
					reply.put("msg", "网络异常，请稍后再试");
				}
				// sendToTarget delivers on the handler's own looper, which is how callers receive
				// the reply on the main thread.
				handler.obtainMessage(1, reply).sendToTarget();
			}
		}.start();
	}
}
