/*
 * Turns key idx back on unless a test is running. It enables the key, counts it, names it from
 * KEY_NAMES in a toast, redraws the keys and saves the enabled tones.
 */
package sk.nornelor.pitch;

class ToneEnabledCallback implements Callback {

	final MainActivity activity;

	ToneEnabledCallback(final MainActivity activity, final int index) {
		this.activity = activity;
		idx = index;
	}

	private final int idx;

	@Override public void call() {
		if (activity.testSession.running) return;
		activity.keys[idx].setEnabled(true);
		activity.enabledKeyCount++;
		activity.showToast(activity.resources.getString(R.string.tone_enabled).replace("%t", SoundPlayer.KEY_NAMES[idx]));
		activity.refreshKeys();
		activity.saveEnabledTones();
	}
}
