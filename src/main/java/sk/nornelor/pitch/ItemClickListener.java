/*
 * Passes a list row tap to the dialog's callback as onItemToggled with the row's position and id;
 * callback must already be set.
 */
package sk.nornelor.pitch;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final Dialog dialog;
	
	ItemClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		dialog.callback.onItemToggled(position, id);
	}
}
