/*
 * Runs the main screen: a one-octave piano keyboard of twelve PianoButtons in a RelativeLayout, a
 * half-transparent PieView overlay, an ad banner, and an options menu that starts, stops and
 * replays a QuizSession. onCreate builds the keys from the saved "tones" bit mask and registers a
 * MainLayoutListener on the root view's layout events. The keys' enabled states are read back as a
 * tone mask, both to start a session and to save preferences. onPause and onResume measure how
 * long the screen was away and add it to the session's pausedMs, and every state change ends with
 * a menu rebuild.
 */
package sk.nornelor.pitch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashMap;

import ads.AdBanner;

import org.acra.ACRA;

public final class MainActivity extends Activity2 {
    QuizSession testSession;
    public SoundPlayer soundPlayer;

    /**
     * Size of keyboardLayout at the last layoutKeys pass. Both start at 0, so a call while the
     * layout still measures 0 by 0 does nothing.
     */
    int lastWidth, lastHeight;
    RelativeLayout keyboardLayout;
    Toast toast;
    /**
     * Indices 0 to 6 are the white keys and 7 to 11 the black keys. Bit i of every tone mask
     * matches keys[i].
     */
    PianoButton[] keys;
    PieView pieView;
    /**
     * paused keeps a repeated onPause or onResume from counting the same absence twice.
     * pausedAtMillis is in milliseconds taken from System.nanoTime, so it is only good for
     * differences, not as a clock time.
     */
    boolean paused;
    long pausedAtMillis;

    public MainActivity() {
        keys = new PianoButton[12];
        // The session is created in the constructor, before onCreate, so it exists for every
        // lifecycle callback.
        testSession = new QuizSession(this);
    }

