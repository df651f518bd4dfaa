/*
 * Keeps one stored password string per account in a private SQLite database. Each call opens the
 * database and closes it before returning. open creates the table if needed, so findByAccount and
 * save work on a fresh install in either order.
 */
package com.bellalio.game.sdk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellalio.game.sdk.data.bean.LoginHistory;

public class LoginHistoryService {
	private Context context;

	public LoginHistoryService(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = context.openOrCreateDatabase("ll_sdk.db", Context.MODE_PRIVATE, null);
		// account is the primary key, which is what lets save overwrite an existing row instead of
		// adding a second one.
		db.execSQL("CREATE TABLE IF NOT EXISTS login_history (account TEXT PRIMARY KEY, password TEXT)");
		return db;
	}

	public LoginHistory findByAccount(String account) {
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("SELECT password FROM login_history WHERE account = ?", new String[] { account });
		try {
			// Returns null when nothing was ever saved for this account.
			return cursor.moveToFirst() ? new LoginHistory(account, cursor.getString(0)) : null;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public void save(LoginHistory history) {
		SQLiteDatabase db = open();
		// REPLACE removes any row with the same account before inserting, so the latest login's
		// value wins.
		db.execSQL("REPLACE INTO login_history (account, password) VALUES (?, ?)", new Object[] { history.getAccount(), history.getPassword() });
		db.close();
	}
}
