/*
 * Form screen that collects a first name, last name and email, and sizes the three fields to a
 * share of the screen width. On submit it stores the values in the shared app preferences and
 * closes; the no-thanks button closes without saving. An analytics session is opened in onStart
 * and ended in onStop.
 */
package com.galdario.maturetimes.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdario.maturetimes.R;
import com.galdario.maturetimes.util.OneComAppPrefs;
import com.flurry.android.FlurryAgent;

public class DataCaptureScreen extends Activity implements View.OnClickListener{
	
	/**
	 * Screen width in pixels, read in onCreate before initUI uses it.
	 */
	private int width;
	private EditText firstName,lastName,email;
	private Button submit,noThanks;
	private boolean isTablet;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.datacapturescreen);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		width=displayMetrics.widthPixels;
		
		CustomPDFViewerActivity.LOG.info("In Data Capture Screen");
		
		initUI();
	}
	
	/**
	 * Must run after setContentView and after width and isTablet are set, because it sizes the
	 * fields from them. For example, on a 1080-pixel-wide screen a tablet gets 540-pixel fields
	 * and a phone gets 864-pixel fields.
	 */
	private void initUI()
	{
		
		firstName = findViewById(R.id.firstName);
		lastName = findViewById(R.id.lastName);
		email = findViewById(R.id.emailid);
		
		if (isTablet)
        {
            firstName.getLayoutParams().width = (int)(width*.50);
            lastName.getLayoutParams().width = (int)(width*.50);
            email.getLayoutParams().width = (int)(width*.50);
            
        }
        else
        {
        	firstName.getLayoutParams().width = (int)(width*.80);
        	lastName.getLayoutParams().width = (int)(width*.80);
        	email.getLayoutParams().width = (int)(width*.80);
        }
		
		submit=findViewById(R.id.btn_submit);
		submit.setOnClickListener(this);
		
		noThanks=findViewById(R.id.btn_nothanks);
		noThanks.setOnClickListener(this);
		
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		
		FlurryAgent.setReportLocation(true);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Buttons are told apart by identity against the stored references, so any other view routed
	 * here does nothing.
	 */
	@Override
	public void onClick(View v) {
		
		if(v == submit)
		{			
			String fName = firstName.getText().toString().trim();
			String lName = lastName.getText().toString().trim();
			String emailId = email.getText().toString().trim();
			
			// Every field is mandatory; a full form is kept in the app's preferences
			if(fName.length() <= 0 || lName.length() <= 0 || emailId.length() <= 0)
				Toast.makeText(DataCaptureScreen.this,"All fields are mandatory", Toast.LENGTH_LONG).show();
			else
			{
				// apply writes in the background, and finish follows without waiting for the write
				// to reach storage. The stored keys are firstName, lastName and email.
				OneComAppPrefs.getSingleInstance().getAppPrefs().edit().putString("firstName", fName)
						.putString("lastName", lName).putString("email", emailId).apply();
				finish();
			}
		}
		else if(v == noThanks)
		{
			finish();
		}
	}

}
