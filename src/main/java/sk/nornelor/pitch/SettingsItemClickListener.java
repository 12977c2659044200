/*
 * Passes a settings row tap to the activity and, if the activity asked for a layout, opens the
 * Dialog activity for a result; rows with id 0 or less are ignored.
 */
package sk.nornelor.pitch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

	SettingsItemClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	final SettingsActivity activity;

	@Override public void onItemClick(final AdapterView<?> lv, final View itemView, final int position, final long id) {
		if (id > 0) {
			Dialog.pendingTitle = activity.adapter.items[position].title;
			// Reset before the call so a layout left over from an earlier tap cannot open a
			// dialog.
			Dialog.pendingLayout = 0;
			activity.onItemClicked(id, position, itemView);
			if (Dialog.pendingLayout != 0) {
				final Intent intent = new Intent(activity, Dialog.class);
				activity.startActivityForResult(intent, 0);
			}
		}
	}
}
