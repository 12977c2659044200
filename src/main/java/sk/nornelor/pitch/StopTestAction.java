/*
 * Yes/no confirmation for stopping the running test. On yes, it finishes the session with the
 * negated back flag, redraws the keys, and continues the back navigation when created for the back
 * button.
 */
package sk.nornelor.pitch;

class StopTestAction extends DialogContent {

	final MainActivity activity;

	StopTestAction(final MainActivity activity, final boolean back) {
		this.activity = activity;
		backAction = back;
	}
	private final boolean backAction;

	@Override Object getMessage() { return R.string.stop_test; }
	@Override Object getTitleRes() { return R.string.test; }
	@Override Object getPositiveRes() { return R.string.btn_yes; }
	@Override Object getNegativeRes() { return R.string.btn_no; }

	@Override void onPositive() {
		activity.testSession.finish(true, !backAction);
		activity.refreshKeys();
		if (backAction) activity.onBackPressed();
	}
}
