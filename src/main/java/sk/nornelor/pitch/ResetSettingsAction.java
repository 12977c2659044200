/*
 * Yes/no confirmation that wipes every stored preference, then refreshes all settings rows so they
 * show their defaults.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;

class ResetSettingsAction extends DialogContent {

	final SettingsActivity activity;

	ResetSettingsAction(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override Object getMessage() { return R.string.reset_settings; }
	@Override Object getTitleRes() { return R.string.action_settings; }
	@Override Object getPositiveRes() { return R.string.btn_yes; }
	@Override Object getNegativeRes() { return R.string.btn_no; }

	@Override void onPositive() {
		final SharedPreferences.Editor editor = Preferences.prefs.edit();
		editor.clear();
		// commit() writes synchronously, so the refresh below already reads the cleared values.
		editor.commit();
		activity.refreshItems(0, activity.adapter.items.length, true);
	}
}
