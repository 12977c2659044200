/*
 * Robolectric tests of the quiz on the main screen. They cover the note keys as tone toggles
 * outside a test, asking and scoring, the dialogs after a wrong answer and at the end, stopping
 * and leaving, and pausing. The tests read the session's fields to learn the asked note, tap keys
 * through SoundPlayer.KEY_INDEX, and check the sound file names that Screens records as players
 * open them.
 */
package sk.nornelor.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    MainActivity main;
    QuizSession session;

    /**
     * The short delay and two questions apply to tests started afterwards, so a quiz is complete
     * after two counted answers.
     */
    @Before
    public void launch() throws Exception {
        main = Screens.launch();
        session = main.testSession;
        Preferences.prefs.edit().putInt("delay", 500).putInt("questions", 2).commit();
    }

    /**
     * Maps an octave and a note, both counted from 1, to a file name. Octave 1, note 1 gives 0 + 3
     * + 1 = 4, so "04.mp3"; octave 4, note 10 gives 36 + 13 = 49, so "49.mp3".
     */
    static String file(int octave, int note) {
        return String.format("%02d.mp3", (octave - 1) * 12 + 3 + note);
    }

    String lastPlayed() {
        return Screens.played.get(Screens.played.size() - 1);
    }

    /**
     * Taps the key of the asked note, or of the note above it.
     */
    int answer(boolean right) {
        // A wrong answer is the next note up, wrapping around: note 5 gives 6, and note 12 gives
        // 12 % 12 + 1 = 1, so it never equals the asked note.
        int note = right ? session.currentNote : session.currentNote % 12 + 1;
        main.keys[SoundPlayer.KEY_INDEX[note - 1]].performClick();
        Screens.idle();
        return note;
    }

    /**
     * Counts the saved tests in the database; both the database and the cursor are closed on
     * return.
     */
    int savedTests() {
        try (SQLiteDatabase db = new TestDatabase(main).getReadableDatabase();
             Cursor c = db.rawQuery("SELECT COUNT(*) FROM test", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void tappedKeysAreLeftOutSavedAndRestored() throws Exception {
        // Outside a test, tapping a key turns its tone off. The tones mask has one bit per key, so
        // clearing bit 0 of 0xFFF leaves 0xFFE.
        main.keys[0].performClick();
        assertFalse(main.keys[0].isEnabled());
        assertEquals("Tone C disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFE, Preferences.prefs.getInt("tones", 0));

        // A disabled key is switched back on by a raw touch-up event rather than by a click.
        main.keys[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(main.keys[0].isEnabled());
        assertEquals("Tone C enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFF, Preferences.prefs.getInt("tones", 0));

        // Turning off keys 1 to 11 leaves a single tone, which is too few, so Start is disabled.
        for (int i = 1; i < 12; i++) {
            main.keys[i].performClick();
        }
        assertEquals("Enable at least two tones to start a test", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.menu(main).findItem(R.id.action_start).isEnabled());

        // A fresh launch reads the saved mask: key 0 is on and key 11 is off.
        MainActivity again = Screens.launch();
        assertTrue(again.keys[0].isEnabled());
        assertFalse(again.keys[11].isEnabled());
        assertFalse(Screens.menu(again).findItem(R.id.action_start).isEnabled());
    }

    @Test
    public void quizAsksScoresAndSavesItsResult() throws Exception {
        // Once started, the menu shows only Stop and Replay, and Replay stays disabled until the
        // first note has played after the delay.
        Screens.tap(main, R.id.action_start);
        Menu menu = Screens.menu(main);
        assertEquals("Stop", menu.findItem(R.id.action_start).getTitle().toString());
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
        assertFalse(menu.findItem(R.id.action_statistics).isVisible());
        assertFalse(menu.findItem(R.id.action_replay).isEnabled());
        assertEquals(View.VISIBLE, main.pieView.getVisibility());
        assertEquals("0 / 0", main.getTitle().toString());
        assertTrue(Screens.played.isEmpty());

        // Joins the delay thread, after which the question's note has played.
        Screens.waitForQuestion(main);
        int octave = session.currentOctave;
        int note = session.currentNote;
        assertEquals(file(octave, note), lastPlayed());
        assertTrue(Screens.menu(main).findItem(R.id.action_replay).isEnabled());
        // Cleared so that the replay's file, which has the same name, is the only entry.
        Screens.played.clear();
        Screens.tap(main, R.id.action_replay);
        assertEquals(file(octave, note), lastPlayed());

        // A right answer shows the note with its octave, counts as correct out of total, and
        // blocks input until the next question.
        answer(true);
        assertEquals("Correct: " + SoundPlayer.NOTE_NAMES[note - 1] + octave, ShadowToast.getTextOfLatestToast());
        assertEquals("1 / 1", main.getTitle().toString());
        assertTrue(session.inputBlocked);

        Screens.waitForQuestion(main);
        octave = session.currentOctave;
        note = session.currentNote;
        // The wrong answer is counted, and a dialog offers Retry, a replay of the asked note and a
        // play of the chosen note.
        int wrong = answer(false);
        assertEquals("1 / 2", main.getTitle().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wrong answer: " + SoundPlayer.NOTE_NAMES[wrong - 1], shadowOf(dialog).getMessage().toString());
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Play " + SoundPlayer.NOTE_NAMES[wrong - 1], dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        Screens.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(file(octave, note), lastPlayed());
        // The dialog comes back after each play button, so the latest one is fetched again.
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(file(octave, wrong), lastPlayed());
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(session.inputBlocked);

        // Right after a wrong answer: not counted, and the test is complete.
        answer(true);
        assertEquals("1 / 2", main.getTitle().toString());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The test is finished. Save it and show the result?", shadowOf(dialog).getMessage().toString());
        Screens.press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The result is saved off the main thread, so this polls until the detail screen has been
        // asked for.
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);

        TestDetailActivity detail = Screens.next(main);
        TestRecord saved = detail.result.tests[0];
        assertEquals(1, saved.correctCount);
        assertEquals(1, saved.wrongCount);
        // Three answers are stored, including the uncounted right answer given after the miss.
        assertEquals(3, saved.answers.length);
        assertEquals("Absolute Pitch", main.getTitle().toString());
        assertEquals("Start", Screens.menu(main).findItem(R.id.action_start).getTitle().toString());
    }

    @Test
    public void ignoringTheEndGoesOnAndStopSavesAndOpensTheResult() throws Exception {
        // With one question, the first right answer ends the test. Dismissing the end prompt goes
        // on with a second question, so two answers are counted before Stop.
        Preferences.prefs.edit().putInt("questions", 1).commit();
        Screens.tap(main, R.id.action_start);
        Screens.waitForQuestion(main);
        answer(true);
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        Screens.waitForQuestion(main);
        answer(false);
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        Screens.tap(main, R.id.action_start);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stop the test and save its result?", shadowOf(dialog).getMessage().toString());
        Screens.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(session.running);
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        TestDetailActivity detail = Screens.next(main);
        assertEquals(2, detail.result.tests[0].totalCount);
    }

    @Test
    public void stopWithFewAnswersEndsUnsavedAndBackAsksThenSavesAndLeaves() throws Exception {
        // Stopping at once, with no answers, ends the test without a prompt and without saving.
        Screens.tap(main, R.id.action_start);
        Screens.tap(main, R.id.action_start);
        assertFalse(session.running);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Start", Screens.menu(main).findItem(R.id.action_start).getTitle().toString());

        // Thirty questions keep the test from ending after two answers, so Back has to ask before
        // it saves and leaves.
        Preferences.prefs.edit().putInt("questions", 30).commit();
        Screens.tap(main, R.id.action_start);
        Screens.waitForQuestion(main);
        answer(true);
        Screens.waitForQuestion(main);
        answer(true);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        Screens.await(() -> savedTests() == 1);
        // Leaving by Back saves the test but opens no result screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void timeAwayIsPauseTimeAndADelayThatRanOutStartsOnReturn() throws Exception {
        Screens.tap(main, R.id.action_start);
        Screens.waitForQuestion(main);
        Screens.played.clear();
        // Pausing and resuming while a question is asked plays the same note again on return, and
        // the time away is added to the answer's pause time.
        Screens.mainController.pause();
        Thread.sleep(100);
        Screens.mainController.resume();
        Screens.idle();
        assertEquals(file(session.currentOctave, session.currentNote), lastPlayed());
        answer(true);
        assertTrue(session.answers.get(0).pauseTime >= 100);

        // The pause begins before the delay ends. The delay runs out while away, so input stays
        // blocked and nothing plays until the resume starts the question.
        Screens.mainController.pause();
        Screens.played.clear();
        Screens.waitForQuestion(main);
        assertTrue(session.inputBlocked);
        assertTrue(Screens.played.isEmpty());
        Screens.mainController.resume();
        Screens.idle();
        assertFalse(session.inputBlocked);
        assertEquals(file(session.currentOctave, session.currentNote), lastPlayed());
    }

    /**
     * Counts this process's open file descriptors through the Linux proc file system.
     */
    static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void replayedNotesLeaveNoSoundFileOpen() throws Exception {
        Screens.tap(main, R.id.action_start);
        Screens.waitForQuestion(main);
        int before = openFiles();
        // The host's asset manager itself keeps a descriptor for each file it opens.
        for (int i = 0; i < 10; i++) {
            main.getAssets().openFd("Sounds/Piano/" + lastPlayed()).close();
        }
        // The descriptors that the asset manager adds for ten openings, measured as a baseline for
        // the replays.
        int host = openFiles() - before;
        for (int i = 0; i < 10; i++) {
            Screens.tap(main, R.id.action_replay);
        }
        // One entry for the first play and one for each of the ten replays.
        assertEquals(11, Screens.played.size());
        // A replay that closes its file keeps as many as the host (10); one left open, twice as
        // many. The half between leaves room for descriptors that other threads open meanwhile.
        assertTrue(openFiles() - before - host < host * 3 / 2);
    }
}
