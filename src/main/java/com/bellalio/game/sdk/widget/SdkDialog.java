/*
 * Plain Dialog subclass that takes a theme and serves as the container for SDK views such as init
 * and balance pay.
 */
package com.bellalio.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class SdkDialog extends Dialog {

	public SdkDialog(Context context, int theme) {
		super(context, theme);
	}
}
