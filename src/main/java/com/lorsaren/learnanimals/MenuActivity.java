/*
 * Builds the start menu. Before the layout is set, it restores the language code and the
 * rating-request flag from files on external storage; it then restarts the shared background loop
 * in General. Each button and overlay image takes its background from a drawable named by a prefix
 * plus the language code, with a trailing 1 for the pressed look, so LoadScreen must run again
 * after the language changes. Both settings are stored as single bytes: LoadLan and LoadRead read
 * them, and SaveLan and SaveRead write them.
 */
package com.lorsaren.learnanimals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MenuActivity extends Activity {

	ImageView IVnow;
	ImageView IVLater;
	ImageView IVNogra;
	ImageView IVrichiesta;
	ImageView title;
	Button impara;
	Button gallery;
	Button lingua;
	Button esci;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both loads only set General fields, which the screen setup below reads, so they can run
		// before the layout exists.
		LoadLan();

		LoadRead();

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		// General.loop is shared; other screens change its volume, the exit paths stop it, and a
		// new menu (e.g. on rotation) releases the previous one.
		if (General.loop != null) {
			General.loop.release();
		}
		General.loop = MediaPlayer.create(this, R.raw.loop);
		General.loop.setLooping(true);
		General.loop.start();

		// Declared final so the overlay listeners below can hide it.
		final RelativeLayout richiesta = findViewById(R.id.RLVota);
		IVrichiesta = findViewById(R.id.IVrichiesta);
		IVLater = findViewById(R.id.IVLater);
		IVNogra = findViewById(R.id.IVNogra);
		IVnow = findViewById(R.id.IVNow);

		title = findViewById(R.id.Titolo);
		impara = findViewById(R.id.Impara);
		impara.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With language en, pressing shows bt_impara_en1 and releasing shows bt_impara_en.
				// Returning false lets the click listener still fire.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					ChangeButtonBack(impara, "bt_impara_" + General.language
							+ "1");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					ChangeButtonBack(impara, "bt_impara_" + General.language);

				}
				return false;
			}

		});

		impara.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared so that MainActivity loads the saved index from the file instead of
				// keeping the one in memory. The loop drops to 0.2 to sit under the animal sounds.
				General.FromGallery = false;
				General.loop.setVolume(0.2f, 0.2f);
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
				// The interstitial is requested after the next screen starts and shows once it has
				// loaded.
				AdBig();
			}
		});

		gallery = findViewById(R.id.Galleria);
		gallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					ChangeButtonBack(gallery, "bt_gallery_" + General.language
							+ "1");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					ChangeButtonBack(gallery, "bt_gallery_" + General.language);

				}
				return false;
			}

		});
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the learn button, this one leaves FromGallery unchanged.
				General.loop.setVolume(0.2f, 0.2f);
				Intent intent = new Intent(getApplicationContext(),
						GalleryActivity.class);
				startActivity(intent);

			}
		});

		lingua = findViewById(R.id.Lingua);
		lingua.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					ChangeButtonBack(lingua, "bt_lingua_" + General.language
							+ "1");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					ChangeButtonBack(lingua, "bt_lingua_" + General.language);

				}
				return false;
			}

		});
		lingua.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cycles through it, en, sp, fr and te, then back to it; any other value also goes
				// to it. The choice is saved, then every background that depends on the language
				// is reloaded.
				if (General.language == "it") {
					General.language = "en";
				} else if (General.language == "en") {
					General.language = "sp";
				} else if (General.language == "sp") {
					General.language = "fr";
				} else if (General.language == "fr") {
					General.language = "te";
				} else {
					General.language = "it";
				}
				SaveLan();
				LoadScreen();
			}
		});

		esci = findViewById(R.id.Exit);
		esci.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					ChangeButtonBack(esci, "bt_exit_" + General.language + "1");

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					ChangeButtonBack(esci, "bt_exit_" + General.language);

				}
				return false;
			}

		});

		esci.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loop is stopped and released before finishing, so no music outlives the menu
				// on exit.
				General.loop.stop();
				General.loop.release();
				finish();

			}
		});

		// A language that is null or unknown, as after an out-of-range read, falls back to en so
		// that LoadScreen finds drawable names that exist.
		if (General.language == "it" || General.language == "en"
				|| General.language == "sp" || General.language == "fr"
				|| General.language == "te") {
			LoadScreen();
		} else {
			General.language = "en";
			LoadScreen();
		}

		// The rating overlay is wired up and made visible only while ShowRequest is true.
		if (General.ShowRequest == true) {

			IVLater.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Later hides the overlay for the rest of the process only, because nothing is
					// saved; the next launch reads the file again.
					General.ShowRequest = false;
					richiesta.setVisibility(View.GONE);

				}
			});

			IVNogra.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// No thanks saves 0, so LoadRead keeps the overlay hidden on later launches.
					General.ShowRequest = false;
					SaveRead();
					richiesta.setVisibility(View.GONE);

				}
			});

			IVnow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					General.ShowRequest = false;
					SaveRead();
					richiesta.setVisibility(View.GONE);

					// open the store app, or the store web page if no store app is installed
					String appPackageName = getPackageName();
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
					}

				}
			});

			richiesta.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * For language fr, this sets bt_impara_fr, bt_gallery_fr, bt_lingua_fr, bt_exit_fr, titolo_fr,
	 * votaci_fr, later_fr, nograzie_fr and votaora_fr.
	 */
	void LoadScreen() {
		String nome = "bt_impara_" + General.language;
		ChangeButtonBack(impara, nome);
		nome = "bt_gallery_" + General.language;
		ChangeButtonBack(gallery, nome);
		nome = "bt_lingua_" + General.language;
		ChangeButtonBack(lingua, nome);
		nome = "bt_exit_" + General.language;
		ChangeButtonBack(esci, nome);
		nome = "titolo_" + General.language;
		ChangeImageViewBack(title, nome);
		nome = "votaci_" + General.language;
		ChangeImageViewBack(IVrichiesta, nome);
		nome = "later_" + General.language;
		ChangeImageViewBack(IVLater, nome);
		nome = "nograzie_" + General.language;
		ChangeImageViewBack(IVNogra, nome);
		nome = "votaora_" + General.language;
		ChangeImageViewBack(IVnow, nome);
	}

	/**
	 * getIdentifier returns 0 for a name that does not exist, and a background resource of 0
	 * clears the background instead of failing.
	 */
	void ChangeImageViewBack(ImageView v, String nome) {
		int Idfounded = getResources().getIdentifier(nome, "drawable",
				getPackageName());
		v.setBackgroundResource(Idfounded);
	}

	void ChangeButtonBack(Button v, String nome) {
		int Idfounded = getResources().getIdentifier(nome, "drawable",
				getPackageName());
		v.setBackgroundResource(Idfounded);
	}

	private InterstitialAd interstitial;

	/**
	 * Shows the interstitial as soon as it finishes loading.
	 */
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

	/* Lingua */
	void LoadLan() {
		// Reads one byte from lingua, where 0 to 4 map to it, en, sp, fr and te, the same codes
		// SaveLan writes. An empty file gives -1, which fails the digit test, so en is set and
		// saved. A byte of 5 or more passes the test but matches no branch, which leaves the
		// language unchanged. A missing file is caught, and en is set and saved.
		File percorso = new File(Environment.getExternalStorageDirectory()
				+ "/AppMaker/LearnAnimals");
		if (!percorso.exists()) {
			percorso.mkdirs();
		}
		try {
			try {
				FileInputStream fis = new FileInputStream(percorso + "/lingua");
				int ch;
				ch = fis.read();

				String ling = Integer.toString(ch);
				Log.d("Leggi", "Len: " + ling);
				if (ling.matches("[0-9]+")) {

				} else {
					General.language = "en";
					SaveLan();
					ling = "1";
				}

				if (ling == "0" || ch == 0) {
					General.language = "it";
				} else if (ling == "1" || ch == 1) {
					General.language = "en";
				} else if (ling == "2" || ch == 2) {
					General.language = "sp";
				} else if (ling == "3" || ch == 3) {
					General.language = "fr";
				} else if (ling == "4" || ch == 4) {
					General.language = "te";
				}

				fis.close();
			} catch (Exception e) {
				General.language = "en";
				SaveLan();
			}
		} catch (Exception exc) {
			System.out.println(exc);
		}

	}

	void SaveLan() {
		File percorso = new File(Environment.getExternalStorageDirectory()
				+ "/AppMaker/LearnAnimals");
		if (!percorso.exists()) {
			percorso.mkdirs();
		}
		int val;
		// Any code other than it, en, sp or fr is stored as 4.
		if (General.language == "it") {
			val = 0;
		} else if (General.language == "en") {
			val = 1;
		} else if (General.language == "sp") {
			val = 2;
		} else if (General.language == "fr") {
			val = 3;
		} else {
			val = 4;
		}
		try {
			FileOutputStream fos = new FileOutputStream(percorso + "/lingua");
			fos.write(val);
			fos.close();

		} catch (Exception exc) {
			System.out.println(exc);
		}

	}

	/* Menu State */
	void SaveRead() {
		// Stores one byte: 0 when ShowRequest is false, and 1 otherwise.
		File percorso = new File(Environment.getExternalStorageDirectory()
				+ "/AppMaker/LearnAnimals");
		if (!percorso.exists()) {
			percorso.mkdirs();
		}
		int val;
		if (General.ShowRequest == false) {
			val = 0;
		} else {
			val = 1;
		}
		try {
			FileOutputStream fos = new FileOutputStream(percorso + "/letto");
			fos.write(val);
			fos.close();

		} catch (Exception exc) {
			System.out.println(exc);
		}

	}

	/**
	 * Byte 0 turns the request off. A byte of 1, any other byte, or an empty file leaves it on,
	 * and an empty file also rewrites 1. When the file is missing, 1 is saved for the next launch
	 * but ShowRequest is set to false, so the overlay does not show on this launch.
	 */
	void LoadRead() {
		File percorso = new File(Environment.getExternalStorageDirectory()
				+ "/AppMaker/LearnAnimals");
		if (!percorso.exists()) {
			percorso.mkdirs();
		}
		try {
			try {
				FileInputStream fis = new FileInputStream(percorso + "/letto");
				int ch;
				ch = fis.read();

				String letto = Integer.toString(ch);
				Log.d("Leggi", "Read: " + letto);
				if (letto.matches("[0-9]+")) {

				} else {
					General.ShowRequest = true;
					SaveRead();
					letto = "1";
				}

				if (letto == "1" || ch == 1) {
					General.ShowRequest = true;
				} else if (letto == "0" || ch == 0) {
					General.ShowRequest = false;
				} else {
					General.ShowRequest = true;
				}

				fis.close();
			} catch (Exception e) {
				General.ShowRequest = true;
				SaveRead();
				General.ShowRequest = false;
			}
		} catch (Exception exc) {
			System.out.println(exc);
		}

	}

	@Override
	public void onBackPressed() {
		// Stops the loop without releasing it; the next menu creation releases and replaces it.
		General.loop.stop();
		super.onBackPressed();
	}

}
