/*
 * Edits the "instrument" setting as a bit mask with one checkbox per instrument folder. The mask
 * is read into checked items when the dialog shows, and rebuilt and saved when it hides.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;

class InstrumentPreference extends SelectionController {

	final SettingsActivity activity;
	private final String[] names;
	private final int index;

	InstrumentPreference(final SettingsActivity activity, final String[] names, final int idx) {
		this.activity = activity;
		this.names = names;
		index = idx;
	}

	@Override public void onShow() {
		// Bit i marks instrument i, so the default 1 checks only the first and a mask of 5 checks
		// the first and third; names needs at least as many entries as
		// SoundPlayer.INSTRUMENT_DIRS.
		final int instruments = Preferences.prefs.getInt("instrument", 1);

		ListItem item;
		final ListItem[] items = new ListItem[SoundPlayer.INSTRUMENT_DIRS.length];

		for (int i = 0; i < items.length; i++) {
			item = ListItem.createInfo(names[i], i);
			item.flags = ListItem.F_CHECKBOX;
			if ((instruments & (1 << i)) > 0) item.flags |= ListItem.F_CHECKED;
			items[i] = item;
		}
		dialog.setInfoAdapter(new SectionListAdapter(dialog, items));
	}

	@Override public void onHide() {
		int instruments = 0;
		// Rebuilt from scratch, so each unchecked box clears its bit.
		for (int i = 0; i < dialog.adapter.items.length; i++)
			if ((dialog.adapter.items[i].flags & ListItem.F_CHECKED) > 0)
				instruments = instruments | (1 << i);

		final SharedPreferences.Editor editor = Preferences.prefs.edit();

		editor.putInt("instrument", instruments);
		if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else editor.commit();
		activity.refreshItems(index, index + 1, true);
	}
}
