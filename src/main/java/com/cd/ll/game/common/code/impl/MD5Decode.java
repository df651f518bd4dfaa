/*
 * Undoes MD5Encode.authEncode by Base64-decoding and reusing the same XOR, so it needs the same
 * key.
 */
package com.cd.ll.game.common.code.impl;

import android.util.Base64;

import java.nio.charset.Charset;

public class MD5Decode {

	public String authcodeDecode(String code, String key) {
		return new String(MD5Encode.crypt(Base64.decode(code, Base64.NO_WRAP), key), Charset.forName("UTF-8"));
	}
}
