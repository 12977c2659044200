/*
 * Checks the main screen at first launch: all twelve note keys are enabled and labelled, and the
 * menu offers an enabled Start.
 */
package sk.nornelor.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void launcherShowsTwelveLabelledKeysAndStart() throws Exception {
        MainActivity main = Screens.launch();

        String[] labels = new String[12];
        for (int i = 0; i < 12; i++) {
            labels[i] = main.keys[i].getText().toString();
            assertTrue(main.keys[i].isEnabled());
        }
        // Keys are ordered with the naturals first and then the sharps, not chromatically.
        assertEquals("C D E F G A B C# D# F# G# A#", String.join(" ", labels));

        Menu menu = Screens.menu(main);
        assertEquals("Start", menu.findItem(R.id.action_start).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_start).isEnabled());
    }
}
