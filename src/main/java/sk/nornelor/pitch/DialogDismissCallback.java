/*
 * When a test is changed from its detail view, finishes the picker dialog if one was given and
 * reloads the calendar's days.
 */
package sk.nornelor.pitch;

class DialogDismissCallback extends TestDetailHolder {
  private final Dialog dialog;
  final StatisticsActivity activity2;
  DialogDismissCallback(StatisticsActivity activity, Dialog dialog){activity2=activity;this.dialog=dialog;}
  @Override public void onTestChanged() {
    if(dialog != null) dialog.finish();
    activity2.adapter.refreshDays();
  }
}
