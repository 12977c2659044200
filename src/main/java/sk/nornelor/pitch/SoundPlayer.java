/*
 * Plays one note at a time from mp3 samples in the assets, choosing the folder by instrumentIndex
 * and the file by octave and note.
 */
package sk.nornelor.pitch;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

public final class SoundPlayer {

	public static final int[] KEY_ORDER = new int[] { 1, 3, 5, 6, 8, 10, 12, 2, 4, 7, 9, 11 };
	/**
	 * KEY_INDEX maps a position in NOTE_NAMES to the matching entry of KEY_NAMES, e.g. 1 (C#) to
	 * 7; KEY_ORDER lists, in KEY_NAMES order, each key's 1-based position in NOTE_NAMES.
	 */
	public static final int[] KEY_INDEX = new int[] { 0, 7, 1, 8, 2, 3, 9, 4, 10, 5, 11, 6 };
	public static final String[] KEY_NAMES = new String[] { "C", "D", "E", "F", "G", "A", "B", "C#", "D#", "F#", "G#", "A#" };
	public static final String[] NOTE_NAMES = new String[] { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

	public static final String[] INSTRUMENT_DIRS = new String[] { "Piano", "HonkyTonk", "TheatreOrgan", "SilkRoad" };


	public SoundPlayer(final Activity2 activity) {
		this.activity = activity;
		assets = activity.getApplicationContext().getAssets();
		instrumentNames = activity.resources.getStringArray(R.array.instruments);
	}

	public int instrumentIndex = 0;
	public String[] instrumentNames;

	Activity2 activity;
	AssetManager assets;

	MediaPlayer player = null;

	public void playNote(final int octave, final int note) {
		// Any earlier player is released first, so notes never overlap.
		if (player != null) {
			player.release();
			player = null;
		}

		// number of the sample file for the given octave and note
		final int nn = (octave - 1) * 12 + 3 + note;
		// note is 1-based, so octave 4, note 10 gives 36 + 3 + 10 = 49; results outside 0 to 88
		// play nothing.
		if (nn < 0 || nn > 88) return;

		App.log("OCT: " + octave + " / N: " + note + " " + NOTE_NAMES[note - 1]);
		// File names have two digits: 4 becomes "04", and 49 stays "49".
		final String n = (nn < 10 ? "0" : "") + nn;

		// Errors while opening or preparing the sample are shown to the user instead of
		// propagating.
		try {
			final AssetFileDescriptor afd = assets.openFd("Sounds/" + INSTRUMENT_DIRS[instrumentIndex] + "/" + n + ".mp3");
			player = new MediaPlayer();
			// The player keeps its own copy of the descriptor, so the asset's is closed at once.
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			player.prepare();
			player.start();
			player.setOnCompletionListener(new SoundCompletionListener(this));
		} catch (final Exception ex) {
			AlertHelper.showError(activity, ex);
		}
	}
}
