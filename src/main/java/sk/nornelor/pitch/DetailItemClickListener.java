/*
 * Opens a detail dialog for a tapped row of the test result list. Id 1 lists every question with
 * at least one wrong answer, showing its note name and rounded accuracy followed by percentLabel.
 * Ids of 100 and above open a tabbed dialog through ResultTabsTask with the tab titles and per-tab
 * questions. Other ids set no title, so no dialog is started.
 */
package sk.nornelor.pitch;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
  final TestDetailActivity activity;
  private final QuestionStats[] affectedQuestions;
  private final String percentLabel;
  private final QuestionStats[][] tabQuestions;
  private final LayoutInflater inflater;
  private final int[] tabTitleIds;
  DetailItemClickListener
    (TestDetailActivity activity, QuestionStats[] affectedQuestions,
     String percentLabel, int[] tabTitleIds, LayoutInflater inflater, QuestionStats[][] tabQuestions){
    this.activity=activity;
    this.affectedQuestions=affectedQuestions;this.percentLabel=percentLabel;this.tabTitleIds=tabTitleIds;this.inflater=inflater;this.tabQuestions=tabQuestions;
  }
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Clearing the title first lets the check below tell whether any branch prepared a dialog.
    Dialog.pendingTitle = null;
    if(id == 1) { // pomerna uspesnost
      ArrayList<ListItem> items = new ArrayList<>();
      for(int i = 0; i < affectedQuestions.length; i++) {
        if(affectedQuestions[i].wrongCount <= 0) continue;
        // note is 1-based, hence note-1 into NOTE_NAMES; an accuracy of 66.7 shows as 67%.
        items.add(ListItem.createInfo(SoundPlayer.NOTE_NAMES[affectedQuestions[i].note-1], Math.round(affectedQuestions[i].accuracy)+"% "+percentLabel, 0));
      }
      Dialog.pendingLayout = R.layout.dialog_list;
      Dialog.pendingTitle = activity.resources.getString(R.string.worst_answers);
      Dialog.pendingCallback = new WorstAnswersCallback(this, items);
    } else if(id >= 100) { // dynamic
      Dialog.pendingLayout = R.layout.dialog_tab;
      Dialog.pendingTitle = activity.resources.getString(R.string.longest_response_time);
      // The tapped id is handed to ResultTabsTask together with the tab data and the inflater.
      Dialog.pendingCallback = new ResultTabsTask(this, tabTitleIds, inflater, tabQuestions, id);
    }
    if(Dialog.pendingTitle != null) {
      Intent intent = new Intent(activity, Dialog.class);
      activity.startActivityForResult(intent, 0);
    }
  }
}
