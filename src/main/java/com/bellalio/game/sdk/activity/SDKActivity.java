/*
 * Hosts every full-screen SDK page in one activity. The caller puts an int under KEY_POSITION in
 * the launching intent's extras, and onCreate builds the matching view and makes its root the
 * content view.
 */
package com.bellalio.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bellalio.game.sdk.view.LoginView;
import com.bellalio.game.sdk.view.UserCenterView;
import com.bellalio.game.sdk.view.foaltting.webview.BbsWebView;
import com.bellalio.game.sdk.view.foaltting.webview.GiftWebView;
import com.bellalio.game.sdk.view.pay.PayGameCenterWebView;

public class SDKActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// A missing KEY_POSITION reads as 0, and like any value other than 1, 2, 12, 17 or 18 it
		// leaves the activity with no content.
		switch (extras.getInt("KEY_POSITION")) {
		case 1:
			setContentView(new LoginView(this).getMainView());
			break;
		case 2:
			setContentView(new UserCenterView(this).getMainView());
			break;
		case 12:
			// Only the pay page receives the whole extras bundle, so anything it needs must travel
			// in the same intent.
			setContentView(new PayGameCenterWebView(this, extras).getMainView());
			break;
		case 17:
			setContentView(new BbsWebView(this).getMainView());
			break;
		case 18:
			setContentView(new GiftWebView(this).getMainView());
			break;
		}
	}
}
