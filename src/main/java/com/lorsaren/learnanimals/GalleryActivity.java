package com.lorsaren.learnanimals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of all animal thumbnails; tapping one opens the viewer on that animal.
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		GridView gridview = findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// MainActivity saves this index as the position instead of loading the old one.
				General.Animale = position;
				General.FromGallery = true;
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Restores full loop volume and reopens the menu, as the viewer's Back does.
		if (General.loop != null) {
			General.loop.setVolume(1f, 1f);
		}
		Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}
}
