/*
 * Immutable pair of an account and the password string stored for it; LoginView fills in an
 * encoded password before saving.
 */
package com.bellalio.game.sdk.data.bean;

public class LoginHistory {
	private String account;
	private String password;

	public LoginHistory(String account, String password) {
		this.account = account;
		this.password = password;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
