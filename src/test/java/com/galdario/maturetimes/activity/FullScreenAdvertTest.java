/*
 * Exercises the full-screen advert screen against images cached in Constants.BIG_IMAGE_PATH and
 * the adverts in CustomPDFViewerActivity.advertisementImagesCache. Before each test the folder is
 * emptied and refilled with two empty image files, and the cache gets one advert per file, with
 * the displayed file's advert first. The tests cover what the WebView loads, closing on a timer or
 * at once, opening the advert's link on touch, the no-network alert, and the single launch after
 * the app returns to the foreground.
 */
package com.galdario.maturetimes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galdario.maturetimes.AppDelegate;
import com.galdario.maturetimes.R;
import com.galdario.maturetimes.constants.Constants;
import com.galdario.maturetimes.model.Advertisement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdvertTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File folder = new File(Constants.BIG_IMAGE_PATH);
	/**
	 * The file the advert screen is expected to display: the first one the folder lists.
	 */
	private File shown;

	@Before
	public void cacheTwoAdverts() throws Exception {
		folder.mkdirs();
		for (File old : folder.listFiles()) {
			old.delete();
		}
		new File(folder, "first.png").createNewFile();
		new File(folder, "second.png").createNewFile();
		// listFiles gives no fixed order, so the test takes whichever file comes first instead of
		// assuming first.png.
		shown = folder.listFiles()[0];
		String other = shown.getName().equals("first.png") ? "second.png" : "first.png";
		CustomPDFViewerActivity.advertisementImagesCache = new ArrayList<Advertisement>();
		CustomPDFViewerActivity.advertisementImagesCache.add(new Advertisement("7", shown.getName(), "http://ads.example/7", "#FF0000"));
		CustomPDFViewerActivity.advertisementImagesCache.add(new Advertisement("8", other, "http://ads.example/8", " "));
		// The flag is static, so it is reset for each test.
		CustomPDFViewerActivity.isAdvertDisplayed = false;
	}

	private static WebView content(Activity activity) {
		// Both screens under test are expected to set a WebView as the only child of
		// android.R.id.content.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static DialogForFullScreenAdvert openAdvert() {
		return Robolectric.buildActivity(DialogForFullScreenAdvert.class).setup().get();
	}

	private static void touch(Activity advert) {
		content(advert).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void showsTheFirstCachedImageThenCloses() {
		DialogForFullScreenAdvert advert = openAdvert();
		WebView web = content(advert);

		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("src=\"file://" + shown.getAbsolutePath() + "\""));
		assertEquals(Color.TRANSPARENT, shadowOf(web).getBackgroundColor());
		assertTrue(CustomPDFViewerActivity.isAdvertDisplayed);
		Menu menu = new RoboMenu(advert);
		assertTrue(advert.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));

		// After 3000 ms the screen is still open and 500 ms later it is finishing, so it closes
		// after more than 3000 ms and by 3500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(advert.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(advert.isFinishing());
	}

	@Test
	public void touchOpensTheLinkOfTheShownAdvert() {
		DialogForFullScreenAdvert advert = openAdvert();
		touch(advert);

		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
		// Id 7 belongs to the displayed file, so the link comes from the first cache entry.
		assertEquals("7", link.getStringExtra("id"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
		assertEquals("http://ads.example/7", shadowOf(content(page)).getLastLoadedUrl());

		// With the first entry removed, the remaining advert names the other file, so a touch
		// matches no advert and starts nothing; a null cache is tolerated too.
		CustomPDFViewerActivity.advertisementImagesCache.remove(0);
		touch(advert);
		assertNull(shadowOf(app).getNextStartedActivity());

		CustomPDFViewerActivity.advertisementImagesCache = null;
		touch(advert);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void closesAtOnceWhenNothingCanBeShown() throws Exception {
		for (File image : folder.listFiles()) {
			image.delete();
		}
		// An empty folder, a missing folder, and a single image in landscape each make the screen
		// finish straight away.
		assertTrue(openAdvert().isFinishing());
		folder.delete();
		assertTrue(openAdvert().isFinishing());

		folder.mkdirs();
		new File(folder, "first.png").createNewFile();
		RuntimeEnvironment.setQualifiers("land");
		assertTrue(openAdvert().isFinishing());
	}

	@Test
	public void touchWithoutNetworkShowsConnectionError() {
		// No active network means a touch shows the OK-only connection alert instead of opening
		// the link.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		touch(openAdvert());

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Error.Please Try Again Later.", shadowOf(alert).getMessage());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void returnToTheForegroundShowsTheAdvertOnce() {
		ActivityController<InstructionsScreen> screen = Robolectric.buildActivity(InstructionsScreen.class).setup();

		app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		// Hiding the UI and then cycling the screen back to resumed consumes the foreground flag
		// and starts the advert.
		screen.pause().stop().restart().start().resume();
		assertFalse(AppDelegate.getAppWentToForground());
		assertEquals(DialogForFullScreenAdvert.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// A resume with no hide before it starts nothing.
		screen.pause().resume();
		assertNull(shadowOf(app).getNextStartedActivity());

		for (File image : folder.listFiles()) {
			image.delete();
		}
		app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		screen.pause().stop().restart().start().resume();
		// With no cached images the flag is still consumed, but no advert screen starts.
		assertFalse(AppDelegate.getAppWentToForground());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

}
