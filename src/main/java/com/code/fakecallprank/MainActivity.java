/*
 * Builds the setup screen for a prank incoming call. The user picks a caller name and number
 * (typed or taken from contacts), a photo, a music file as the ringtone, a delay label and a
 * carrier name, and each choice goes into static fields of Extra; the screen style is read from
 * GridViewActivity.screenStyle. Each picker dialog, and onCreate itself, calls
 * StorePreferenceValue after changing Extra, so the fields and on/off icons are redrawn from that
 * shared state, and some choices are also written to SharedPreferences. The call button checks
 * that every choice is set, turns the delay label into milliseconds in Extra.timecall and starts
 * CallDelayTask, whose thread waits that long and then opens Screen. An AdMob interstitial is
 * requested when the ringtone and delay pickers open.
 */
package com.code.fakecallprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.code.fakecallprank.MyTouch.MultiTouchListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Implements the Facebook InterstitialAdListener, so the ad held in interstitial reports back to
 * onError, onAdLoaded and the other callbacks below.
 */
public class MainActivity extends AppCompatActivity implements InterstitialAdListener {

	/**
	 * Public and static, so they point at the views from the most recent onCreate.
	 */
	public static EditText edName,edNumber;
	Bitmap bitmap;
	Dialog d;
	String imagepath;
	ImageView imgPhoto, imgContact, imgRingtone,imgTime,imgScreen,imgRecord,imgCompany;
	RelativeLayout imgCompany1,imgTime1,imgRingtone1,imgScreen1,imgRecord1;
	ImageView makeacall;
	/**
	 * Shows the chosen delay label; StorePreferenceValue sets it only once a delay exists.
	 */
	public static TextView txtviewtime;
	/**
	 * Request code for the photo picker; onActivityResult also compares resultCode against this
	 * same value, 1.
	 */
	protected static final int RESULT_LOAD_IMAGE = 1;
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	/**
	 * Compared against resultCode in onActivityResult; a result of 20 whose ToHome extra is true
	 * makes this activity set RESULT_OK as its own result.
	 */
	private static final int FINAL_SAVE = 20;
	private Boolean isImgSelected = false;
	String val = "";
	String valfilepath = "";
	public static TextView txtRingtone;
	ArrayList<QueryObject> queryList = new ArrayList<QueryObject>();
	/**
	 * Carrier names for the company picker; the text of the tapped row is stored as
	 * Extra.companyselection and under the "Company" key.
	 */
	public static String[] company={"AIRTEL","TATA DOCOMOO","RELIANCE","UNINOR","VODAFONE","IDEA"};
	/**
	 * Delay labels for the time picker. The call button maps each label by exact string match, so
	 * a label changed here without a matching branch there starts no call.
	 */
	public static String[] timing={"5 seconds","10 seconds","30 seconds","1 minute","2 minute","5 minute","10 minute","15 minute","30 minute","1 hour"};
	String timeselection = "";

	ArrayList<String> tmpName = new ArrayList<String>();
	ArrayList<String> tmpNumber = new ArrayList<String>();

	/**
	 * Contact names and numbers in matching order: index i of one list belongs with index i of the
	 * other.
	 */
	ArrayList<String> arrName = new ArrayList<String>();
	ArrayList<String> arrNumber = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		txtviewtime = (TextView) findViewById(R.id.txtviewtime);

		edName = (EditText) findViewById(R.id.edName);
		edNumber = (EditText) findViewById(R.id.edNumber);
		txtRingtone = (TextView) findViewById(R.id.edRingtone);
		imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
		ImageView imgContact = (ImageView) findViewById(R.id.imgContact);
		imgRingtone = (ImageView) findViewById(R.id.imgRingtone);
		imgTime = (ImageView) findViewById(R.id.imgTime);		
		imgCompany = (ImageView) findViewById(R.id.imgCompany);
		imgScreen = (ImageView) findViewById(R.id.imgScreen);
		imgRecord = (ImageView) findViewById(R.id.imgRecord);		
		ImageView makeacall = (ImageView) findViewById(R.id.makeACall);

