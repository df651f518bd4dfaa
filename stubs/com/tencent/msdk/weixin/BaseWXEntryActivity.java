package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.msdk.Msdk;

/**
 * Stand-in for MSDK's WeChat entry activity: hands its intent to the channel and finishes.
 */
public class BaseWXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Msdk.handleIntent(getIntent());
		finish();
	}
}
