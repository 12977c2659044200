/*
 * Snapshot of a Calendar's day of month, 0-based month, year and day of year, used by the grid to
 * compare days.
 */
package sk.nornelor.pitch;

import java.util.Calendar;

final class DateKey
{
	int day, month, year, dayOfYear;

	public DateKey(Calendar c)
	{
		day = c.get(Calendar.DAY_OF_MONTH);
		month = c.get(Calendar.MONTH);
		year = c.get(Calendar.YEAR);
		dayOfYear = c.get(Calendar.DAY_OF_YEAR);
	}
}
