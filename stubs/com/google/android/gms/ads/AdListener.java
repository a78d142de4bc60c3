// Stand-in for the ads library's AdListener: no ad service is rebuilt here (see README).
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
