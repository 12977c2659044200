package sk.nornelor.pitch;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;

import java.text.DateFormat;
import java.util.Date;

/**
 * Base of the app's screens: resources, the chosen orientation, Up in the action bar and the
 * formatters the screens share.
 */
public class Activity2 extends Activity {
    /**
     * Indexed by the "orientation" preference, in the order of R.array.orientation.
     */
    static final int[] ORIENTATIONS = new int[] { ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED };

    public Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every return, so a screen follows a change made in the settings.
        setRequestedOrientation(ORIENTATIONS[Preferences.prefs.getInt("orientation", 2)]);
    }

    public float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    void enableHomeButton() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    String formatDateTime(long millis) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(millis));
    }

    /**
     * Key names of the tones mask, bit i being key i.
     */
    String formatTones(int mask) {
        return formatMask(mask, SoundPlayer.KEY_NAMES);
    }

    /**
     * Numbers of the octaves mask, bit i being octave i + 1.
     */
    String formatOctaves(int mask) {
        String[] octaves = new String[7];
        for (int i = 0; i < octaves.length; i++) {
            octaves[i] = "" + (i + 1);
        }
        return formatMask(mask, octaves);
    }

    String formatInstruments(int mask) {
        return formatMask(mask, resources.getStringArray(R.array.instruments));
    }

    private static String formatMask(int mask, String[] names) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if ((mask & (1 << i)) != 0) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(names[i]);
            }
        }
        return text.toString();
    }
}
