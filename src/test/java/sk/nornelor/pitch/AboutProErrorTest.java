/*
 * Robolectric tests of three paths through the app: the About screen's rows and what each one
 * starts, the Pro prompt shown at launch, and a note whose sound fails to load during a quiz. Each
 * test starts the app through Screens.launch and drives it with menu items, list rows and dialog
 * buttons. It then checks the intents started, the dialogs shown and the stored preferences.
 */
package sk.nornelor.pitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AboutProErrorTest {
    /**
     * Returns the intent that the tap started and removes it from the shadow's queue. A row that
     * shows a dialog instead yields null.
     */
    static Intent tapRow(AboutActivity about, int position) {
        Screens.tapRow((ListView) about.findViewById(R.id.listView1), position);
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutListsNameAndVersionAndActsOnEachRow() throws Exception {
        MainActivity main = Screens.launch();
        Screens.tap(main, R.id.action_about);
        AboutActivity about = Screens.next(main);
        // Row 0 is the header, whose text is the app name, a space and the version.
        assertEquals("Absolute Pitch 1.0", ((ListItem) ((ListView) about.findViewById(R.id.listView1)).getAdapter().getItem(0)).title);

        // Positions 1 to 5 are the info rows, in their order after the header.
        Intent mail = tapRow(about, 1);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "support@pitch.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Absolute Pitch v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.pitch.example/Android/pitch", tapRow(about, 2).getDataString());
        assertEquals("http://www.pitch.example/_r.php5", tapRow(about, 3).getDataString());
        // The license row opens a dialog rather than an activity, so its returned intent is
        // ignored.
        tapRow(about, 4);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Apache License"));
        assertEquals("market://details?id=sk.nornelor.pitch.pro", tapRow(about, 5).getDataString());
    }

    @Test
    public void proPromoAsksFromTheThirdTestUntilTakenOrRefused() throws Exception {
        // Three saved tests, each with no answers, are enough for the next launch to show the
        // promo.
        for (int i = 0; i < 3; i++) {
            TestRecord test = new TestRecord();
            test.answers = new TestAnswer[0];
            test.save(RuntimeEnvironment.getApplication());
        }
        Screens.launch();
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A Pro version with more features is available.", shadowOf(promo).getMessage().toString());
        assertEquals("Later", promo.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Later leaves the preference unchanged, so the next launch asks again; the new dialog
        // object shows that it did.
        Screens.press(promo, AlertDialog.BUTTON_NEUTRAL);

        Screens.launch();
        assertNotSame(promo, ShadowAlertDialog.getLatestAlertDialog());
        promo = ShadowAlertDialog.getLatestAlertDialog();
        // No turns the prompt off for good: showPro is stored as false, and the next launch shows
        // no new dialog.
        Screens.press(promo, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Preferences.prefs.getBoolean("showPro", true));
        Screens.launch();
        assertSame(promo, ShadowAlertDialog.getLatestAlertDialog());

        // Turned back on to check the third answer, which opens the store page and also stores
        // false.
        Preferences.prefs.edit().putBoolean("showPro", true).commit();
        MainActivity main = Screens.launch();
        Screens.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=sk.nornelor.pitch.pro", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(Preferences.prefs.getBoolean("showPro", true));
    }

    @Test
    public void aSoundThatCannotPlayShowsTheErrorAndTheQuizGoesOn() throws Exception {
        MainActivity main = Screens.launch();
        // Every piano file fails to load, so whichever note the quiz picks hits the error. Each
        // failure is keyed by file name, because the transform in Screens returns names.
        for (String name : main.getAssets().list("Sounds/Piano")) {
            ShadowMediaPlayer.addException(DataSource.toDataSource(name), new IOException("cannot read " + name));
        }
        // A half-second delay keeps the wait for the question short.
        Preferences.prefs.edit().putInt("delay", 500).commit();
        Screens.tap(main, R.id.action_start);
        Screens.waitForQuestion(main);

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The name is recorded when the player's source is set, which happens before loading
        // fails.
        String file = Screens.played.get(0);
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("java.io.IOException: cannot read " + file, shadowOf(error).getMessage().toString());
        assertEquals("OK", error.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // With no report destination set, the crash reporter leaves its report in this directory;
        // a single file means the error was reported once.
        File[] reports = main.getDir("ACRA-approved", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8").contains("IOException: cannot read "));
        Screens.press(error, AlertDialog.BUTTON_NEUTRAL);

        // After the error dialog is closed, tapping the key of the asked note still scores, so the
        // quiz went on.
        QuizSession session = main.testSession;
        main.keys[SoundPlayer.KEY_INDEX[session.currentNote - 1]].performClick();
        assertEquals("1 / 1", main.getTitle().toString());
    }
}
