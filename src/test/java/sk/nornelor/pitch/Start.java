package sk.nornelor.pitch;

import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: Robolectric plays the host, starts the launcher activity and this
 * prints what its screen shows. It is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity main = Screens.launch();
        System.out.println("Title: " + main.getTitle());
        StringBuilder keys = new StringBuilder("Keys:");
        for (PianoButton key : main.keys) {
            keys.append(' ').append(key.getText());
        }
        System.out.println(keys);
        Menu menu = Screens.menu(main);
        StringBuilder items = new StringBuilder("Menu:");
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.append(" [").append(item.getTitle()).append(item.isEnabled() ? "]" : " (disabled)]");
            }
        }
        System.out.println(items);
    }
}
