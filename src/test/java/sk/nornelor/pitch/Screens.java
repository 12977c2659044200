package sk.nornelor.pitch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.Menu;
import android.widget.AdapterView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helpers that do the host's part: start screens as Android would, open menus, play sound
 * and let the main thread run.
 */
final class Screens {
    private Screens() {}

    /**
     * The sound files that players opened, in order.
     */
    static final List<String> played = new ArrayList<>();

    /**
     * Drives the launched main screen's lifecycle.
     */
    static ActivityController<MainActivity> mainController;

    /**
     * Starts the manifest's launcher activity from the launcher intent.
     */
    static MainActivity launch() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The host's media framework: every sound file lasts one second, and each file a player
        // opens is recorded by name.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Map<Long, String> files = new HashMap<>();
        for (String name : context.getAssets().list("Sounds/Piano")) {
            try (AssetFileDescriptor fd = context.getAssets().openFd("Sounds/Piano/" + name)) {
                files.put(fd.getStartOffset(), name);
            }
        }
        played.clear();
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            played.add(files.get(offset));
            return files.get(offset);
        });
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return mainController.get();
    }

    /**
     * The options menu as the host builds it when it is opened.
     */
    static Menu menu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /**
     * Opens the options menu and taps an item.
     */
    static void tap(Activity activity, int itemId) {
        activity.onOptionsItemSelected(menu(activity).findItem(itemId));
        idle();
    }

    /**
     * Taps a row of a list or grid.
     */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    /**
     * Waits out the delay before the quiz's question, which then plays.
     */
    static void waitForQuestion(MainActivity main) throws InterruptedException {
        main.testSession.timerThread.join();
        idle();
    }

    /**
     * Starts the activity that the given one last asked for.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps a button of an alert dialog.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets background threads and the main thread run until the condition holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
