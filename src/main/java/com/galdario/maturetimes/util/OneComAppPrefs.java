package com.galdario.maturetimes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, set up by AppDelegate when the app starts so every screen can
 * reach them.
 */
public class OneComAppPrefs {

	private static OneComAppPrefs singleInstance;
	private final SharedPreferences appPrefs;

	private OneComAppPrefs(Context context) {
		appPrefs = context.getSharedPreferences("OneComAppPrefs", Context.MODE_PRIVATE);
	}

	/**
	 * Each instance opens the same private preferences file.
	 */
	public static void init(Context context) {
		singleInstance = new OneComAppPrefs(context);
	}

	/**
	 * Null until init runs; each init replaces the instance.
	 */
	public static OneComAppPrefs getSingleInstance() {
		return singleInstance;
	}

	public SharedPreferences getAppPrefs() {
		return appPrefs;
	}

}
