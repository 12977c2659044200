/*
 * Builds and immediately shows an AlertDialog from a DialogContent spec, which supplies the title,
 * the message and up to three button texts. Each button's listener runs the spec's matching
 * handler and then dismisses the dialog, while cancel and dismiss events go to the spec's onCancel
 * and onDismiss. showError reports an exception to ACRA and then posts an ErrorRunnable to the UI
 * thread, which opens an error dialog through this same constructor.
 */
package sk.nornelor.pitch;

import android.app.AlertDialog;

import org.acra.ACRA;

public final class AlertHelper
{
	AlertDialog dialog;
	Activity2 activity;
	
	public AlertHelper(Activity2 activity, DialogContent spec)
	{
		this.activity = activity;
		dialog = new AlertDialog.Builder(activity).create();
		// The spec gets its back-reference before any listener exists, so its handlers can reach
		// this helper and its dialog.
		spec.alertHelper = this;
		String title = resolveText(spec.getTitleRes());
		if (title != null)
			dialog.setTitle(title);
		
		String msg = resolveText(spec.getMessage());
		if (msg != null)
			dialog.setMessage(msg);

		String text = null;
		text = resolveText(spec.getPositiveRes());
		if (text != null)
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, new PositiveClickListener(this, spec));

		text = resolveText(spec.getNegativeRes());
		if (text != null)
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, new NegativeClickListener(this, spec));

		text = resolveText(spec.getNeutralRes());
		if (text != null)
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, text, new NeutralClickListener(this, spec));
		
		dialog.setOnCancelListener(new CancelListener(this, spec));
		dialog.setOnDismissListener(new DismissListener(this, spec));
		// A cancel, such as a back press, reaches CancelListener and then DismissListener.
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * An Integer is treated as a string resource id and anything else is converted with toString;
	 * null leaves that part of the dialog unset.
	 */
	private String resolveText(Object resource)
	{
		if (resource == null)
			return null;
		return resource instanceof Integer ? activity.resources.getString((Integer)resource) : resource.toString();
	}

	public static void showError(Activity2 a, Exception ex)
	{
		ACRA.getErrorReporter().handleException(ex);
		a.runOnUiThread(new ErrorRunnable(a, ex));
	}
}
