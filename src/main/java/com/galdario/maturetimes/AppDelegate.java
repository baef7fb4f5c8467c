/*
 * Application subclass that sets up file logging and the preferences singleton when the process
 * starts, then registers one lifecycle handler for both activity and component callbacks. It also
 * holds app-wide state that activities read and write through getters and setters: the billing
 * helper and inventories, a registration id, UI flags, and a static foreground flag. Activities
 * reach it by casting the application context, as the advert dialog does for the network check.
 */
package com.galdario.maturetimes;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.galdario.maturetimes.activity.ApplicationLifecycleHandler;
import com.galdario.maturetimes.activity.CustomPDFViewerActivity;
import com.galdario.maturetimes.billing.IabHelper;
import com.galdario.maturetimes.billing.Inventory;
import com.galdario.maturetimes.util.OneComAppPrefs;

import de.mindpipe.android.logging.log4j.LogConfigurator;

public class AppDelegate extends Application {

	private static final String TAG = "AppDelegate";
	/**
	 * Static, so every caller sees the same value. InstructionsScreen.onResume reads it and resets
	 * it to false before it shows the full-screen advert.
	 */
	public static Boolean appWentToForground = false;
	IabHelper mHelper;
	Inventory inventory;
	Inventory purchasedInventory;
	private String registrationId = "";
	private boolean isLandscape;
	private boolean isClosedPopup = false;
	private Boolean isAppLoaded = false;
	
	Boolean isRefresh=false;
	
	/**
	 * Starts true, so every reader sees a first load until setIsAppLoadedFirstTime(false) is
	 * called.
	 */
	boolean isAppLoadedFirstTime=true;	


	public boolean isAppLoadedFirstTime() {
		return isAppLoadedFirstTime;
	}

	public void setIsAppLoadedFirstTime(boolean isFirstTime) {
		this.isAppLoadedFirstTime = isFirstTime;
	}

	public static Boolean getAppWentToForground() {
		return appWentToForground;
	}

	public static void setAppWentToForground(Boolean appWentToForground) {
		AppDelegate.appWentToForground = appWentToForground;
	}

	/**
	 * This runs before any activity is created, and the activities here call
	 * OneComAppPrefs.getSingleInstance, so init must come before them. The same handler object
	 * receives both activity and component callbacks.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// LOG writes to the file that InstructionsScreen's sendLogs zips and mails.
		new LogConfigurator(Environment.getExternalStorageDirectory()
				+ "/pdfreader/9f6f245e2c821f004a795d28c107395a/Logs.log").configure();
		OneComAppPrefs.init(this);
		ApplicationLifecycleHandler handler=new ApplicationLifecycleHandler();
		this.registerActivityLifecycleCallbacks(handler);
		this.registerComponentCallbacks(handler);

	}

	public Inventory getPurchasedInventory() {
		return purchasedInventory;
	}

	public void setPurchasedInventory(Inventory purchasedInventory) {
		this.purchasedInventory = purchasedInventory;
	}

	public Boolean isRefresh() {
		return isRefresh;
	}
	
	public void setRefresh(Boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	public IabHelper getmHelper() {
		return mHelper;
	}

	public void setmHelper(IabHelper mHelper) {
		this.mHelper = mHelper;
	}

	/**
	 * Returns the empty string until setRegistrationId stores a value.
	 */
	public String getRegistracionId() {
		return registrationId;
	}

	public void setRegistrationId(String regId) {
		this.registrationId = regId;
	}

	/**
	 * The ConnectivityManager comes from this Application's own getSystemService. The method
	 * returns true whenever getActiveNetworkInfo gives a non-null object, without checking whether
	 * that network is connected. If the lookup throws, it logs the error and returns false.
	 */
	public boolean isNetworkAvailable(Context context) {
		boolean isConnected = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		try {
			NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				isConnected = true;
			}
		} catch (Exception ex) {
			CustomPDFViewerActivity.LOG.error("\nAppDelegateException while checking network connection : "+ex);
		}
		return isConnected;
	}

	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	public void setClosedPopup(boolean isClosed) {
		this.isClosedPopup = isClosed;
	}

	public boolean isClosedPopup() {
		return isClosedPopup;
	}

	/**
	 * Returns the boxed Boolean. It starts as false, so it is only null if null is passed to
	 * setAppLoaded.
	 */
	public Boolean IsAppLoaded() {
		return isAppLoaded;
	}

	public void setAppLoaded(Boolean isAppLoaded) {
		this.isAppLoaded = isAppLoaded;
	}

}
