/*
 * Shows one animal at a time: its picture, its name in the current language and, on tap, its
 * sound. Back and forward buttons wrap around the MaxAnimals range. The index lives in
 * General.Animale and is written to a file on external storage after each move, and trovaecambia
 * redraws the screen from it. Playing a sound lowers the shared background loop, and the
 * completion listener or versoStop raises it again.
 */
package com.lorsaren.learnanimals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MainActivity extends Activity {

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	ImageView Img;
	TextView Name;
	MediaPlayer verso;
	MediaPlayer.OnCompletionListener versoFinito;
	/**
	 * True only while verso holds a sound found for the current animal; versoStop checks it before
	 * stopping anything.
	 */
	Boolean versotrovato;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When arriving from the gallery, the in-memory index is kept and written to disk. The
		// flag is then cleared, so the next creation reads the file again.
		if (!General.FromGallery) {
			LoadPos();
		} else {
			General.FromGallery = false;
			SavePos();
		}

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		versotrovato = false;

		// Starts with the animal0 sound so that verso is not null before trovaecambia replaces it.
		verso = MediaPlayer.create(this, R.raw.animal0);
		// When the sound ends, the background loop goes back to 0.2; trovaecambia gives each new
		// player the same listener.
		verso.setOnCompletionListener(versoFinito = new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (General.loop != null) {
					General.loop.setVolume(0.2f, 0.2f);
				}

			}
		});

		Name = findViewById(R.id.name);
		Img = findViewById(R.id.img);
		trovaecambia();

		/* LISTENERS */
		Button buttonback = findViewById(R.id.BT_back);
		buttonback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				versoStop();
				// Wraps backwards: from index 0, the previous animal is MaxAnimals - 1, which is
				// 83.
				if (General.Animale > 0) {
					General.Animale = General.Animale - 1;
				} else {
					General.Animale = General.MaxAnimals - 1;
				}
				SavePos();
				trovaecambia();
			}
		});

		Button buttonfw = findViewById(R.id.BT_fw);
		buttonfw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				versoStop();
				// Wraps forwards: from 83, the next index is 0.
				if (General.Animale < General.MaxAnimals - 1) {
					General.Animale = General.Animale + 1;
				} else {
					General.Animale = 0;
				}
				SavePos();
				trovaecambia();
			}
		});

		Button buttongallery = findViewById(R.id.BT_gallery);
		buttongallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				versoStop();
				Intent intent = new Intent(getApplicationContext(),
						GalleryActivity.class);
				startActivity(intent);
				finish();
			}
		});

		Img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loop drops to 0.1 for as long as the sound plays. A tap while the sound is
				// playing is ignored instead of restarting it.
				if (verso != null) {
					if (verso.isPlaying() != true) {
						if (General.loop != null) {
							General.loop.setVolume(0.1f, 0.1f);
						}
						verso.start();
					}
				}
			}
		});

		Banner();

		if (General.First != true) {
			General.First = true;
		}
	}

	/**
	 * Builds resource names from the index. For 5, it loads drawable animal5, raw animal5 and
	 * string animal5_<language>, using en for any language outside the five codes. When a raw
	 * sound exists, the old player is released before the new one is created. When none exists,
	 * the previous player is kept and versotrovato stays false.
	 */
	void trovaecambia() {
		String idfind = "animal" + Integer.toString(General.Animale);
		int Idfounded = getResources().getIdentifier(idfind, "drawable",
				getPackageName());
		Img.setImageResource(Idfounded);
		versotrovato = false;
		Idfounded = getResources().getIdentifier(idfind, "raw",
				getPackageName());
		if (Idfounded != 0) { // se valore verso esiste
			verso.release();
			verso = MediaPlayer.create(this, Idfounded);
			verso.setOnCompletionListener(versoFinito);
			versotrovato = true;
		}
		if (General.language == "it" || General.language == "en"
				|| General.language == "sp" || General.language == "fr"
				|| General.language == "te") {
			idfind = idfind + "_" + General.language;

		} else {
			idfind = idfind + "_en";
		}
		Log.d("Check", idfind);
		Idfounded = getResources().getIdentifier(idfind, "string",
				getPackageName());
		Name.setText(Idfounded);
	}

	/**
	 * Stopping a player does not fire the completion listener, so the loop volume is restored here
	 * by hand.
	 */
	void versoStop() {
		if (versotrovato == true) {
			if (verso != null) {
				if (verso.isPlaying() == true) {
					if (General.loop != null) {
						General.loop.setVolume(0.2f, 0.2f);
					}
					verso.stop();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the image and frees the sound player when the screen is destroyed.
		Img.setImageDrawable(null);
		verso.release();

	}

	/* Load LastPos */

	void LoadPos() {
		// Reads the whole posizione file as characters. Text made only of digits, such as 12,
		// becomes the index. Anything else, including an empty file, first writes the current
		// index back and then uses 0. A missing file, or a digit string too long for an int, lands
		// in the catch, which sets 0 and saves it.
		File percorso = new File(Environment.getExternalStorageDirectory()
				+ "/AppMaker/LearnAnimals");
		if (!percorso.exists()) {
			percorso.mkdirs();
		}
		try {
			try {
				FileInputStream fis = new FileInputStream(percorso
						+ "/posizione");
				StringBuilder build = new StringBuilder();
				int ch;

				while ((ch = fis.read()) != -1)

				{
					build.append((char) ch);
				}

				String pos = build.toString();
				if (pos.matches("[0-9]+")) {

				} else {
					SavePos();
					pos = "0";
				}
				General.Animale = Integer.parseInt(pos);
				fis.close();
			} catch (Exception e) {
				General.Animale = 0;
				SavePos();
			}
		} catch (Exception exc) {
			System.out.println(exc);
		}

	}

	/**
	 * Writes the index as decimal text with no newline, which is the format LoadPos parses. The
	 * folder is created first if needed.
	 */
	void SavePos() {
		File percorso = new File(Environment.getExternalStorageDirectory()
				+ "/AppMaker/LearnAnimals");
		if (!percorso.exists()) {
			percorso.mkdirs();
		}
		String val = Integer.toString(General.Animale);
		try {
			FileOutputStream fos = new FileOutputStream(percorso + "/posizione");
			fos.write(val.getBytes());
			fos.close();

		} catch (Exception exc) {
			System.out.println(exc);
		}

	}

	/* Ads Specifics */

	private InterstitialAd interstitial;

	public void AdBig() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

		// Create an ad request.
		AdRequest adRequest2 = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest2);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();

			}
		});
	}

	private AdView adView;

	/**
	 * Adds a smart banner to RLadd and brings that layout to the front so the banner draws over
	 * the content. Ads are requested with the emulator and this device registered as test devices.
	 */
	public void Banner() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		RelativeLayout layout = findViewById(R.id.RLadd);
		layout.bringToFront();
		layout.addView(adView);
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(deviceid).build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// Raises the loop back to full volume and opens the menu before this screen closes.
		verso.stop();
		if (General.loop != null) {
			General.loop.setVolume(1f, 1f);
		}
		Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(intent);
		super.onBackPressed();

	}
}
