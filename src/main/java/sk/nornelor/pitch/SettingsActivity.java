/*
 * Shows a sectioned list of settings. Each row's summary or checkbox is filled from
 * SharedPreferences, chosen by the row id: 1 octaves, 2 instrument, 4 delay, 5 questions, 6
 * orientation, 7 showNote, 8 replay. MainActivity must put itself in the static pendingMain before
 * starting this screen. Checkbox rows write their new value at once and ask main to relabel its
 * keys. Value rows instead put a layout and a preference callback in Dialog's static pending
 * fields.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.acra.ACRA;

public final class SettingsActivity extends Activity2 {
    SectionListAdapter adapter;
    MainActivity main;
    static MainActivity pendingMain;

    /**
     * Picks one of three unit labels: exactly 1, more than 1 and less than 5, or anything else.
     * For example, 2.0 gives "2.0 " plus secondLabels[1], and 0.5 gives "0.5 " plus
     * secondLabels[2].
     */
    String formatSeconds(float seconds) {
        String[] secondLabels = resources.getStringArray(R.array.second);

        String result = seconds + " ";
        if (seconds == 1.0f) {
            result += secondLabels[0];
        } else if (seconds > 1.0f && seconds < 5.0f) {
            result += secondLabels[1];
        } else {
            result += secondLabels[2];
        }

        return result;
    }

    /**
     * Refreshes rows from index initializationFrom up to, but not including, initializationTo.
     * onCreate passes notify=false because the adapter is not attached to the list yet.
     */
    void refreshItems(int initializationFrom, int initializationTo, boolean notify) {
        for (int i = initializationFrom; i < initializationTo; ++i) {
            ListItem item = adapter.items[i];
            if (item.id == 2L) {
                item.summary = formatInstruments(Preferences.prefs.getInt("instrument", 1));

            } else if (item.id == 5L) {
                item.summary = Preferences.prefs.getInt("questions", 30) + "";

            } else if (item.id == 4L) {
                // The delay is stored in milliseconds; the default of 2000 is shown as 2.0
                // seconds.
                item.summary = formatSeconds(Preferences.prefs.getInt("delay", 2000) / 1000f);

            } else if (item.id == 1L) {
                item.summary = formatOctaves(Preferences.prefs.getInt("octaves", 127));

            } else if (item.id == 6L) {
                // The stored value is an index into the orientation string array, with a default
                // of 2.
                item.summary = resources.getStringArray(R.array.orientation)[Preferences.prefs.getInt("orientation", 2)];

            } else if (item.id == 7L) {
                // flags is overwritten first, so a checked bit left from an earlier refresh is
                // cleared before it is set again.
                item.flags = ListItem.F_CHECKBOX;
                if (Preferences.prefs.getBoolean("showNote", true)) {
                    item.flags |= ListItem.F_CHECKED;
                }
            } else if (item.id == 8L) {
                item.flags = ListItem.F_CHECKBOX;
                if (Preferences.prefs.getBoolean("replay", true)) {
                    item.flags |= ListItem.F_CHECKED;
                }
            }
        }

        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    void onItemClicked(long id, int position, View view) {
        boolean checkedChanging = (id == 7L)
                || (id == 8L);
        if (checkedChanging) {
            // The checked flag flips; the new value is written straight to preferences.
            adapter.items[position].flags ^= ListItem.F_CHECKED;

            boolean newValue = (adapter.items[position].flags & ListItem.F_CHECKED) > 0;
            String key = (id == 7L) ? "showNote" : "replay";

            SharedPreferences.Editor editor = Preferences.prefs.edit();
            editor.putBoolean(key, newValue);
            if (App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }

            adapter.notifyDataSetChanged();

            // The new showNote value shows on the main keyboard at once, without waiting for a
            // restart.
            if (main != null) {
                main.updateKeyLabels();
            }
        } else {
            boolean isPreferenceItem = (id == 4L)
                    || (id == 5L)
                    || (id == 1L)
                    || (id == 2L)
                    || (id == 6L);
            if (isPreferenceItem) {
                // Each case only stages a layout and a callback in Dialog's static fields, and
                // passes the row position along with this activity.
                switch ((int) id) {
                    case 4:
                        Dialog.pendingLayout = R.layout.dialog_seek;
                        Dialog.pendingCallback = new DelayPreference(this, position);
                        break;
                    case 5:
                        Dialog.pendingLayout = R.layout.dialog_seek;
                        Dialog.pendingCallback = new QuestionsPreference(this, position);
                        break;
                    case 1:
                        Dialog.pendingLayout = R.layout.dialog_list;
                        Dialog.pendingCallback = new OctavesPreference(this, position);
                        break;
                    case 2:
                        String[] instruments = resources.getStringArray(R.array.instruments);
                        Dialog.pendingLayout = R.layout.dialog_list;
                        Dialog.pendingCallback = new InstrumentPreference(this, instruments, position);
                        break;
                    case 6:
                        Dialog.pendingLayout = R.layout.dialog_list;
                        Dialog.pendingCallback = new OrientationPreference(this, position);
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static field is taken and cleared, so no reference to MainActivity stays static
        // after launch.
        main = pendingMain;
        pendingMain = null;
        if (main == null) {
            Log.e("sk.nornelor.pitch", "main = null");
            // super.onCreate must still be called before finish, because Android requires it from
            // every onCreate.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        enableHomeButton();

        ListView listView = (ListView) findViewById(R.id.listView1);

        ArrayList<ListItem> itemList = new ArrayList<>();

        itemList.add(ListItem.createHeader(resources.getString(R.string.test)));
        itemList.add(ListItem.createInfo(resources.getString(R.string.enabled_octaves), "", 1L));
        itemList.add(ListItem.createInfo(resources.getString(R.string.num_questions), null, 5L));
        itemList.add(ListItem.createInfo(resources.getString(R.string.delay_between_tones), "", 4L));

        itemList.add(ListItem.createHeader(resources.getString(R.string.other)));
        itemList.add(ListItem.createInfo(resources.getString(R.string.orientation), null, 6L));
        itemList.add(ListItem.createInfo(resources.getString(R.string.show_tone), null, 7L));

        ListItem[] items = itemList.toArray(new ListItem[0]);
        adapter = new SectionListAdapter(this, items);

        // If reading a preference throws, for example a getInt on a key stored with another type,
        // every preference is cleared with a blocking commit. The rows are then read again with
        // their defaults.
        try {
            refreshItems(0, itemList.size(), false);
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
            App.log("Settings reset");

            SharedPreferences.Editor editor = Preferences.prefs.edit();
            editor.clear();
            editor.commit();

            refreshItems(0, itemList.size(), false);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean resetSelected = item.getItemId() == R.id.action_reset;
        if (resetSelected) {
            // Reset asks for confirmation through a dialog instead of clearing preferences right
            // away.
            new AlertHelper(this, new ResetSettingsAction(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