    @Override
    public void onBackPressed() {
        // While a session runs, Back asks to stop it instead of leaving the screen.
        if (testSession.running) {
            toggleTest(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.log("Create: " + System.currentTimeMillis());
        // Runs before super.onCreate and before any read of Preferences.prefs below.
        Preferences.init(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        int screenSize = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size bits are compared against LARGE, so only large and extra-large screens set
        // App.largeScreen.
        App.largeScreen = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        // One Toast is reused by showToast, so a new message replaces the text of the shown one
        // instead of queuing behind it.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        soundPlayer = new SoundPlayer(this);

        keyboardLayout = (RelativeLayout) findViewById(R.id.tlacice);

        createAdView();

        try {
            // Must come before createKeys, because each PianoButton constructor indexes the loaded
            // text colors.
            PianoButton.loadTextColors(resources);
        } catch (Exception e) {
            AlertHelper.showError(this, e);
        }

        createKeys();
        updateKeyLabels();

        // Added after the keys, so RelativeLayout draws the overlay on top of them.
        pieView = new PieView(this);
        keyboardLayout.addView(pieView);

        View mainView = findViewById(R.id.main);
        ViewTreeObserver viewTreeObserver = mainView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new MainLayoutListener(this));

        DrawerLayout drawer = (DrawerLayout) mainView;
        // The drawer is locked closed, so it cannot be swiped open.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        showProPromoIfNeeded();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_start) {
            toggleTest(false);

        } else if (id == R.id.action_replay) {
            if (testSession.running) {
                testSession.showCurrentQuestion();
            }
        } else {
            Class<?> activityClass = null;
            if (id == R.id.action_settings) {
                activityClass = SettingsActivity.class;
                // The activity is handed over through a static field; SettingsActivity.onCreate
                // takes it and clears it, and finishes if it is missing.
                SettingsActivity.pendingMain = this;
            } else if (id == R.id.action_about) {
                activityClass = AboutActivity.class;
            } else if (id == R.id.action_statistics) {
                activityClass = StatisticsActivity.class;
            }

            if (activityClass != null) {
                Intent intent = new Intent(this, activityClass);
                startActivity(intent);
            } else {
                // Menu ids not handled here go to the default handling.
                return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items are mapped by id, so the lookups below do not depend on the order of the menu
        // resource.
        HashMap<Integer, MenuItem> items = new HashMap<>(menu.size());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            items.put(item.getItemId(), item);
        }

        // These items are only hidden here. invalidateOptionsMenu rebuilds the menu through
        // onCreateOptionsMenu, so they come back visible once the session stops.
        final int[] disabledWhileRunningItems = new int[]{R.id.action_settings, R.id.action_statistics};
        for (int i = 0; i < disabledWhileRunningItems.length; i++) {
            MenuItem item = items.get(disabledWhileRunningItems[i]);
            if (testSession.running) {
                item.setVisible(false);
            }
        }

        MenuItem item = items.get(R.id.action_replay);
        item.setVisible(testSession.running);
        // Replay is disabled only while a session runs with input blocked. For example,
        // running=true and inputBlocked=true gives enabled=false and a tinted icon.
        item.setEnabled(!testSession.running || !testSession.inputBlocked);
        if (testSession.running && testSession.inputBlocked) {
            App.tintIcon(item);
        }

        item = items.get(R.id.action_start);
        if (testSession.running) {
            item.setIcon(R.drawable.ic_action_stop);
            item.setTitle(resources.getString(R.string.action_stop));
        } else if (enabledKeyCount < 2) {
            item.setEnabled(false);
            App.tintIcon(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        App.log("onResume");
        if (paused) {
            paused = false;
            if (testSession.running) {
                if (!testSession.inputBlocked) {
                    // The time since onPause is added to the session's pause total, and the
                    // current question is replayed. pausedAtMillis was recorded only if input was
                    // not blocked at pause time.
                    testSession.pausedMs += System.nanoTime() / 1000000 - pausedAtMillis;
                    testSession.showCurrentQuestion();
                } else if (testSession.paused) {
                    testSession.resume();
                }
            }
            App.log("pauzaMili: " + testSession.pausedMs);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        App.log("onPause");
        if (!paused) {
            if (!testSession.inputBlocked) {
                pausedAtMillis = System.nanoTime() / 1000000;
            }
            paused = true;
        }

        super.onPause();
    }

    /**
     * Counted by createKeys and read by onPrepareOptionsMenu to decide whether start can be used.
     */
    int enabledKeyCount;

    void createKeys() {
        // The default 0xFFF sets bits 0 to 11, so all twelve keys start enabled.
        int enabledTones = Preferences.prefs.getInt("tones", 0xFFF);
        keyboardLayout.removeAllViews();

        enabledKeyCount = keys.length;
        for (int i = 0; i < keys.length; i++) {
            // The first seven keys are built light, the other five dark.
            keys[i] = new PianoButton(this, i < 7);
            // For example, a mask of 0xFFE clears bit 0, so key 0 is disabled and enabledKeyCount
            // drops to 11.
            if (((1 << i) & enabledTones) == 0) {
                keys[i].setEnabled(false);
                --enabledKeyCount;
            }
            keys[i].setOnClickListener(new ToneClickListener(this, i));
            // Disabled keys still get a callback, which PianoButton calls on a tap or Enter while
            // the key is disabled.
            keys[i].setOnClickDisabled(new ToneEnabledCallback(this, i));
            keyboardLayout.addView(keys[i]);
        }
    }

    /**
     * Example with a 700 by 320 layout: white keys are 100 wide and 320 high, and black keys are
     * 60 wide and 200 high. The offset is 30, so keys 7 and 8 sit at 70 and 170, and keys 9 to 11
     * sit at 370, 470 and 570.
     */
    void layoutKeys() {
        int width = keyboardLayout.getWidth();
        int height = keyboardLayout.getHeight();

        // setLayoutParams requests another layout pass. This check makes that pass, and any other
        // pass at an unchanged size, return at once.
        if (lastWidth == width && lastHeight == height) {
            return;
        }
        lastWidth = width;
        lastHeight = height;

        // Integer truncation can leave a strip on the right. For example, a width of 703 gives
        // keys 100 wide and 3 unused pixels.
        int whiteKeyWidth = (int) (width / 7.0);
        int blackKeyWidth = (int) (whiteKeyWidth * 0.6f);
        int offset = blackKeyWidth / 2;
        int blackKeyHeight = (int) (height / 1.6);

        for (int i = 0; i < 7; i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keys[i].getLayoutParams();
            params.leftMargin = whiteKeyWidth * i;
            params.topMargin = 0;
            params.width = whiteKeyWidth;
            params.height = height;
            keys[i].setLayoutParams(params);
        }

        // black keys between the first three white keys
        for (int i = 0; i < 2; i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keys[7 + i].getLayoutParams();
            params.leftMargin = whiteKeyWidth * (i + 1) - offset;
            params.topMargin = 0;
            params.width = blackKeyWidth;
            params.height = blackKeyHeight;
            keys[7 + i].setLayoutParams(params);
        }

        // black keys between the last four white keys
        for (int i = 0; i < 3; i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keys[9 + i].getLayoutParams();
            params.leftMargin = whiteKeyWidth * (i + 4) - offset;
            params.topMargin = 0;
            params.width = blackKeyWidth;
            params.height = blackKeyHeight;
            keys[9 + i].setLayoutParams(params);
        }
    }

    void updateKeyLabels() {
        boolean showTones = Preferences.prefs.getBoolean("showNote", true);
        for (int i = 0; i < keys.length; i++) {
            // With showNote off, each key gets an empty label.
            keys[i].setText(showTones ? SoundPlayer.KEY_NAMES[i] : "");
        }
    }

    /**
     * forceStop is passed to the stop confirmation; with at most one answer recorded,
     * the session finishes without asking.
     */
    void toggleTest(boolean forceStop) {
        // The tone mask comes from the keys' current enabled state, not from the saved preference.
        // At least two keys must be enabled.
        if (!testSession.running) {
            int enabledCount = 0;
            int toneMask = 0;
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].isEnabled()) {
                    ++enabledCount;
                    toneMask |= 1 << i;
                }
            }

            if (enabledCount > 1) {
                testSession.start(toneMask);
            } else {
                showToast(resources.getString(R.string.test_error));
            }

        } else if (testSession.record.correctCount + testSession.record.wrongCount > 1) {
            new AlertHelper(this, new StopTestAction(this, forceStop));

        } else {
            testSession.finish(false, false);
        }

        // Runs after every branch, so the start/stop icon and the hidden items follow the new
        // running state.
        refreshKeys();
    }

    /**
     * Builds the menu again from running, inputBlocked and enabledKeyCount, which each caller has
     * just changed.
     */
    void refreshKeys() {
        invalidateOptionsMenu();
    }

    /**
     * Puts the ad banner (a stand-in from stubs/) below the keyboard.
     */
    void createAdView() {
        ((ViewGroup) keyboardLayout.getParent()).addView(new AdBanner(this));
    }

    void saveEnabledTones() {
        // Nothing is saved until createKeys has filled the array and Preferences.prefs exists.
        if (keys[0] != null && Preferences.prefs != null) {
            int mask = 0;
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].isEnabled()) {
                    mask |= 1 << i;
                }
            }

            SharedPreferences.Editor editor = Preferences.prefs.edit();
            editor.putInt("tones", mask);
            // SharedPreferences.Editor.apply exists from API 9 on and writes in the background.
            // Older versions fall back to the blocking commit.
            if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    public void showToast(CharSequence text) {
        toast.setText(text);
        toast.show();
    }

    /**
     * Offers the pro dialog once at least three rows exist in the "test" table, unless "showPro"
     * has been set false. An empty cursor returns early, and the finally block still closes the
     * cursor, the database and the helper.
     */
    private void showProPromoIfNeeded() {
        if (!Preferences.prefs.getBoolean("showPro", true)) {
            return;
        }

        TestDatabase db = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            db = new TestDatabase(this);
            database = db.getReadableDatabase();
            cursor = database.query("test", new String[]{"COUNT()"}, null, new String[0], null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            if (cursor.getLong(0) >= 3) {
                new AlertHelper(this, new InfoDialogAction(this, resources.getStringArray(R.array.info_btns)));
            }
        } catch (Exception e) {
            // A database failure is only reported through ACRA, so onCreate goes on without the
            // dialog.
            ACRA.getErrorReporter().handleException(e);
        } finally {
            if (cursor != null) cursor.close();
            if (database != null) database.close();
            if (db != null) db.close();
        }
    }

    /**
     * After this, showProPromoIfNeeded returns at once on every later start.
     */
    void disableProPromo() {
        SharedPreferences.Editor editor = Preferences.prefs.edit();
        editor.putBoolean("showPro", false);
        if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
