/*
 * Neutral button handler: runs the spec's onNeutral first and then dismisses the owner's dialog,
 * which also fires DismissListener.
 */
package sk.nornelor.pitch;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener
{
	private final DialogContent spec;
	
	final AlertHelper owner;
	NeutralClickListener(AlertHelper o, DialogContent s)
	{
		this.owner = o;
		this.spec = s;
	}
	
	@Override public void onClick(DialogInterface dialog, int which)
	{
		spec.onNeutral();
		owner.dialog.dismiss();
	}
}
