/*
 * Runs InstructionsScreen under Robolectric. The tests check the instructions page it loads into
 * its WebView, the orientation it asks for, and the cached masthead image. They also check how it
 * returns to the start screen, mailing the zipped log through the page's JavaScript interface, and
 * which links stay inside the page. open builds a fully set-up screen and page finds its WebView.
 */
package com.galdario.maturetimes.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galdario.maturetimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class InstructionsScreenTest {

	private static InstructionsScreen open() {
		return Robolectric.buildActivity(InstructionsScreen.class).setup().get();
	}

	private static WebView page(InstructionsScreen screen) {
		return (WebView) screen.findViewById(R.id.webView1);
	}

	@Test
	public void opensTheInstructionsPageInPortrait() {
		InstructionsScreen screen = open();

		// JavaScript must be on because the page calls AndroidFunction.sendLogs().
		assertEquals("file:///android_asset/Instructions.html", shadowOf(page(screen)).getLastLoadedUrl());
		assertTrue(page(screen).getSettings().getJavaScriptEnabled());
		// Phones are locked to portrait, while the sw600dp test shows that tablets follow the
		// sensor.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletFollowsTheSensor() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, open().getRequestedOrientation());
	}

	@Test
	public void showsTheCachedMasthead() throws Exception {
		// The controller is built without setup so the masthead file can be written into the
		// screen's data folder before onCreate reads it.
		ActivityController<InstructionsScreen> controller = Robolectric.buildActivity(InstructionsScreen.class);
		File masthead = new File(controller.get().getDataFolder(controller.get()), "masthead.png");
		try (FileOutputStream out = new FileOutputStream(masthead)) {
			// A 7 by 5 image lets the width check below identify this file rather than any default
			// image.
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageView view = (ImageView) controller.setup().get().findViewById(R.id.imageView1);

		assertEquals(7, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void closeAndBackReturnToTheStartScreen() {
		InstructionsScreen closed = open();
		closed.findViewById(R.id.close_button).performClick();
		assertReturnedToStart(closed);

		InstructionsScreen left = open();
		left.onBackPressed();
		assertReturnedToStart(left);
	}

	/**
	 * Both the close button and Back start the start screen with the string extra flag set to
	 * "true" and FLAG_ACTIVITY_CLEAR_TOP, then finish the instructions screen.
	 */
	private static void assertReturnedToStart(InstructionsScreen screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(CustomPDFViewerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("true", intent.getStringExtra("flag"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sendLogsMailsTheZippedLog() throws Exception {
		InstructionsScreen screen = open();
		// Written through the shared logger so the zipped log can be checked for it.
		CustomPDFViewerActivity.LOG.info("line for the support team");

		((InstructionsScreen.MyJavaScriptInterface) shadowOf(page(screen)).getJavascriptInterface("AndroidFunction")).sendLogs();

		// The first entry of the archive must be Logs.log and must hold the logger's output.
		File zipFile = new File(Environment.getExternalStorageDirectory(), "pdfreader/9f6f245e2c821f004a795d28c107395a/Logs.zip");
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
			assertEquals("Logs.log", zip.getNextEntry().getName());
			assertTrue(new String(zip.readAllBytes(), UTF_8).contains("line for the support team"));
		}
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "support@mailbox.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Mature Times - Logs Attachment", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("AppVersion:1.0"));
		assertEquals(Uri.parse("file://" + zipFile.getPath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void contactLinkOpensOutsideTheScreen() throws Exception {
		InstructionsScreen screen = open();
		String html;
		try (InputStream in = screen.getAssets().open("Instructions.html")) {
			html = new String(in.readAllBytes(), UTF_8);
		}
		assertTrue(html.contains("AndroidFunction.sendLogs()"));
		// The mailto link is read from the asset page itself, so the check below uses the link the
		// page really holds.
		Matcher link = Pattern.compile("href=\"(mailto:support@mailbox.example)\"").matcher(html);
		assertTrue(link.find());
		WebViewClient client = shadowOf(page(screen)).getWebViewClient();

		// Asset URLs load in place (false), and any other URL is handed to an ACTION_VIEW intent
		// with that URI (true).
		assertFalse(client.shouldOverrideUrlLoading(page(screen), "file:///android_asset/Instructions.html"));
		assertTrue(client.shouldOverrideUrlLoading(page(screen), link.group(1)));
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(link.group(1)), view.getData());
	}

}
