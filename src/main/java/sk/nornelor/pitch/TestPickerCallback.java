/*
 * Shows a day's tests in the picker dialog with its button panel hidden; choosing a row opens that
 * test's detail, passing the dialog along to openTestDetail.
 */
package sk.nornelor.pitch;

import android.view.View;

import java.util.ArrayList;

class TestPickerCallback extends SelectionController {
  private final ArrayList<ListItem> entries;
  final StatsItemClickListener outer;
  TestPickerCallback(StatsItemClickListener outer, ArrayList<ListItem> entries){this.outer=outer;this.entries=entries;}
  @Override public void onItemToggled(int index, long id) {
    outer.activity.openTestDetail(id, dialog);
  }
  @Override public void onShow() {
    dialog.buttonPanel.setVisibility(View.GONE);
    dialog.setInfoAdapter(new SectionListAdapter(outer.activity, entries.toArray(new ListItem[0])));
  }
}
