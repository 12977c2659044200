/*
 * When a test is changed from its detail view, finishes the picker dialog if one was given and
 * reloads and redraws the calendar's days.
 */
package sk.nornelor.pitch;

class DialogDismissCallback extends TestDetailHolder {
  private final Dialog dialog;
  final StatisticsActivity activity;
  DialogDismissCallback(StatisticsActivity activity, Dialog dialog){this.activity=activity;this.dialog=dialog;}
  @Override public void onTestChanged() {
    if(dialog != null) dialog.finish();
    // The month's range is unchanged, so its cached days are dropped to be read again.
    ((StatisticsDataSource)activity.adapter.dataSource).cachedRange = new int[2];
    activity.adapter.refreshDays();
    activity.adapter.notifyDataSetChanged();
  }
}
