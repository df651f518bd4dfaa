/*
 * Receives SDK results as a numeric status code plus a data string.
 */
package com.cd.ll.game.sdk;

public interface SDKCallBackListener {
	void callBack(int statusCode, String data);
}
