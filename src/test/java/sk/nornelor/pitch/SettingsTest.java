/*
 * Robolectric tests of the settings screen, opened from the main screen's menu. Rows that use a
 * Dialog are opened through Screens.next. Each test changes values through lists, seek bars and
 * buttons, then checks the stored preferences, the row summaries the list shows, and the effect on
 * the main screen and the quiz. Later tests cover resetting to defaults and a settings screen
 * recreated on its own.
 */
package sk.nornelor.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // Rows of the settings list.
    static final int OCTAVES = 1, QUESTIONS = 2, DELAY = 3, ORIENTATION = 5, SHOW_NOTE = 6;

    MainActivity main;
    SettingsActivity settings;

    @Before
    public void open() throws Exception {
        main = Screens.launch();
        Screens.tap(main, R.id.action_settings);
        settings = Screens.next(main);
    }

    /**
     * Taps the row and starts the Dialog activity that it asked for.
     */
    Dialog openRow(int position) throws Exception {
        Screens.tapRow((ListView) settings.findViewById(R.id.listView1), position);
        return Screens.next(settings);
    }

    /**
     * The summary text of a row as the list adapter holds it.
     */
    String summary(int position) {
        return settings.adapter.items[position].summary;
    }

    @Test
    public void octavesChecklistSavesTheMaskAndTheQuizAsksOnlyThose() throws Exception {
        // All seven octaves start checked, so tapping every row clears them all and disables OK.
        Dialog dialog = openRow(OCTAVES);
        for (int i = 0; i < 7; i++) {
            Screens.tapRow(dialog.list, i);
        }
        assertFalse(dialog.okButton.isEnabled());
        // Checking positions 1 and 2 selects octaves 2 and 3, which is mask 2 + 4 = 6 and is shown
        // as "2, 3".
        Screens.tapRow(dialog.list, 1);
        Screens.tapRow(dialog.list, 2);
        assertTrue(dialog.okButton.isEnabled());
        dialog.okButton.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(6, Preferences.prefs.getInt("octaves", 0));
        assertEquals("2, 3", summary(OCTAVES));

        // A short delay lets the quiz reach its first question quickly, and only the saved octaves
        // can be asked.
        Preferences.prefs.edit().putInt("delay", 500).commit();
        Screens.tap(main, R.id.action_start);
        Screens.waitForQuestion(main);
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), main.testSession.enabledOctaves);
        assertTrue(main.testSession.currentOctave == 2 || main.testSession.currentOctave == 3);
    }

    @Test
    public void seekBarsSaveQuestionsAndDelayAndCancelKeepsThem() throws Exception {
        // The bar starts at 5 questions, so progress 45 shows 50; the message follows each change.
        Dialog dialog = openRow(QUESTIONS);
        assertEquals("30", dialog.messageView.getText().toString());
        dialog.seekBar.setProgress(50 - 5);
        assertEquals("50", dialog.messageView.getText().toString());
        dialog.okButton.performClick();
        assertEquals(50, Preferences.prefs.getInt("questions", 0));
        assertEquals("50", summary(QUESTIONS));

        dialog = openRow(DELAY);
        // Each step of the delay bar is half a second: progress p shows (p + 1) × 0.5 s. So 0
        // gives 0.5, 1 gives the singular "1.0 second", and 29 gives 15.0, which is saved as 15000
        // ms.
        assertEquals("2.0 seconds", dialog.messageView.getText().toString());
        dialog.seekBar.setProgress(0);
        assertEquals("0.5 seconds", dialog.messageView.getText().toString());
        dialog.seekBar.setProgress(1);
        assertEquals("1.0 second", dialog.messageView.getText().toString());
        dialog.seekBar.setProgress(29);
        dialog.okButton.performClick();
        assertEquals(15000, Preferences.prefs.getInt("delay", 0));
        assertEquals("15.0 seconds", summary(DELAY));

        // Both Cancel and Back close the dialog without saving its change.
        dialog = openRow(QUESTIONS);
        dialog.seekBar.setProgress(0);
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(dialog.isFinishing());
        dialog = openRow(DELAY);
        dialog.seekBar.setProgress(0);
        dialog.onBackPressed();
        assertEquals(50, Preferences.prefs.getInt("questions", 0));
        assertEquals(15000, Preferences.prefs.getInt("delay", 0));
    }

    @Test
    public void orientationIsChosenByOneTapAndTheScreensFollowIt() throws Exception {
        // Automatic is the last orientation choice, which is also the default.
        assertEquals("Automatic", summary(ORIENTATION));
        Dialog dialog = openRow(ORIENTATION);
        // A single tap on a row saves it and closes the dialog, with no OK needed.
        Screens.tapRow(dialog.list, 1);
        assertTrue(dialog.isFinishing());
        assertEquals(1, Preferences.prefs.getInt("orientation", 2));
        assertEquals("Landscape", summary(ORIENTATION));

        // The new orientation reaches the main screen on its next resume.
        Screens.mainController.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
    }

    @Test
    public void showNoteNamesTogglesTheKeyLabels() {
        // This row toggles in place, without a dialog, and the main screen's key labels follow at
        // once.
        ListView list = (ListView) settings.findViewById(R.id.listView1);
        Screens.tapRow(list, SHOW_NOTE);
        assertFalse(Preferences.prefs.getBoolean("showNote", true));
        assertEquals("", main.keys[0].getText().toString());
        Screens.tapRow(list, SHOW_NOTE);
        assertTrue(Preferences.prefs.getBoolean("showNote", false));
        assertEquals("C", main.keys[0].getText().toString());
    }

    @Test
    public void resetBringsEveryRowBackToItsDefault() throws Exception {
        // Non-default values are written, then settings is reopened so that its summaries show
        // them.
        Preferences.prefs.edit().putInt("octaves", 1).putInt("questions", 5).putInt("delay", 500)
                .putInt("orientation", 0).putBoolean("showNote", false).commit();
        Screens.tap(main, R.id.action_settings);
        settings = Screens.next(main);
        assertEquals("1", summary(OCTAVES));

        Screens.tap(settings, R.id.action_reset);
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals("1, 2, 3, 4, 5, 6, 7", summary(OCTAVES));
        assertEquals("30", summary(QUESTIONS));
        assertEquals("2.0 seconds", summary(DELAY));
        assertEquals("Automatic", summary(ORIENTATION));
        assertEquals(3, settings.adapter.items[SHOW_NOTE].flags);
        // Reset removes the keys rather than writing their defaults.
        assertFalse(Preferences.prefs.contains("questions"));
    }

    @Test
    public void settingsRecreatedWithoutTheMainScreenClose() {
        // Built without going through the main screen, with a saved state, as when Android
        // recreates it.
        SettingsActivity recreated = Robolectric.buildActivity(SettingsActivity.class).create(new android.os.Bundle()).get();
        assertTrue(recreated.isFinishing());
        // Android ends the app when onCreate has not called the base class's.
        assertTrue(ReflectionHelpers.<Boolean>getField(recreated, "mCalled"));
    }
}
