/*
 * After every layout pass, hands the grid's current pixel height to the statistics adapter so it
 * can size its rows from it.
 */
package sk.nornelor.pitch;

import android.view.ViewTreeObserver;
import android.widget.GridView;

class GridHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final GridView grid;
  final StatisticsActivity activity;
  GridHeightListener(StatisticsActivity activity, GridView grid){this.activity=activity;this.grid=grid;}
  @Override public void onGlobalLayout() {
    activity.adapter.setRowHeight(grid.getHeight());
  }
}
