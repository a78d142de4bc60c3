/*
 * Checks the menu screen. Starting it plays looping music, draws artwork for the saved language
 * and writes lingua. The language button cycles five languages. Buttons show pressed artwork while
 * touched. A rating prompt appears from the second start until it is dismissed for good. Learn,
 * gallery, exit and Back set the music volume and start or finish screens. The files under
 * external storage carry state from one start to the next within a test.
 */
package com.lorsaren.learnanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MenuActivityTest extends AppTest {

	@Test
	public void startPlaysLoopingMusicAndDrawsEnglishArtwork() throws Exception {
		MenuActivity menu = startMenu();

		assertTrue(General.loop.isPlaying());
		assertTrue(General.loop.isLooping());
		assertEquals("bt_impara_en", art(menu.impara.getBackground()));
		assertEquals("bt_gallery_en", art(menu.gallery.getBackground()));
		assertEquals("bt_lingua_en", art(menu.lingua.getBackground()));
		assertEquals("bt_exit_en", art(menu.esci.getBackground()));
		assertEquals("titolo_en", art(menu.title.getBackground()));
		assertEquals("votaora_en", art(menu.IVnow.getBackground()));
		// A fresh device has no lingua file, so the menu writes code 1, the English code.
		assertEquals("\1", read("lingua"));
		MediaPlayer first = General.loop;
		// A second start stops the previous music player before playing its own.
		startMenu();
		assertFalse(first.isPlaying());
	}

	@Test
	public void languageButtonCyclesSavesAndRedraws() throws Exception {
		MenuActivity menu = startMenu();
		// Starting from English at code 1, each click moves one step, so the saved codes follow (i
		// + 2) % 5: sp 2, fr 3, te 4, it 0, en 1, then sp 2 again.
		String[] cycle = {"sp", "fr", "te", "it", "en", "sp"};
		for (int i = 0; i < cycle.length; i++) {
			menu.lingua.performClick();
			assertEquals("titolo_" + cycle[i], art(menu.title.getBackground()));
			assertEquals("bt_impara_" + cycle[i], art(menu.impara.getBackground()));
			assertEquals((i + 2) % 5, read("lingua").charAt(0));
		}
		// Clearing the in-memory language makes the next menu read lingua from the file, which
		// still holds the sp code 2.
		General.language = null;
		assertEquals("bt_exit_sp", art(startMenu().esci.getBackground()));
	}

	@Test
	public void startFallsBackToEnglishForUnknownOrEmptyLingua() throws Exception {
		// Code 9 is outside 0 to 4 and an empty file holds no code. Both give English, and the
		// empty file is rewritten with code 1.
		write("lingua", "\11");
		assertEquals("titolo_en", art(startMenu().title.getBackground()));
		write("lingua", "");
		assertEquals("titolo_en", art(startMenu().title.getBackground()));
		assertEquals("\1", read("lingua"));
	}

	@Test
	public void pressedButtonShowsSuffix1Artwork() {
		MenuActivity menu = startMenu();
		Button[] buttons = {menu.impara, menu.gallery, menu.lingua, menu.esci};
		String[] names = {"bt_impara_en", "bt_gallery_en", "bt_lingua_en", "bt_exit_en"};
		for (int i = 0; i < buttons.length; i++) {
			// A down event at (1, 1) shows the name with 1 appended, and the matching up event
			// restores the plain artwork.
			buttons[i].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertEquals(names[i] + "1", art(buttons[i].getBackground()));
			buttons[i].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			assertEquals(names[i], art(buttons[i].getBackground()));
		}
	}

	static View prompt(MenuActivity menu) {
		return menu.findViewById(R.id.RLVota);
	}

	@Test
	public void ratingPromptComesFromSecondStartUntilDismissedForGood() throws Exception {
		// The first start hides the prompt but writes letto as 1, so the second start shows it.
		assertEquals(View.GONE, prompt(startMenu()).getVisibility());
		assertEquals("\1", read("letto"));
		MenuActivity menu = startMenu();
		assertEquals(View.VISIBLE, prompt(menu).getVisibility());
		// Later hides the prompt only for this start, so the next start shows it again. IVNogra
		// writes letto 0, and later starts keep the prompt hidden.
		menu.IVLater.performClick();
		assertEquals(View.GONE, prompt(menu).getVisibility());
		menu = startMenu();
		assertEquals(View.VISIBLE, prompt(menu).getVisibility());
		menu.IVNogra.performClick();
		assertEquals(View.GONE, prompt(menu).getVisibility());
		assertEquals("\0", read("letto"));
		assertEquals(View.GONE, prompt(startMenu()).getVisibility());
	}

	@Test
	public void nowOpensStoreAppOrElseWebPage() throws Exception {
		// At first only the web page intent resolves, so Now falls back to it. After the loop
		// registers a store activity for the market URI, the second pass opens that instead.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(view("http://play.google.com/store/apps/details?id="), store());
		// With this on, starting an activity requires the intent to resolve to a registered
		// activity.
		shadowOf(context).checkActivities(true);
		String[] opened = {"http://play.google.com/store/apps/details?id=", "market://details?id="};
		for (String page : opened) {
			// Each pass resets letto to 1 so the prompt is showing, and Now can be seen hiding it
			// and writing 0.
			write("letto", "\1");
			MenuActivity menu = startMenu();
			menu.IVnow.performClick();
			assertEquals(View.GONE, prompt(menu).getVisibility());
			assertEquals("\0", read("letto"));
			assertEquals(page + "com.lorsaren.learnanimals", shadowOf(menu).getNextStartedActivity().getDataString());
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(view("market://details?id="), store());
		}
	}

	static Intent view(String page) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(page + "com.lorsaren.learnanimals"));
	}

	/**
	 * Any package and class name will do; the entry only has to exist for the intent to resolve.
	 */
	static ResolveInfo store() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "Store";
		return info;
	}

	@Test
	public void learnOpensViewerWithMusicDownAndShowsInterstitial() {
		MenuActivity menu = startMenu();
		menu.impara.performClick();
		// Opening the viewer lowers the music to 0.2, and the viewer restores it on Back.
		assertEquals(0.2f, music(), 0);
		assertEquals(MainActivity.class.getName(), next(menu));
		// The interstitial's load callback is posted to the main looper, so idling lets it run and
		// show once, which logs exactly one line under the Ads tag.
		idle(10);
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void galleryOpensGridWithMusicDown() {
		MenuActivity menu = startMenu();
		menu.gallery.performClick();
		assertEquals(0.2f, music(), 0);
		assertEquals(GalleryActivity.class.getName(), next(menu));
	}

	@Test
	public void exitAndBackStopMusicAndClose() {
		MenuActivity menu = startMenu();
		// Exit and Back both stop the music and finish the menu.
		menu.esci.performClick();
		assertFalse(General.loop.isPlaying());
		assertTrue(menu.isFinishing());
		menu = startMenu();
		menu.onBackPressed();
		assertFalse(General.loop.isPlaying());
		assertTrue(menu.isFinishing());
	}
}
