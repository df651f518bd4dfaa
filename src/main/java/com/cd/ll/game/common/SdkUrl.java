/*
 * Builds a full endpoint URL for the user or pay server by appending api to a server-specific base
 * path.
 */
package com.cd.ll.game.common;

public class SdkUrl {
	public static boolean DEBUG = false;
	// 设置后替换两个服务器的地址，如 http://127.0.0.1:8080
	public static String HOST = null;

	public static String user(String api) {
		return base("user") + api;
	}

	public static String pay(String api) {
		return base("pay") + api;
	}

	private static String base(String server) {
		String host = HOST;
		if (host == null) {
			// HOST overrides DEBUG; otherwise DEBUG picks the test host and port. E.g.
			// user("api/login") ends in /index.php/sdk/api/login.
			host = DEBUG ? "https://test." + server + ".sdk-portal.example:8081" : "https://" + server + ".sdk-portal.example";
		}
		return host + "/index.php/sdk/";
	}
}
