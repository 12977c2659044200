/*
 * Edits the "octaves" bit mask through seven checkboxes labelled 1 to 7, loading it when the
 * dialog shows and saving it when the dialog hides, then refreshing its settings row.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;

class OctavesPreference extends SelectionController {

	final SettingsActivity activity;
	private final int index;

	OctavesPreference(final SettingsActivity activity, final int idx) {
		this.activity = activity;
		index = idx;
	}

	@Override public void onShow() {
		// The default 127 has all seven low bits set, so every octave starts checked.
		final int octaves = Preferences.prefs.getInt("octaves", 127);

		ListItem item;
		final ListItem[] items = new ListItem[7];

		for (int i = 0; i < items.length; i++) {
			item = ListItem.createInfo("" + (i + 1), i);
			item.flags = ListItem.F_CHECKBOX;
			if ((octaves & (1 << i)) > 0) item.flags |= ListItem.F_CHECKED;
			items[i] = item;
		}
		dialog.setInfoAdapter(new SectionListAdapter(dialog, items));
	}

	@Override public void onHide() {
		int octaves = 0;
		for (int i = 0; i < dialog.adapter.items.length; i++)
			if ((dialog.adapter.items[i].flags & ListItem.F_CHECKED) > 0)
				octaves = octaves | (1 << i);

		// With nothing checked, the mask falls back to all seven octaves.
		if (octaves == 0) octaves = 127;

		final SharedPreferences.Editor editor = Preferences.prefs.edit();
		editor.putInt("octaves", octaves);
		if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else editor.commit();
		activity.refreshItems(index, index + 1, true);
	}
}
