/*
 * Positive button handler: runs the spec's onPositive first and then dismisses the owner's dialog,
 * which also fires DismissListener.
 */
package sk.nornelor.pitch;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener
{
	private final DialogContent spec;
		final AlertHelper owner;
	PositiveClickListener(AlertHelper o, DialogContent s)
	{
		this.owner = o;
		this.spec = s;
	}
	
	@Override public void onClick(DialogInterface dialog, int which)
	{
		spec.onPositive();
		owner.dialog.dismiss();
	}
}
