/*
 * Checks the gallery reached from the menu's gallery button. Its grid holds 84 thumbnails, and
 * each cell carries the matching image and view id. Picking a cell finishes the gallery and starts
 * a viewer that shows and saves that animal. Back restores the music and reopens the menu.
 */
package com.lorsaren.learnanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryActivityTest extends AppTest {

	@Test
	public void showsThumbnailsAndOpensViewerOnPickedAnimal() throws Exception {
		// The saved 7 must lose to the picked 40, because the gallery sets FromGallery so the
		// viewer saves the pick instead of loading the file.
		write("posizione", "7");
		GalleryActivity gallery = open(GalleryActivity.class, R.id.Galleria);
		GridView grid = gallery.findViewById(R.id.gridview);
		assertEquals(84, grid.getAdapter().getCount());
		View cell = null;
		for (int p : new int[] {0, 40, 83}) {
			cell = grid.getAdapter().getView(p, null, grid);
			assertEquals("animal" + p + "s", art(((ImageView) cell).getDrawable()));
			assertEquals("GridImage" + (p + 1), context.getResources().getResourceEntryName(cell.getId()));
		}
		// The view passed is the cell for 83 left from the loop, but only position 40 reaches the
		// listener and becomes General.Animale.
		grid.performItemClick(cell, 40, 0);
		assertTrue(gallery.isFinishing());
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		MainActivity viewer = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		assertEquals("animal40", art(viewer.Img.getDrawable()));
		assertEquals("40", read("posizione"));
	}

	@Test
	public void backRestoresMusicAndReopensMenu() {
		GalleryActivity gallery = open(GalleryActivity.class, R.id.Galleria);
		gallery.onBackPressed();
		assertEquals(1f, music(), 0);
		assertEquals(MenuActivity.class.getName(), next(gallery));
		assertTrue(gallery.isFinishing());
	}
}
