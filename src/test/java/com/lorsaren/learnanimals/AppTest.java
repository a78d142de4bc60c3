package com.lorsaren.learnanimals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Starts the app as a fresh process would and gives the tests a look at its files and artwork. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		General.Animale = 0;
		General.loop = null;
		General.First = false;
		General.FirstMenu = false;
		General.ShowRequest = true;
		General.language = null;
		General.FromGallery = null;
		// The looping music gets a long duration, each animal's sound half a second.
		media(R.raw.loop, 600000);
		for (int n = 0; n < General.MaxAnimals; n++) {
			media(context.getResources().getIdentifier("animal" + n, "raw", context.getPackageName()), 500);
		}
	}

	private static void media(int id, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.lorsaren.learnanimals/" + id),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	static MenuActivity startMenu() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	static File data(String name) {
		return new File(Environment.getExternalStorageDirectory(), "AppMaker/LearnAnimals/" + name);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(data(name).toPath()), "ISO-8859-1");
	}

	static void write(String name, byte... bytes) throws Exception {
		data(name).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(data(name))) {
			out.write(bytes);
		}
	}

	/** The resource name that a drawable was loaded from, e.g. bt_impara_en. */
	String art(Drawable drawable) {
		return context.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}

	static float music() {
		return shadowOf(General.loop).getLeftVolume();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
