/*
 * Passes a cancel of the AlertHelper dialog, such as a back press, on to the spec's onCancel.
 */
package sk.nornelor.pitch;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
	private final DialogContent spec;
	
	final AlertHelper owner;
	CancelListener(AlertHelper o, DialogContent s)
	{
		this.owner = o;
		this.spec = s;
	}

	@Override public void onCancel(DialogInterface dialog)
	{
		spec.onCancel();
	}
}
