/*
 * Encodes text by XOR with a stream derived from the key, then Base64; MD5Decode reverses it with
 * the same key.
 */
package com.cd.ll.game.common.code.impl;

import android.util.Base64;

import com.cd.ll.game.common.util.Md5;

import java.nio.charset.Charset;

public class MD5Encode {

	public String authEncode(String text, String key) {
		return Base64.encodeToString(crypt(text.getBytes(Charset.forName("UTF-8")), key), Base64.NO_WRAP);
	}

	// 以密钥的MD5为密钥流逐字节异或，加密与解密同一过程；密钥为空时用SDK的共享密钥
	static byte[] crypt(byte[] data, String key) {
		byte[] stream = Md5.MD5(key == null ? "MD5_SIGN_KEY_PLACEHOLDER" : key).getBytes(Charset.forName("UTF-8"));
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The stream repeats: with an n-byte stream, data index n reuses stream byte 0.
			out[i] = (byte) (data[i] ^ stream[i % stream.length]);
		}
		return out;
	}
}
