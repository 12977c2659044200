/*
 * Lets the user pick the delay stored under "delay" in milliseconds on a slider that counts
 * half-seconds.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;

class DelayPreference extends SelectionController {

	final SettingsActivity activity;
	private final int index;

	DelayPreference(final SettingsActivity activity, final int idx) {
		this.activity = activity;
		index = idx;
	}

	@Override public void showCount(final int n) {
		dialog.messageView.setText(activity.formatSeconds((float)n/2));
	}

	@Override public void onShow() {
		// Range 1 to 30 half-seconds; the default 2000 ms becomes 2000/500 = 4, and showCount
		// labels it as 2 seconds.
		dialog.setRange(1, 30, Preferences.prefs.getInt("delay", 2000) / 500);
	}

	@Override public void onHide() {
		final SharedPreferences.Editor editor = Preferences.prefs.edit();
		// Stores the slider value in milliseconds, e.g. 3 becomes 1500; apply() exists only from
		// Gingerbread on, so older systems use commit().
		editor.putInt("delay", dialog.getValue() * 500);
		if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else editor.commit();
		activity.refreshItems(index, index + 1, true);
	}

}
