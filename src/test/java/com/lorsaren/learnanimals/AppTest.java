package com.lorsaren.learnanimals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import java.nio.file.Files;
import java.time.Duration;

/** Each test starts as a fresh process on a fresh device would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	Application context = RuntimeEnvironment.getApplication();
	static final Boolean FROM_GALLERY = General.FromGallery; // as a new process has it

	@Before
	public void freshProcess() {
		General.Animale = 0;
		General.ShowRequest = true;
		General.language = null;
		General.FromGallery = FROM_GALLERY;
		General.loop = null;
		// The music lasts ten minutes, each animal's sound half a second.
		for (int n = -1; n < General.MaxAnimals; n++) {
			int id = n < 0 ? R.raw.loop : context.getResources().getIdentifier("animal" + n, "raw", context.getPackageName());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lorsaren.learnanimals/" + id),
					new ShadowMediaPlayer.MediaInfo(n < 0 ? 600000 : 500, 0));
		}
	}

	static MenuActivity startMenu() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** The screen that a menu button opens, started with the intent that the menu sends. */
	static <T extends Activity> T open(Class<T> screen, int button) {
		MenuActivity menu = startMenu();
		menu.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** The class of the activity that the given one started last. */
	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static File data(String name) {
		return new File(Environment.getExternalStorageDirectory(), "AppMaker/LearnAnimals/" + name);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(data(name).toPath()), "ISO-8859-1");
	}

	static void write(String name, String content) throws Exception {
		data(name).getParentFile().mkdirs();
		Files.write(data(name).toPath(), content.getBytes("ISO-8859-1"));
	}

	/** The name of the resource that a drawable was loaded from, e.g. bt_impara_en. */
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
