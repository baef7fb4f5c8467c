/*
 * Runs DataCaptureScreen under Robolectric. submit fills the first name, last name and email
 * fields and presses submit. The tests check the refusal toast, the trimmed values kept in the
 * app's shared preferences, closing the screen, and how wide the fields are on phones and tablets.
 */
package com.galdario.maturetimes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.galdario.maturetimes.R;
import com.galdario.maturetimes.util.OneComAppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataCaptureScreenTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a freshly built screen.
	 */
	private final DataCaptureScreen screen = Robolectric.buildActivity(DataCaptureScreen.class).setup().get();
	private final SharedPreferences prefs = OneComAppPrefs.getSingleInstance().getAppPrefs();

	private void submit(String first, String last, String email) {
		((EditText) screen.findViewById(R.id.firstName)).setText(first);
		((EditText) screen.findViewById(R.id.lastName)).setText(last);
		((EditText) screen.findViewById(R.id.emailid)).setText(email);
		screen.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void submitWithAnEmptyFieldIsRefused() {
		submit("", "", "");
		assertEquals("All fields are mandatory", ShadowToast.getTextOfLatestToast());
		// Clearing the toast record keeps the next assertion from passing on this toast.
		ShadowToast.reset();

		// A blank email counts as empty, so values are trimmed before the check, and nothing is
		// stored.
		submit("Ann", "Smith", "  ");
		assertEquals("All fields are mandatory", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("firstName"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void submitKeepsTheTrimmedDetailsAndCloses() {
		submit(" Ann ", "Smith", "ann@mailbox.example ");

		assertEquals("Ann", prefs.getString("firstName", null));
		assertEquals("Smith", prefs.getString("lastName", null));
		assertEquals("ann@mailbox.example", prefs.getString("email", null));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noThanksCloses() {
		screen.findViewById(R.id.btn_nothanks).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fieldsTakeEightyPercentOfAPhone() {
		assertFieldWidths(.80);
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void fieldsTakeHalfOfATablet() {
		assertFieldWidths(.50);
	}

	private void assertFieldWidths(double share) {
		// For a 320-pixel-wide display at 0.80 this expects 256; the cast drops any fraction.
		int width = (int) (screen.getResources().getDisplayMetrics().widthPixels * share);
		for (int id : new int[] { R.id.firstName, R.id.lastName, R.id.emailid }) {
			assertEquals(width, screen.findViewById(id).getLayoutParams().width);
		}
	}

}
