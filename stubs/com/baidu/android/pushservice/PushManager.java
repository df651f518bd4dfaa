package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for Baidu push, which can't be had here: this build starts no push, so there is none to stop.
 */
public class PushManager {

	/**
	 * Does nothing, unlike Baidu's stopWork, which stops push.
	 */
	public static void stopWork(Context context) {
	}
}
