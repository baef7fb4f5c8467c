/*
 * Activity that shows the bundled Instructions.html in a WebView under a cached masthead image. It
 * returns to CustomPDFViewerActivity when the user presses the back key or the close button. Pages
 * in the WebView can call sendLogs through the JavaScript bridge; it zips the app log file and
 * opens a mail chooser with the zip and device details attached. When the activity resumes after
 * the app comes back to the foreground, it launches the full-screen advert if the big-image folder
 * holds any file. Orientation is locked to portrait on phones and follows the sensor on tablets.
 */
package com.galdario.maturetimes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galdario.maturetimes.AppDelegate;
import com.galdario.maturetimes.R;
import com.galdario.maturetimes.constants.Constants;
import com.galdario.maturetimes.util.AppWebViewClient;
import com.galdario.maturetimes.util.OneComAppPrefs;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class InstructionsScreen extends Activity {

	private ImageView closeView;
	private OneComAppPrefs appPrefs;
	private String versionName;
	String regId;
	String deviceType;
	/**
	 * Holds the result of deleting an old Logs.zip. It stays false when no old zip existed, which
	 * the debug log then shows.
	 */
	private boolean isDelete = false;
	private boolean isTablet = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 isTablet = getResources().getBoolean(R.bool.isTablet);

		 if (isTablet)
	        {
	            
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	            deviceType = "Android Tablet";
	        }
	        else
	        {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            deviceType = "Android Phone";
	        }
		 setContentView(R.layout.more_info);

		 
		 // The singleton is set up in AppDelegate.onCreate. regId falls back to the empty string
		 // when none is stored.
		 appPrefs = OneComAppPrefs.getSingleInstance();
			regId = appPrefs.getAppPrefs().getString("regId", "");
			
	closeView = findViewById(R.id.close_button);
		WebView infoWebView = findViewById(R.id.webView1);
		// Exposes MyJavaScriptInterface to page scripts as the global AndroidFunction. Only its
		// methods marked @JavascriptInterface, here sendLogs, can be called from JavaScript.
		infoWebView.addJavascriptInterface(new MyJavaScriptInterface(this),"AndroidFunction");
		infoWebView.getSettings().setJavaScriptEnabled(true);
		infoWebView.setWebViewClient(new AppWebViewClient(this));
		CustomPDFViewerActivity.LOG.debug("\nEntered in instruction screen");
	

		ImageView galdarioLogo = findViewById(R.id.imageView1);

		File cacheDir = InstructionsScreen.this.getDataFolder(InstructionsScreen.this);
		File cacheFile = new File(cacheDir, "masthead.png");
		FileInputStream fis = null;
		try {
			// This stream is only used to probe the file and is closed unread; the decode below
			// checks existence separately.
			fis = new FileInputStream(cacheFile);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Without a cached masthead.png, the ImageView keeps whatever image the layout gives it.
		if (cacheFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(cacheFile
					.getAbsolutePath());
			galdarioLogo.setImageBitmap(myBitmap);
		} 
	
	}

	/**
	 * Prefers a Masthead folder on external storage and creates it when missing. If storage is not
	 * mounted, or the folder is still not a directory after mkdirs, it falls back to the app's
	 * internal files directory. Either way, masthead.png may not be in the folder returned.
	 */
	public File getDataFolder(Context context) {
		File dataDir = null;
		String path = "/pdfReader/9f6f245e2c821f004a795d28c107395a/pdf/Masthead/";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dataDir = new File(Environment.getExternalStorageDirectory(),
					path);
			if (!dataDir.isDirectory()) {
				dataDir.mkdirs();
			}
		}

		if (dataDir == null || !dataDir.isDirectory()) {
			dataDir = context.getFilesDir();
		}

		return dataDir;
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.setReportLocation(true);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		// Loading happens in onStart, so the instructions page reloads each time the activity
		// becomes visible again.
		WebView infoWebView = findViewById(R.id.webView1);
		infoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);		
		infoWebView.setBackgroundColor(Color.TRANSPARENT);  // make background color transparent
		infoWebView.loadUrl("file:///android_asset/Instructions.html");

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * super.onBackPressed already finishes this activity. The intent then brings
	 * CustomPDFViewerActivity forward with the flag extra set to the string true. If that activity
	 * is already in the task, CLEAR_TOP removes the activities above it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent=new Intent();
		intent.putExtra("flag", "true");
		intent.setClass(getBaseContext(), CustomPDFViewerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		CustomPDFViewerActivity.LOG.debug("\nExit from instruction screen");
		startActivity(intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The static foreground flag is used up here: it is reset before the folder check, so the
		// advert is offered once per return to the foreground. It is only shown when the big-image
		// folder exists and holds at least one file.
		if(AppDelegate.getAppWentToForground()){
			AppDelegate.setAppWentToForground(false);	
	
			File f = new File(Constants.BIG_IMAGE_PATH + "/");
			if (f.exists()) {
				File[] files = f.listFiles();
				if (files != null && files.length > 0) {
					
					Intent i = new Intent(getApplicationContext(),
							DialogForFullScreenAdvert.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		}

	}
	
	 /**
	  * Same return path as onBackPressed, but for the close button. It is public with a single
	  * View parameter, the signature that an android:onClick layout attribute requires.
	  */
	 public void onCloseClick(View v) {
		 
		 super.onBackPressed();
			Intent intent=new Intent();
			intent.putExtra("flag", "true");
			intent.setClass(getBaseContext(), CustomPDFViewerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			CustomPDFViewerActivity.LOG.debug("\nExit from instruction screen");
			startActivity(intent);
			finish();
	    }
	 
	 /**
	  * Inner class, so it reaches the activity's appPrefs, versionName and isDelete fields and its
	  * getPackageManager and getSharedPreferences methods.
	  */
	 public class MyJavaScriptInterface {
			Context mContext;

			MyJavaScriptInterface(Context c) {
				mContext = c;
			}

			/**
			 * Steps run in order: delete any old Logs.zip, write a new zip holding Logs.log, read
			 * the version name, then build a send intent. The intent carries the zip as a file
			 * URI, and the mail body lists the SDK level, app version, GUID and push token. An
			 * IOException while zipping is only printed, and the mail is still offered.
			 */
			@JavascriptInterface
			public void sendLogs() {
				try {
					CustomPDFViewerActivity.LOG.debug("In SendLogs");

					String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

					File file = new File(extStorageDirectory + "/pdfreader/"
							+ "9f6f245e2c821f004a795d28c107395a" + "/Logs.zip");

					if (file.exists())
					{
						isDelete = file.delete();
					}

						CustomPDFViewerActivity.LOG.debug("Send Logs Zip Deleted" + isDelete);

					byte[] buffer = new byte[1024];

					try {
						FileOutputStream fos = new FileOutputStream(extStorageDirectory + "/pdfreader/" + "9f6f245e2c821f004a795d28c107395a" + "/Logs.zip");

						ZipOutputStream zos = new ZipOutputStream(fos);
						ZipEntry ze = new ZipEntry("Logs.log");

							zos.putNextEntry(ze);

							FileInputStream in = new FileInputStream(extStorageDirectory + "/pdfreader/" + "9f6f245e2c821f004a795d28c107395a" + "/Logs.log");

							int len;
							// Copies in 1024-byte chunks. read returns -1 at the end of the file,
							// which ends the loop.
							while ((len = in.read(buffer)) > 0) {
								zos.write(buffer, 0, len);
							}

							in.close();

							zos.closeEntry();

							zos.close();
							CustomPDFViewerActivity.LOG.debug("New zip Attachment created...");

					} catch (IOException ioe) {
						ioe.printStackTrace();
					}

					try {
						versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
						
					} catch (PackageManager.NameNotFoundException ex) {
						ex.printStackTrace();
					}
					
					
					// URLEncoder leaves Logs.zip unchanged, because letters and the dot need no
					// escaping.
					String fileName = URLEncoder.encode("Logs.zip", "UTF-8");
			
					String path = Environment.getExternalStorageDirectory() + "/pdfreader/" + "9f6f245e2c821f004a795d28c107395a"	+ "/" + fileName.trim();

					Uri uri = Uri.parse("file://" + path);
						
					
					String GUID = appPrefs.getAppPrefs().getString("guid", "");
					String androidVersion = System.getProperty("os.version");
				
					Intent i = new Intent(Intent.ACTION_SEND);
					// creating intent for email

					i.setType("text/plain");

					i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mailbox.example" });
					
					// The push token comes from a separate PushToken preferences file, not the app
					// singleton, and is empty if it was never stored.
					SharedPreferences pushPreferences = getSharedPreferences("PushToken", Context.MODE_PRIVATE);
					String pushToken = pushPreferences.getString("pushToken","");
					
					
					i.putExtra(Intent.EXTRA_SUBJECT, "Mature Times - Logs Attachment");
					i.putExtra(Intent.EXTRA_TEXT, "App Name : Mature Times" + "\nDevice Type: Android" + "\nAndroid Version:"+ Build.VERSION.SDK_INT+ "\nAppVersion:"+ versionName +"\nGUID:"+ GUID +"\nPush Token:"+pushToken);

					i.putExtra(Intent.EXTRA_STREAM, uri);
					
					// Started with the activity context held in mContext, so no new-task flag is
					// needed.
					mContext.startActivity(Intent.createChooser(i, "Send mail..."));

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

}
