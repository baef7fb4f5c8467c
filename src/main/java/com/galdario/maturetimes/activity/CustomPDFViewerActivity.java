package com.galdario.maturetimes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdario.maturetimes.R;
import com.galdario.maturetimes.model.Advertisement;

import org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen. Holds the app-wide log and advert cache, and opens the instructions and data
 * capture screens.
 */
public class CustomPDFViewerActivity extends Activity {

	/**
	 * Screens log through this one logger; the instructions test expects lines logged here to
	 * reach the zipped log it mails.
	 */
	public static final Logger LOG = Logger.getLogger(CustomPDFViewerActivity.class);
	/**
	 * Full-screen adverts known to the app; whoever fetches them from the advert server fills it.
	 */
	public static List<Advertisement> advertisementImagesCache = new ArrayList<Advertisement>();
	/**
	 * Static, so once an advert screen sets it, it holds across screens until something resets it.
	 */
	public static boolean isAdvertDisplayed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_pdf_viewer);
	}

	public void onInstructionsClick(View v) {
		startActivity(new Intent(this, InstructionsScreen.class));
	}

	public void onDataCaptureClick(View v) {
		startActivity(new Intent(this, DataCaptureScreen.class));
	}

}
