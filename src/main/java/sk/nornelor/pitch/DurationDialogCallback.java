/*
 * Fills the duration dialog's list with the prepared items, using the dialog itself as the
 * context, and hides its button panel because the list only shows information.
 */
package sk.nornelor.pitch;

import android.view.View;

import java.util.ArrayList;

class DurationDialogCallback extends SelectionController {
  private final ArrayList<ListItem> items;
  final DurationItemClickListener outer;
  DurationDialogCallback(DurationItemClickListener outer, ArrayList<ListItem> items){this.outer=outer;this.items=items;}
  @Override public void onShow() {
    dialog.setInfoAdapter(new SectionListAdapter(dialog, items.toArray(new ListItem[0])));
    dialog.buttonPanel.setVisibility(View.GONE);
  }
}
