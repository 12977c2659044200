package sk.nornelor.pitch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.acra.a_2;

class StatisticsDataSource extends CalendarDataSource {

	final StatisticsActivity activity;

	StatisticsDataSource(final StatisticsActivity activity) {
		this.activity = activity;
		monthCounts = new int[2];
	}

	int[] monthCounts;

	@Override public HashSet getMarkedDays() {
		TestDatabase db = null;
		SQLiteDatabase DB = null;
		Cursor cursor = null;
		final HashSet days = new HashSet();

		final int[] hashes = new int[2];
		final String[] markedDays = new String[hashes.length];

		// The query covers the shown month plus the one before and after it.
		final Calendar calendar = (Calendar)adapter.month.clone();
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		markedDays[0] = calendar.getTimeInMillis() + "";
		hashes[0] = App.dayKey(calendar);

		calendar.add(Calendar.MONTH, 2);
		// getMaximum gives 31, which the calendar rolls over in shorter months.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getMaximum(Calendar.DAY_OF_MONTH));
		markedDays[1] = calendar.getTimeInMillis() + "";
		hashes[1] = App.dayKey(calendar);

		// The day keys of the range work as a cache key; an unchanged range reuses the marked days
		// already held.
		if (monthCounts[0] == hashes[0] && monthCounts[1] == hashes[1])
			return adapter.markedDays;
		monthCounts = hashes;

		try {
			db = new TestDatabase(activity);
			DB = db.getReadableDatabase();

			cursor = DB.query("test", new String[] { "cas" }, "cas >= ? AND cas <= ?",
				markedDays, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					final Date date = new Date(cursor.getLong(0));
					calendar.setTime(date);
					final int hash = App.dayKey(calendar);
					days.add(hash);
				} while (cursor.moveToNext());
			}
		} catch (final Exception ex) {
			a_2.a().a(ex);
		} finally {
			// Resources are closed in reverse order of opening, even after a failure.
			if (cursor != null) cursor.close();
			if (DB != null) DB.close();
			if (db != null) db.close();
		}

		return days;
	}
}
