/*
 * Click handler that makes a view act like the back key by calling the dialog's onBackPressed.
 */
package sk.nornelor.pitch;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final Dialog dialog;
	
	BackClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override public void onClick(View v)
	{
		dialog.onBackPressed();
	}
}
