/*
 * When the row with id 2 is tapped, shows the first test's durations in a list dialog. The two
 * durations are the span from start to end and the sum of all recorded answer times, each labelled
 * from the duration string array and formatted by the activity.
 */
package sk.nornelor.pitch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class DurationItemClickListener implements AdapterView.OnItemClickListener {
  final TestDetailActivity activity;
  DurationItemClickListener(TestDetailActivity activity){this.activity=activity;}
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if(id == 2) {
      String[] duration = activity.resources.getStringArray(R.array.duration);
      ArrayList<ListItem> items = new ArrayList<>(4);
      TestRecord rec = activity.result.tests[0];
      // times[0] is end minus start; times[1] sums the time of every answer, including retries, so
      // answers of 1500 and 2500 ms give 4000.
      long [] times = new long[2];
      times[0] = rec.endTime-rec.startTime;
      for(int i = 0; i < rec.answers.length; i++) {
        times[1] += rec.answers[i].time;
      }
      for(int i = 0; i < times.length; i++) {
        // Labels are taken from the duration array by index, so it needs at least two entries.
        items.add(ListItem.createInfo(duration[i], activity.formatDuration(times[i]), 0));
      }
      // Dialog reads these static fields when it starts, so they are set before the Intent is
      // launched.
      Dialog.pendingLayout = R.layout.dialog_list;
      Dialog.pendingTitle = activity.resources.getString(R.string.duration);
      Dialog.pendingCallback = new DurationDialogCallback(this, items);
      Intent intent = new Intent(activity, Dialog.class);
      activity.startActivityForResult(intent, 0);
    }
  }
}
