/*
 * Supplies the calendar with the set of days that have stored test records. It reads the "cas"
 * timestamps for a window around the shown month and skips the query when that window's day keys
 * are unchanged.
 */
package sk.nornelor.pitch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.acra.ACRA;

class StatisticsDataSource extends CalendarDataSource {

	final StatisticsActivity activity;

	StatisticsDataSource(final StatisticsActivity activity) {
		this.activity = activity;
		cachedRange = new int[2];
	}

	int[] cachedRange;

	@Override public HashSet getMarkedDays() {
		TestDatabase db = null;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		final HashSet days = new HashSet();

		final int[] rangeKeys = new int[2];
		final String[] rangeArgs = new String[rangeKeys.length];

		final Calendar calendar = (Calendar)adapter.month.clone();
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		rangeArgs[0] = calendar.getTimeInMillis() + "";
		rangeKeys[0] = App.dayKey(calendar);

		calendar.add(Calendar.MONTH, 2);
		// The window starts on day 1 of the month before the shown one; two months later, the day
		// is set to the calendar's maximum day of month, so a shown June gives May 1 to July 31.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getMaximum(Calendar.DAY_OF_MONTH));
		rangeArgs[1] = calendar.getTimeInMillis() + "";
		rangeKeys[1] = App.dayKey(calendar);

		// A match returns the adapter's current marked days without opening the database.
		if (cachedRange[0] == rangeKeys[0] && cachedRange[1] == rangeKeys[1])
			return adapter.markedDays;
		cachedRange = rangeKeys;

		try {
			db = new TestDatabase(activity);
			database = db.getReadableDatabase();

			cursor = database.query("test", new String[] { "cas" }, "cas >= ? AND cas <= ?",
				rangeArgs, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					final Date date = new Date(cursor.getLong(0));
					calendar.setTime(date);
					final int dayKey = App.dayKey(calendar);
					days.add(dayKey);
				} while (cursor.moveToNext());
			}
		} catch (final Exception ex) {
			// A failure is reported through ACRA, and the days read so far are still returned.
			ACRA.getErrorReporter().handleException(ex);
		} finally {
			if (cursor != null) cursor.close();
			if (database != null) database.close();
			if (db != null) db.close();
		}

		return days;
	}
}
