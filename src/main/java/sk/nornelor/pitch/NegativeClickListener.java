/*
 * Negative button handler: runs the spec's onNegative first and then dismisses the owner's dialog,
 * which also fires DismissListener.
 */
package sk.nornelor.pitch;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener
{
	private final DialogContent spec;
	final AlertHelper owner;
	NegativeClickListener(AlertHelper o, DialogContent s)
	{
		this.owner = o;
		this.spec = s;
	}
	
	@Override public void onClick(DialogInterface dialog, int which)
	{
		spec.onNegative();
		owner.dialog.dismiss();
	}
}
