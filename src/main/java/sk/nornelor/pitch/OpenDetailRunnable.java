/*
 * Runs on the UI thread after a save. It starts TestDetailActivity, whose statistics were already
 * placed in its pending field, then hides the pie view and refreshes the keys.
 */
package sk.nornelor.pitch;

import android.content.Intent;

class OpenDetailRunnable implements Runnable {
  final SaveResultsTask session2;
  OpenDetailRunnable(SaveResultsTask task){session2=task;}
  @Override public void run() {
    Intent intent = new Intent(session2.session.activity, TestDetailActivity.class);
    session2.session.activity.startActivity(intent);
    session2.session.activity.pieView.hide();
    session2.session.activity.refreshKeys();
  }
}
