/*
 * Checked exception carrying only a message; initSDK throws it for a null listener.
 */
package com.cd.ll.game.sdk;

public class SDKCallbackListenerNullException extends Exception {

	public SDKCallbackListenerNullException(String message) {
		super(message);
	}
}
