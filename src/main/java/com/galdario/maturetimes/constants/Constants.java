package com.galdario.maturetimes.constants;

import android.os.Environment;

/**
 * The path below is fixed when the class loads, from the external storage root in force then.
 */
public class Constants {

	/**
	 * Cached full-screen advert images, in the app's folder beside the masthead one.
	 */
	public static final String BIG_IMAGE_PATH = Environment.getExternalStorageDirectory()
			+ "/pdfReader/9f6f245e2c821f004a795d28c107395a/pdf/BigImages";

}
