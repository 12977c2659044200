/*
 * Shows the test history as a month calendar in a GridView, fed by a CalendarAdapter over a
 * StatisticsDataSource. Menu items step a month back or forward or jump to the current month.
 * openTestDetail loads one test's statistics on the calling thread and passes them, with a
 * callback bound to the given dialog, to TestDetailActivity through static fields set before that
 * activity starts.
 */
package sk.nornelor.pitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import java.util.Date;

public final class StatisticsActivity extends Activity2 {
    CalendarAdapter adapter;

    void openTestDetail(long id, Dialog dialog) {
        // Both static fields are set before startActivity, so they are filled by the time
        // TestDetailActivity is created.
        TestDetailActivity.pendingResult = TestStatistics.loadStats(this, id, false);
        TestDetailActivity.pendingState = new DialogDismissCallback(this, dialog);
        startActivity(new Intent(this, TestDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        enableHomeButton();

        adapter = new CalendarAdapter(this, new StatisticsDataSource(this));

        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new StatsItemClickListener(this));
        ViewTreeObserver vto = grid.getViewTreeObserver();
        // The grid and this activity go to a GridHeightListener, which runs on each global layout
        // of the grid.
        vto.addOnGlobalLayoutListener(new GridHeightListener(this, grid));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_prev) {
            adapter.shiftMonth(-1);
        } else if (i == R.id.action_next) {
            adapter.shiftMonth(1);
        } else if (i == R.id.action_current) {
            adapter.setMonth(new Date());
        }

        // The default handling still runs after the month changes, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
