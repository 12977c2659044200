/*
 * Fills the worst-answers dialog with the prepared note and accuracy rows, using the dialog as the
 * context, and hides its button panel so the list is only shown.
 */
package sk.nornelor.pitch;

import android.view.View;

import java.util.ArrayList;

class WorstAnswersCallback extends SelectionController {
  private final ArrayList<ListItem> items;
  final DetailItemClickListener outer;
  WorstAnswersCallback(DetailItemClickListener outer, ArrayList<ListItem> items){this.outer=outer;this.items=items;}
  @Override public void onShow() {
    dialog.setInfoAdapter(new SectionListAdapter(dialog, items.toArray(new ListItem[0])));
    dialog.buttonPanel.setVisibility(View.GONE);
  }
}
