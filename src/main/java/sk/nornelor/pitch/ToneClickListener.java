package sk.nornelor.pitch;

import android.view.View;

/**
 * Listens to tone clicks.
 */
class ToneClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    /**
     * Sets up the listener.
     *
     * @param activity The activity that holds the tone.
     * @param index The index of the tone.
     */
    ToneClickListener( MainActivity activity, int index ) {
        this.activity = activity;
        this.index = index;
    }

    public void onClick(View view) {
        // Outside a test, a click disables the tone instead of playing it.
        if (!activity.testSession.running) {
            activity.keys[index].setEnabled(false);
            // This counter must stay in step with the keys actually enabled, as it drives the
            // warning below.
            activity.enabledKeyCount--;
            // Fewer than two enabled tones is reported as an error, but the tone is still disabled
            // and saved.
            if (activity.enabledKeyCount < 2) {
                activity.showToast(activity.resources.getString(
                        R.string.test_error));
            } else {
                activity.showToast(activity.resources.getString(
                        R.string.tone_disabled).replace("%t",
                        SoundPlayer.KEY_NAMES[index]));
            }
            activity.refreshKeys();
            activity.saveEnabledTones();
        } else {
            activity.testSession.submitAnswer(SoundPlayer.KEY_ORDER[index]);
        }
    }
}
