/*
 * OK button handler: sets RESULT_OK on the dialog, finishes it and then notifies the callback
 * through onHide when a callback is set.
 */
package sk.nornelor.pitch;

import android.app.Activity;
import android.view.View;

class OkClickListener implements View.OnClickListener
{
	final Dialog dialog;
	
	OkClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override public void onClick(View v)
	{
		dialog.setResult(Activity.RESULT_OK);
		dialog.finish();
		if (dialog.callback != null)
			dialog.callback.onHide();
	}
}
