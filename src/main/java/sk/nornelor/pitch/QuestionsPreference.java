/*
 * Lets the user pick the number of questions on a slider from 5 to 50, default 30. When the dialog
 * hides, it stores the raw slider value under "questions" and refreshes that settings row.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;

class QuestionsPreference extends SelectionController {

	final SettingsActivity activity;
	private final int index;

	QuestionsPreference(final SettingsActivity activity, final int idx) {
		this.activity = activity;
		index = idx;
	}

	@Override public void onShow() {
		dialog.setRange(5, 50, Preferences.prefs.getInt("questions", 30));
	}

	@Override public void onHide() {
		final SharedPreferences.Editor editor = Preferences.prefs.edit();
		editor.putInt("questions", dialog.getValue());
		if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else editor.commit();
		activity.refreshItems(index, index + 1, true);
	}

}
