/*
 * Runs on the UI thread after a save. It starts TestDetailActivity, whose statistics were already
 * placed in its pending field, then hides the pie view and refreshes the keys.
 */
package sk.nornelor.pitch;

import android.content.Intent;

class OpenDetailRunnable implements Runnable {
  final SaveResultsTask task;
  OpenDetailRunnable(SaveResultsTask task){this.task=task;}
  @Override public void run() {
    Intent intent = new Intent(task.session.activity, TestDetailActivity.class);
    task.session.activity.startActivity(intent);
    task.session.activity.pieView.hide();
    task.session.activity.refreshKeys();
  }
}
