/*
 * Activity that shows the first image file in the big-image folder as a full-width advert in a
 * WebView, then closes itself after 3.5 seconds. It only builds the view in portrait; in any other
 * orientation it finishes at once. It reads the shared advert cache on CustomPDFViewerActivity
 * twice: to pick a background colour, and on touch to find the link for the shown file by its
 * name. With a network it opens that link in WebViewActivity; without one it shows an error
 * dialog. It sets CustomPDFViewerActivity.isAdvertDisplayed to true when it starts showing an
 * image.
 */
package com.galdario.maturetimes.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdario.maturetimes.AppDelegate;
import com.galdario.maturetimes.R;
import com.galdario.maturetimes.constants.Constants;
import com.galdario.maturetimes.model.Advertisement;

import java.io.File;

public class DialogForFullScreenAdvert extends Activity {

	/**
	 * name is a static field that outlives the activity instance; it is later matched against
	 * cached adverts in the touch handler.
	 */
	private WebView advertView;
	private static String name;
	/**
	 * Public static flag, reset to false on each onCreate and set true when a touch is handled
	 * while a network is available.
	 */
	public static Boolean isFullScreen=false; 
	
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must be called before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		isFullScreen=false;

		if (!isFullScreen)
		{
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) 						
			{

				Log.d("FullScreenDialog", "Displaying fullscreen dialog");
				CustomPDFViewerActivity.LOG.debug("FullScreenDialog......Displaying fullscreen dialog");
				advertView = new WebView(this);
				advertView.setClickable(true);

				// This client only logs the page height. It is replaced by the client set further
				// down once an image file is found.
				advertView.setWebViewClient(new WebViewClient() {
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						System.out.println("HTML HEIGHT" + view.getHeight());
					}

				});

				DisplayMetrics displayMetrics = getResources()
						.getDisplayMetrics();
				int width = displayMetrics.widthPixels;
				int height = displayMetrics.heightPixels;

				// onCreate already runs on the UI thread, so runOnUiThread executes this block
				// immediately, before setContentView below attaches the view.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						try {

							File f = new File(Constants.BIG_IMAGE_PATH + "/");
							
							File[] files = f.listFiles();

							// listFiles returns null if the folder is missing; then, as with an
							// empty folder, the activity closes at once.
							if (files != null && files.length > 0) {

								// Only the first listed file is shown. listFiles gives no fixed
								// order, so when there are several files, which one appears
								// depends on the file system.
								name = files[0].getName();						
								String finalurl = "file://"+ files[0].getAbsolutePath();
								
								String val = "<html>" +
										"<body style='margin:0;padding:0'>" +
										"<div style='text-align:center; '>" +
										"<img " +
										" src=\"" + finalurl+ "\" width='100%'></div></body></html>";								
								
								System.out.println("HTML" + val + "Webview height"+ advertView.getHeight() + "Webview width"+ advertView.getWidth());
								advertView.loadDataWithBaseURL("", val, "text/html","utf-8", "");	
								
								// Each cached advert sets the background colour in turn, so the
								// colour of the last entry is the one that stays. A single space
								// means transparent; anything else goes to Color.parseColor. If
								// parseColor throws, the outer catch skips the rest of this block,
								// including the touch listener and the timed close.
								if(CustomPDFViewerActivity.advertisementImagesCache!=null){									
	            					for(int i=0;i<CustomPDFViewerActivity.advertisementImagesCache.size();i++){
	            						Advertisement advertisement = CustomPDFViewerActivity.advertisementImagesCache.get(i);
		    	    		            
		    	    		            if(!advertisement.getImageBackground().equals(" ")){
		    	    		            	advertView.setBackgroundColor(Color.parseColor(advertisement.getImageBackground()));
		    	    		            }else{
		    	    		            	advertView.setBackgroundColor(Color.TRANSPARENT);
		    	    		            }
	            						
	            					}
	            				}                       
								
								
								CustomPDFViewerActivity.isAdvertDisplayed=true;

								advertView.setOnTouchListener(new View.OnTouchListener() {

									public boolean onTouch(View v, MotionEvent ev) {

										// Only ACTION_DOWN is acted on. Returning true for every
										// event consumes the whole gesture, so the WebView itself
										// gets none of it.
										if (ev.getAction() == MotionEvent.ACTION_DOWN) {

											if (((AppDelegate) (getApplicationContext()))
													.isNetworkAvailable(getApplicationContext())) {

												isFullScreen = true;
												
												String url = null;
												String adId = null;
												
												if(CustomPDFViewerActivity.advertisementImagesCache!=null){
													// The advert is matched by comparing its name with
													// the static name of the shown file. If several
													// entries share that name, the last one wins; with
													// no match, url stays null and nothing is launched.
													for(int i=0;i<CustomPDFViewerActivity.advertisementImagesCache.size();i++){
													
														Advertisement ad = CustomPDFViewerActivity.advertisementImagesCache.get(i);
		        									
			        									if(ad.getName().equals(name)){
			        										url = ad.getImageURL();
			        										adId = ad.getId();
			        									}
													}
												}
												
												if (url != null
														&& !url.equals("")) {
				        							// Launching from the application context needs
				        							// FLAG_ACTIVITY_NEW_TASK, which is set two lines
				        							// below. The url and id go to WebViewActivity as
				        							// extras.
				        							Intent i = new Intent();
				        							i.putExtra("url", url);
				        							i.putExtra("id", adId);
				        							i.setClass(getApplicationContext(), WebViewActivity.class);
				        							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        							getApplicationContext().startActivity(i); 
				        						}
												
											} else {

												AlertDialog.Builder bld = new AlertDialog.Builder(
														DialogForFullScreenAdvert.this);
												bld.setMessage("Connection Error.Please Try Again Later.");
												bld.setNeutralButton("OK", null);
												bld.create().show();
											}
										}
										return true;
									}

								});

								advertView.setWebViewClient(new WebViewClient() {
									@Override
									public void onPageStarted(WebView view,
											String url, Bitmap favicon) {
									}

									@Override
									public void onPageFinished(WebView view,
											String url) {
									}

								});

								// In landscape the activity finishes here, but the delayed close
								// below is still posted and calls finish again.
								if(getApplicationContext().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) 						
								{
									finish();
								}
								
								// Closes the advert 3500 ms after setup. Both branches call
								// finish, so orientation does not change the outcome.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											if(getApplicationContext().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) 						
											{
												finish();
	
											}
											else {
												finish();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}, 3500);

							} else {
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			
			setContentView(advertView);

			} else {
				finish();
			}
		
		}

	}

	/**
	 * Inflates the menu resource. Selecting action_settings is reported as handled and has no
	 * other effect.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dialog_for_full_screen_advert,
				menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
