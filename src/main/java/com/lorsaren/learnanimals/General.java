/*
 * Holds process-wide static state that the activities share: the current animal index, the animal
 * count, the background loop player, the language code and the screen flags.
 */
package com.lorsaren.learnanimals;

import android.media.MediaPlayer;

public class General {

	static public int Animale;
	static public int MaxAnimals = 84;
	static public boolean movingInApp;
	static public MediaPlayer loop;
	static public Boolean First = false;
	static public Boolean FirstMenu = false;
	static public Boolean ShowRequest = true;
	static public String language;
	static public Boolean FromGallery = false;

}
