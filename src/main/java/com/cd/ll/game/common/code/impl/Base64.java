/*
 * Base64-encodes the UTF-8 bytes of text; NO_WRAP keeps the output free of line breaks.
 */
package com.cd.ll.game.common.code.impl;

import java.nio.charset.Charset;

public class Base64 {

	public static String encode(String text) {
		return android.util.Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP);
	}
}
