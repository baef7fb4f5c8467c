/*
 * Tracks whether the app's UI has been hidden, and turns the first activity resume after that into
 * a single foreground signal through AppDelegate.setAppWentToForground(true). onTrimMemory raises
 * a private flag and onActivityResumed consumes it, so the handler only works when it is
 * registered for both component callbacks and activity lifecycle callbacks.
 */
package com.galdario.maturetimes.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galdario.maturetimes.AppDelegate;

/**
 * Notes when the app's UI is hidden, and tells AppDelegate that the app came back to the
 * foreground when an activity resumes after that.
 */
public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

	/**
	 * Starts false, so the resume at launch sends no signal.
	 */
	private boolean isInBackground = false;

	@Override
	public void onActivityResumed(Activity activity) {
		if (isInBackground) {
			AppDelegate.setAppWentToForground(true);
			isInBackground = false;
		}
	}

	/**
	 * Other trim levels leave the flag as it is.
	 */
	@Override
	public void onTrimMemory(int level) {
		if (level == TRIM_MEMORY_UI_HIDDEN) {
			isInBackground = true;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onLowMemory() {
	}

}
