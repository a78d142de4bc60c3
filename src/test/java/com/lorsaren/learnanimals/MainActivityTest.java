/*
 * Drives the animal viewer opened through the menu's learn button. It checks the picture and name
 * shown from the saved position and language files, and forward and back steps that wrap and
 * rewrite posizione. It also covers the animal sound, which lowers the music until the sound ends
 * or the user steps, and the gallery and Back exits.
 */
package com.lorsaren.learnanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainActivityTest extends AppTest {

	/**
	 * Each call starts a new menu and follows its learn intent, so the viewer reads posizione
	 * afresh.
	 */
	static MainActivity startViewer() {
		return open(MainActivity.class, R.id.Impara);
	}

	@Test
	public void showsAnimalPictureNameInLanguageAndBanner() throws Exception {
		write("lingua", "\3");
		write("posizione", "5");
		MainActivity viewer = startViewer();
		assertEquals("animal5", art(viewer.Img.getDrawable()));
		assertEquals(context.getString(R.string.animal5_fr), viewer.Name.getText().toString());
		assertTrue(((ViewGroup) viewer.findViewById(R.id.RLadd)).getChildAt(0) instanceof AdView);
		// An unknown language code makes trovaecambia fall back to the English name of the same
		// animal.
		General.language = "xx";
		viewer.trovaecambia();
		assertEquals(context.getString(R.string.animal5_en), viewer.Name.getText().toString());
	}

	@Test
	public void stepsWrapSavePositionAndNextViewerResumes() throws Exception {
		// From the last index 83, forward wraps to 0, and two backs from 0 land on 83 and then 82.
		write("posizione", "83");
		MainActivity viewer = startViewer();
		viewer.findViewById(R.id.BT_fw).performClick();
		assertEquals("animal0", art(viewer.Img.getDrawable()));
		assertEquals("0", read("posizione"));
		viewer.findViewById(R.id.BT_back).performClick();
		viewer.findViewById(R.id.BT_back).performClick();
		assertEquals("82", read("posizione"));
		assertEquals("animal82", art(startViewer().Img.getDrawable()));
		// A position that does not parse as a number starts the viewer at animal 0.
		write("posizione", "4a");
		assertEquals("animal0", art(startViewer().Img.getDrawable()));
	}

	@Test
	public void tappingPicturePlaysSoundWithMusicDownUntilItEndsOrSteps() {
		MainActivity viewer = startViewer();
		viewer.Img.performClick();
		assertTrue(viewer.verso.isPlaying());
		// While the sound plays, the music sits at 0.1. After 600 ms, past the 500 ms sound length
		// set in freshProcess, it returns to 0.2, the level the menu left it at.
		assertEquals(0.1f, music(), 0);
		idle(600);
		assertEquals(0.2f, music(), 0);
		viewer.Img.performClick();
		// The sound is kept before stepping because stepping forward releases that player,
		// reaching state END, and leaves the music at 0.2.
		MediaPlayer sound = viewer.verso;
		viewer.findViewById(R.id.BT_fw).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		assertEquals(0.2f, music(), 0);
	}

	@Test
	public void restoredViewerWorksWithoutMenu() {
		// Built straight, with no menu started first, the viewer must still play a tap's sound,
		// let it end and send Back to the menu.
		MainActivity viewer = Robolectric.buildActivity(MainActivity.class).setup().get();
		viewer.Img.performClick();
		idle(600);
		viewer.onBackPressed();
		assertEquals(MenuActivity.class.getName(), next(viewer));
	}

	@Test
	public void galleryButtonStopsSoundAndBackReopensMenu() {
		MainActivity viewer = startViewer();
		viewer.Img.performClick();
		viewer.findViewById(R.id.BT_gallery).performClick();
		assertFalse(viewer.verso.isPlaying());
		assertEquals(GalleryActivity.class.getName(), next(viewer));
		assertTrue(viewer.isFinishing());
		viewer = startViewer();
		viewer.onBackPressed();
		// Back lifts the music from the 0.2 the menu set to full volume.
		assertEquals(1f, music(), 0);
		assertEquals(MenuActivity.class.getName(), next(viewer));
		assertTrue(viewer.isFinishing());
	}
}
