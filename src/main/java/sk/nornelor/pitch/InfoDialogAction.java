/*
 * Describes the info dialog: the three button labels come from the array in the order positive,
 * neutral, negative, and both positive and negative turn off the pro promotion, positive after
 * opening the pro version.
 */
package sk.nornelor.pitch;

class InfoDialogAction extends DialogContent {

	final MainActivity activity;

	InfoDialogAction(final MainActivity activity, final String[] labels) {
		this.activity = activity;
		this.labels = labels;
	}
	private final String[] labels;

	@Override Object getMessage() { return R.string.info; }
	@Override Object getNeutralRes() { return labels[1]; }
	@Override Object getPositiveRes() { return labels[0]; }
	@Override Object getNegativeRes() { return labels[2]; }

	@Override void onPositive() { App.openProVersion(activity); activity.disableProPromo(); }
	@Override void onNegative() { activity.disableProPromo(); }
}
