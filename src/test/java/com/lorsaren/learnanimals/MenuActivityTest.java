package com.lorsaren.learnanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
	}
}
