/*
 * Receives a payment outcome; Alipay sends 1 with the order number on success, else 0 with the
 * memo.
 */
package com.bellalio.game.sdk.task;

public interface PayPlatformCallBackListener {
	void callBack(int code, String msg);
}
