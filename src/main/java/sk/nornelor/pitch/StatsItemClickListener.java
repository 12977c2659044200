/*
 * Handles a tap on a statistics calendar cell by mapping it to a day and querying the "test" table
 * for rows whose "cas" falls inside that day. Each row becomes a list item showing the formatted
 * time and a percentage. A single match opens that test's detail directly. Several matches are
 * handed to a Dialog activity through its static pending fields, with a TestPickerCallback that
 * opens the chosen test.
 */
package sk.nornelor.pitch;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Calendar;

import org.acra.ACRA;

class StatsItemClickListener implements AdapterView.OnItemClickListener {
  final StatisticsActivity activity;
  StatsItemClickListener(StatisticsActivity activity){this.activity=activity;}
  @Override public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The first seven grid positions map to no day, so position 7 becomes days[0] and taps below
    // it return without action.
    position -= 7;
    if(position < 0) return;
    CalendarDay day = activity.adapter.days[position];
    activity.adapter.setMonth(day.date);
    String[] dayRange = new String[2];
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(day.date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // dayRange[0] is the day's first millisecond and dayRange[1] its last, both as
    // epoch-millisecond strings, so the query's cas range covers the whole day inclusively.
    dayRange[0] = ""+calendar.getTime().getTime();
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.set(Calendar.MILLISECOND, 999);
    dayRange[1] = ""+calendar.getTime().getTime();
    TestDatabase testDb = null;
    SQLiteDatabase db = null;
    Cursor c = null;
    try {
      testDb = new TestDatabase(activity);
      db = testDb.getReadableDatabase();
      c = db.query("test", new String[]{"cas", "id", "dobre", "zle"}, "cas >= ? AND cas <= ?", dayRange, null, null, "cas ASC");
      if(c != null && c.moveToFirst()) {
        ArrayList<ListItem> tests = new ArrayList<>();
        do {
          long cas = c.getLong(0);
          int zle = c.getInt(3);
          int dobre = c.getInt(2);
          // Share of dobre in dobre+zle, rounded to a whole percent; for example, dobre 7 and zle
          // 3 give 70.
          int percento=Math.round(((float)dobre/(zle+dobre))*100);
          tests.add(ListItem.createInfo(activity.formatDateTime(cas), percento+"%", c.getLong(1)));
        } while(c.moveToNext());
        if(tests.size()==1) {
          activity.openTestDetail(tests.get(0).id, null);
        } else {
          // Dialog reads these static fields when it starts, so they must be set before the Intent
          // is launched.
          Dialog.pendingTitle = activity.resources.getString(R.string.select_test);
          Dialog.pendingLayout = R.layout.dialog_list;
          Dialog.pendingCallback = new TestPickerCallback(this, tests);
          Intent intent = new Intent(activity, Dialog.class);
          activity.startActivityForResult(intent, 0);
        }
      }
    } catch (Exception e) {
      ACRA.getErrorReporter().handleException(e);
    } finally {
      // Cursor, database and helper are closed in reverse order of opening, even when the query
      // throws.
      if(c != null) c.close();
      if(db != null) db.close();
      if(testDb != null) testDb.close();
    }
  }
}
