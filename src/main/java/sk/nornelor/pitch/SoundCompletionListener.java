/*
 * Releases each media player as soon as its playback finishes; the SoundPlayer passed in is only
 * stored.
 */
package sk.nornelor.pitch;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	final SoundPlayer soundPlayer;

	SoundCompletionListener(final SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	@Override public void onCompletion(final MediaPlayer player) {
		player.release();
	}
}
