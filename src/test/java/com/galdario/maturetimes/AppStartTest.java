/*
 * Checks that the app's launcher entry opens a screen running inside AppDelegate, and that the
 * screen's two buttons start the instructions screen and the data capture screen.
 */
package com.galdario.maturetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galdario.maturetimes.activity.DataCaptureScreen;
import com.galdario.maturetimes.activity.InstructionsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensStartScreenWhoseButtonsOpenTheScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher activity is read from the package manager rather than named, so the test
		// follows whatever the manifest declares as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();

		assertTrue(activity.getApplication() instanceof AppDelegate);
		activity.findViewById(R.id.btn_instructions).performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// intent from the second click.
		assertEquals(InstructionsScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_data_capture).performClick();
		assertEquals(DataCaptureScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

}
