/*
 * Reads strings from the app's private preferences file named config, the same file Host.login
 * writes USERID into; every getInstance call makes a new wrapper.
 */
package com.example.appv03.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	private SharedPreferences sp;

	private SPUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static SPUtil getInstance(Context context) {
		return new SPUtil(context);
	}

	public String read(String key, String defValue) {
		return sp.getString(key, defValue);
	}
}
