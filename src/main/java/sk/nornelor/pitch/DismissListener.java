/*
 * Passes every dismissal of the AlertHelper dialog, including those after a button or a cancel, on
 * to the spec's onDismiss.
 */
package sk.nornelor.pitch;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener
{
	private final DialogContent spec;
	
	final AlertHelper owner;
	DismissListener(AlertHelper o, DialogContent s)
	{
		this.owner = o;
		this.spec = s;
	}
	
	@Override public void onDismiss(DialogInterface dialog)
	{
		spec.onDismiss();
	}
}
