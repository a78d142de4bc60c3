/*
 * Supplies the thumbnail grid with one ImageView per animal, MaxAnimals views in all. Each view's
 * drawable and view id are looked up by name at runtime from its position.
 */
package com.lorsaren.learnanimals;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	float scale;

	public ImageAdapter(Context c) {
		mContext = c;
		scale = mContext.getResources().getDisplayMetrics().density; // Scale
	}

	@Override
	public int getCount() {
		// The count follows General.MaxAnimals, so while it is 84, positions run from 0 to 83.
		return General.MaxAnimals;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A new view is sized to 100 by 77 dp, converted to pixels with the screen density. A
		// recycled view keeps that setup and only gets a new image and id.
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			int ImageW = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 100, mContext.getResources()
							.getDisplayMetrics());
			int ImageH = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 77, mContext.getResources()
							.getDisplayMetrics());
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ImageW, ImageH));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		// Position 0 looks up drawable animal0s and id GridImage1: the drawable name counts from
		// zero and the id name counts from one.
		String idfind = "animal" + Integer.toString(position) + "s";
		int Idfounded = mContext.getResources().getIdentifier(idfind,
				"drawable", mContext.getPackageName());
		imageView.setImageResource(Idfounded);
		String idfind1 = "GridImage" + (position + 1);
		int idx = mContext.getResources().getIdentifier(idfind1, "id",
				mContext.getPackageName());
		imageView.setId(idx);
		return imageView;
	}

}
