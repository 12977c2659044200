/*
 * Re-lays out the main activity's keys on every global layout pass of the view tree.
 */
package sk.nornelor.pitch;

import android.view.ViewTreeObserver;

class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainActivity activity;

	MainLayoutListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override public void onGlobalLayout() {
		activity.layoutKeys();
	}
}