		LinearLayout imgRingtone1 = (LinearLayout) findViewById(R.id.imgRingtone1);
		LinearLayout imgTime1 = (LinearLayout) findViewById(R.id.imgTime1);
		LinearLayout imgCompany1 = (LinearLayout) findViewById(R.id.imgCompany1);
		LinearLayout imgScreen1 = (LinearLayout) findViewById(R.id.imgScreen1);
		LinearLayout imgRecord1 = (LinearLayout) findViewById(R.id.imgRecord1);

		// Private preference file; the keys written in this class are Ringtone, Time, Company,
		// Photopath, Name and Number.
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

		// Runs before the text watchers are attached, so setting the fields from Extra here does
		// not fire them.
		StorePreferenceValue();
		
		edName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {				
				// Mirrors each edit into Extra.Name, and the watcher below does the same for
				// Extra.Number, so a later StorePreferenceValue call puts the typed text back
				// rather than an older value.
				Extra.Name=edName.getText().toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {				
			}
		});
		
		edNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				Extra.Number=edNumber.getText().toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});

		imgRingtone1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					d = new Dialog(MainActivity.this,
							android.R.style.Theme_Translucent);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setCancelable(true);
					d.setContentView(R.layout.ringtone_list);
					ListView lv = (ListView) d.findViewById(R.id.lvRingtone);
					// A null cursor skips the clearing below, so the lists from the previous open
					// stay in place and the dialog still opens with them.
					Cursor cursor = populateQueries(MainActivity.this);
					if (cursor != null) {
						// The lists are filled again on each open, so every song is listed once.
						queryList.clear();
						QueryObject.title.clear();
						QueryObject.ringtonefilepath.clear();
						while (cursor.moveToNext()) {
							queryList.add(new QueryObject(cursor));
						}
						cursor.close();
					}
					// The adapter is given QueryObject's static title and path lists, not
					// queryList.
					lv.setAdapter(new audioadapter(MainActivity.this, QueryObject.title, QueryObject.ringtonefilepath));
					lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {							
							TextView tvaudio = (TextView) arg1.findViewById(R.id.txtRingtone);
							TextView tvfilepath = (TextView) arg1.findViewById(R.id.txtfilepath);
							
							Editor editor = sharedpreferences.edit();
							// The row's file path text is persisted under "Ringtone"; the title is
							// kept only in Extra.
							editor.putString("Ringtone", tvfilepath.getText().toString());
							editor.commit();							
							
							Extra.ringtoneTitle = tvaudio.getText().toString();
							Extra.ringtonePath = tvfilepath.getText().toString();							
							// Extra must be updated before this call, since StorePreferenceValue
							// redraws the ringtone label and icon from it.
							StorePreferenceValue();
							d.dismiss();
							
						}
					});
					// Starts the ad request before the dialog appears; the ad itself appears later
					// from its listener if it loads.
					showAdMobFull();
					d.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			private Cursor populateQueries(MainActivity mMedia) {
				// Keeps only rows that the media store flags as music.
				String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";
				String[] projection = {
						MediaStore.Audio.AudioColumns.TITLE,
						MediaStore.Audio.AudioColumns.ARTIST,
						MediaStore.Audio.AudioColumns.ALBUM,
						MediaStore.Audio.AudioColumns.DURATION,
						MediaStore.Audio.AudioColumns.DATA,
						MediaStore.Audio.AudioColumns._ID,
						};
				
				// DATA supplies the file path that becomes Extra.ringtonePath; rows are sorted by
				// title in ascending order.
				Cursor finalCursor = MainActivity.this.getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
						selection, null, MediaStore.Audio.Media.TITLE);
				return finalCursor;
			}
			});

		imgTime1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {					
					showAdMobFull();
					d = new Dialog(MainActivity.this,
							android.R.style.Theme_Translucent);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setCancelable(true);
					d.setContentView(R.layout.time_list);
					ListView listtime = (ListView) d.findViewById(R.id.listtime);
					// The companyadapter is reused here, given the timing labels instead of
					// carrier names.
					listtime.setAdapter(new companyadapter(MainActivity.this,timing));
					listtime.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {														
							TextView tvtime = (TextView) arg1.findViewById(R.id.txtRingtone);							
							// Logs the selection from before this tap, since Extra.timeselection
							// is only replaced further down.
							Log.i("Time", Extra.timeselection);
							Editor editor = sharedpreferences.edit();
							editor.putString("Time", tvtime.getText().toString());
							editor.commit();
							// The call button later converts this label to milliseconds, e.g. "30
							// seconds" becomes 30000.
							Extra.timeselection = tvtime.getText().toString();													
							StorePreferenceValue();
							d.dismiss();
						}
					});
					
					d.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		imgCompany1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					d = new Dialog(MainActivity.this,
							android.R.style.Theme_Translucent);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setCancelable(true);
					d.setContentView(R.layout.companylist);
					ListView listcompany = (ListView) d.findViewById(R.id.listcompany);
					listcompany.setAdapter(new companyadapter(MainActivity.this,company));
					listcompany.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {														
							TextView tvcompany = (TextView) arg1.findViewById(R.id.txtRingtone);							
							Log.i("Company", Extra.companyselection);
							Editor editor = sharedpreferences.edit();
							editor.putString("Company", tvcompany.getText().toString());
							editor.commit();							
							
							// Any non-empty company name turns the company icon on and satisfies
							// that part of the call button's check.
							Extra.companyselection = tvcompany.getText().toString();
							
							StorePreferenceValue();
							d.dismiss();
						}
					});
					
					d.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		imgScreen1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// Opens GridViewActivity on top of this screen without finishing it.
					Intent i=new Intent(MainActivity.this,GridViewActivity.class);
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		imgContact.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {										
					
					// A null projection returns every column, and each phone row is one entry, so
					// a contact with two numbers appears twice.
					Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
					// arrName and arrNumber are fields, filled again on every open of the contact
					// picker.
					arrName.clear();
					arrNumber.clear();
					while (phones.moveToNext())
					{
						String Name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));					  
						// Spaces are stripped from each number, e.g. "98 765 43210" becomes
						// "9876543210".
						String Number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "").trim();										
						arrName.add(Name);					 				    
						arrNumber.add(Number);					   
					}
					phones.close();
					
					d = new Dialog(MainActivity.this,android.R.style.Theme_Translucent);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setCancelable(true);
					d.setContentView(R.layout.contact_view);
					ListView listContact = (ListView) d.findViewById(R.id.listView1);
					listContact.setAdapter(new contactadapter(MainActivity.this,arrName,arrNumber));
					listContact.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {								
								
							TextView coName = (TextView) arg1.findViewById(R.id.textView1);
							TextView coNumber = (TextView) arg1.findViewById(R.id.textView2);
							// Values are read back from the tapped row's text views, not from
							// arrName and arrNumber by position. When StorePreferenceValue sets
							// the fields, the text watchers fire and write the same values into
							// Extra again.
							Extra.Name = coName.getText().toString();
							Extra.Number = coNumber.getText().toString();
							StorePreferenceValue();									
							d.dismiss();
						}
					});
					
					d.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		imgRecord1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// CLEAR_TOP together with finish() before startActivity ends this screen, so
					// returning from audiorecord does not come back to this instance.
					Intent i = new Intent(MainActivity.this, audiorecord.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i);
					}
				 catch (Exception e) {
					 e.printStackTrace();
				}
			}
		});

		imgPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// setAction replaces ACTION_PICK, so the intent goes out as ACTION_GET_CONTENT
					// with the images URI as its data; the crop and aspect extras ask for a square
					// 200 by 200 ratio from pickers that read them.
					i.setAction(Intent.ACTION_GET_CONTENT);
					i.putExtra("crop", "true");
					i.putExtra("aspectX", 200);
					i.putExtra("aspectY", 200);
					startActivityForResult(
							i, RESULT_LOAD_IMAGE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		makeacall.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi") @Override
			public void onClick(View arg0) {
				try {			
					
					Editor editor = sharedpreferences.edit();
					// These three keys are saved on every tap, before the check below, so they
					// persist even when the toast is shown.
					editor.putString("Photopath", Extra.Photopath);
					editor.putString("Name", edName.getText().toString());
					editor.putString("Number", edNumber.getText().toString());					
					editor.commit();
					
					// A call is scheduled only when every choice is non-empty: photo path, both
					// text fields, delay label, company, ringtone file path, and a nonzero
					// GridViewActivity.screenStyle. If any one is missing, only the toast is shown and
					// the activity stays open.
					if(Extra.Photopath.length()!=0 
							&& !edName.getText().toString().equals("")
							&& !edNumber.getText().toString().equals("")
							&& Extra.timeselection.length()!=0
							&& GridViewActivity.screenStyle!=0
							&& Extra.companyselection.length()!=0
							&& Extra.ringtonePath.length()!=0)
					{
						// At most one branch matches, since the labels are distinct. Each sets
						// Extra.timecall in milliseconds, e.g. "2 minute" gives 2 × 60 × 1000 =
						// 120000, and then starts a new CallDelayTask. A label outside these ten
						// starts no task.
						if(Extra.timeselection.equals("5 seconds"))
						{
							Extra.timecall=5000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("10 seconds"))
						{
							Extra.timecall=10000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("30 seconds"))
						{
							Extra.timecall=30000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("1 minute"))
						{
							Extra.timecall=60000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("2 minute"))
						{
							Extra.timecall=120000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("5 minute"))
						{
							Extra.timecall=300000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("10 minute"))
						{
							Extra.timecall=600000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("15 minute"))
						{
							Extra.timecall=900000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("30 minute"))
						{
							Extra.timecall=1800000;
							new CallDelayTask().execute();
						}
						if(Extra.timeselection.equals("1 hour"))
						{
							Extra.timecall=3600000;
							new CallDelayTask().execute();
						}						
						// These close this screen and the activities below it in the task right
						// away; the delay thread started above keeps running and later opens
						// Screen.
						finish();
						finishAffinity();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please Select All Data Properly", Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Does no background work: doInBackground returns null, and onPostExecute runs on the main
	 * thread and only starts a plain thread for the wait, so the main thread never blocks.
	 */
	private class CallDelayTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... args) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// waits for the chosen delay, then shows the incoming call screen
			Thread delayThread = new Thread() {

				@Override
				public void run() {
					// wait() needs this thread object's monitor, or it throws
					// IllegalMonitorStateException. An interrupt ends the wait early, and
					// showCallScreen() still runs.
					synchronized (this) {
						try {
							// Waits Extra.timecall milliseconds, which the call button sets to
							// between 5000 and 3600000.
							wait(Extra.timecall);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Runs on the delay thread, after the click handler has already finished this
					// activity.
					showCallScreen();
					
				}

			};	

				delayThread.start();
		}
	}
	
	/**
	 * Copies the shared Extra values into the views. An empty string or a zero screenStyle means "not
	 * chosen yet", so that field keeps its text and shows the off icon.
	 */
	private void StorePreferenceValue() {
		if (!Extra.Name
				.equals("")) {
			edName.setText(Extra.Name);
		}
		if (!Extra.Number
				.equals("")) {
			edNumber.setText(Extra.Number);
		}

		if (!Extra.Photopath
				.equals("")) {
			// decodeFile returns null for a path it can't decode, which leaves the photo view
			// empty.
			imgPhoto.setImageBitmap(BitmapFactory.decodeFile(Extra.Photopath));

		}
		
		if (Extra.ringtoneTitle
				.equals("")) {
			imgRingtone.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.off));
		} else {
			// The label text changes only when a ringtone title exists; with none, it keeps
			// whatever it showed before.
			txtRingtone.setText(Extra.ringtoneTitle);
			imgRingtone.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.on));
		}
		if (Extra.recordingfile
				.equals("")) {
			imgRecord.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_mic));
		} else {
			imgRecord.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_mic));
		}
		if (Extra.timeselection
				.equals("")) {
			imgTime.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.off));
		} else {
			imgTime.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.on));
			// Shows the label exactly as stored, e.g. "10 minute".
			txtviewtime.setText(Extra.timeselection);
		}
		
		if (Extra.companyselection
				.equals("")) {
			imgCompany.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.off));
		} else {
			imgCompany.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.on));
		}
		// screenStyle == 0 counts as no screen chosen, the same test the call button uses.
		if (GridViewActivity.screenStyle==0) {
			imgScreen.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.off));
		} else {
			imgScreen.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.on));
		}
	}
	
	void showAdMobFull() {
		// Creates a new interstitial on each call, so every picker open makes a fresh ad request.
		final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		
            interstitialAd.setAdUnitId(getString(R.string.ad_in_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();    
            interstitialAd.loadAd(adRequest);            
            // loadAd returns before loading finishes, so a fresh ad is normally not loaded at this
            // point and is shown from onAdLoaded below.
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }         

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if(interstitialAd.isLoaded())
                        interstitialAd.show();
                    
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The branch is chosen by resultCode, not requestCode: 20 is a custom result, and -1
		// (RESULT_OK) is what the image picker returns on success.
		if (resultCode == FINAL_SAVE) {
			boolean tofinish = data.getExtras().getBoolean("ToHome");
			if (tofinish) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			}
		}
		if (resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri = data.getData();
			System.gc();
			// The picked URI becomes a file path, stored as Extra.Photopath and later saved under
			// "Photopath" by the call button.
			imagepath = getPath(selectedImageUri);
			Extra.Photopath = imagepath;
			bitmap = BitmapFactory.decodeFile(imagepath);
			Bundle extras = data.getExtras();
			if (extras != null) {

				// A cropping picker may return a small bitmap in the "data" extra; it is shown
				// first and then replaced by the file bitmap below.
				Bitmap bm = (Bitmap) extras.getParcelable("data");
				imgPhoto.setImageBitmap(bm);
				isImgSelected = true;
				// for multiple touch
				imgPhoto.setOnTouchListener(new MultiTouchListener());
			}

			// If the file can't be decoded, bitmap is null and the view ends up empty, even when
			// an extras bitmap was set above.
			imgPhoto.setImageBitmap(bitmap);
		}
		
		// A result code of 1 takes this branch, which only shows the "data" bitmap and leaves
		// Extra.Photopath unchanged.
		if (resultCode == RESULT_LOAD_IMAGE) {
			
			Bundle extras = data.getExtras();
			if (extras != null) {

				Bitmap bm = (Bitmap) extras.getParcelable("data");
				imgPhoto.setImageBitmap(bm);
				isImgSelected = true;
				// for multiple touch
				imgPhoto.setOnTouchListener(new MultiTouchListener());
			}

			
		}
	}

	/**
	 * Resolves a content URI to a file path through the DATA column, reading only the first row.
	 * A provider that gives no path has the image copied into a file of this app, or "" when it
	 * can't be read.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle, which is why it is not closed
		// here.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		// getColumnIndex gives -1 when the provider has no DATA column, and the copy below is then
		// used.
		String path = column_index >= 0 ? cursor.getString(column_index) : null;
		if (path != null) {
			return path;
		}
		// Every copy goes to the same file name, so a new pick overwrites the previous copy and
		// the returned path stays the same.
		File copy = new File(getFilesDir(), "photo");
		try (InputStream in = getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(copy)) {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop; each chunk is at most
			// 8192 bytes.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return copy.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			// An empty path fails the call button's Photopath check, so no call can be scheduled
			// until another photo is picked.
			return "";
		}
	}

	@Override
	public void onError(Ad arg0, AdError arg1) {

	}

	@Override
	public void onAdLoaded(Ad arg0) {
		// Shows the Facebook interstitial as soon as it reports loaded, provided showFBFull has
		// created it.
		if (interstitial != null && interstitial.isAdLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onAdClicked(Ad arg0) {

	}
	protected void showCallScreen() {
		Intent i = new Intent(MainActivity.this, Screen.class);
		// CLEAR_TOP removes any activities above an existing Screen instance in the task; finish()
		// then ends this activity.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	private InterstitialAd interstitial;
	void showFBFull() {

		// Extra.fb_Intestitial is passed to the Facebook SDK as the placement id.
		interstitial = new InterstitialAd(MainActivity.this, Extra.fb_Intestitial);
		interstitial.setAdListener(this);
		interstitial.loadAd();
		
		// Right after loadAd the ad is normally not loaded yet; onAdLoaded above shows it once it
		// is.
		if (interstitial != null && interstitial.isAdLoaded()) {
			interstitial.show();
		}

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		
	}

	@Override
	public void onBackPressed() {
		// NEW_TASK together with CLEAR_TASK starts SplashActivity as the root of a fresh task,
		// removing this and any other activities in the old one, with the ToHome extra set to
		// true.
		Intent i = new Intent(MainActivity.this, SplashActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra("ToHome", true);
		startActivity(i);
		finish();
	}

	
}
