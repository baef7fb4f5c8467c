package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK: logs each session's start and end on the device and sends
 * nothing anywhere.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	/**
	 * Ignored here, unlike Flurry, which keeps this setting.
	 */
	public static void setReportLocation(boolean reportLocation) {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "Session started: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "Session ended: " + context.getClass().getSimpleName());
	}

}
