/*
 * Shows the orientation names as a radio list with the stored "orientation" choice selected.
 * Tapping a row saves its position and closes the dialog at once.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;
import android.view.View;

class OrientationPreference extends SelectionController {

	final SettingsActivity activity;
	private final int index;

	OrientationPreference(final SettingsActivity activity, final int idx) {
		this.activity = activity;
		index = idx;
	}

	@Override public void onItemToggled(final int position, final long id) {
		final SharedPreferences.Editor editor = Preferences.prefs.edit();
		// The row position itself is the stored value, so the order of R.array.orientation decides
		// what each number means; the default is 2.
		editor.putInt("orientation", position);
		if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else editor.commit();
		dialog.finish();
		activity.refreshItems(index, index + 1, true);
	}

	@Override public void onShow() {
		final String[] names = activity.resources.getStringArray(R.array.orientation);
		final int orientation = Preferences.prefs.getInt("orientation", 2);

		ListItem item;
		final ListItem[] items = new ListItem[names.length];

		for (int i = 0; i < items.length; i++) {
			item = ListItem.createInfo(names[i], i);
			item.flags = ListItem.F_RADIO;
			if (i == orientation) item.flags |= ListItem.F_SELECTED;
			items[i] = item;
		}

		dialog.setInfoAdapter(new SectionListAdapter(dialog, items));
		// The button panel is hidden because a tap already saves and closes.
		dialog.buttonPanel.setVisibility(View.GONE);
	}
}
