/*
 * One cell of the month grid, holding its label, date, day key and the selected, today and
 * otherMonth flags. createDay reads the given Calendar and then advances it by one day, so
 * successive calls walk the grid.
 */
package sk.nornelor.pitch;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDay
{
	String label;
	Date date;
	boolean selected, today, otherMonth;
	int dayKey;

	// builds the day for the calendar's current date and advances it by one day
	public static CalendarDay createDay(Object label, Calendar c, DateKey activeDate, DateKey todayKey)
	{
		CalendarDay result = new CalendarDay();
		result.label = label.toString();
		result.date = c.getTime();
		result.dayKey = App.dayKey(c);
		DateKey cDate = new DateKey(c);
		boolean sameYear = activeDate.year == cDate.year;
		// A day matching the selected day of year and year is selected and is therefore never
		// marked otherMonth; any other day in a different year or month is otherMonth.
		if (activeDate.dayOfYear == c.get(Calendar.DAY_OF_YEAR) && sameYear)
			result.selected = true;
		else if (!sameYear || activeDate.month != cDate.month)
			result.otherMonth = true;
		// The today flag is set regardless of the other two flags.
		if (cDate.year == todayKey.year && cDate.day == todayKey.day && cDate.month == todayKey.month)
		{
			result.today = true;
		}
		c.add(Calendar.DAY_OF_MONTH, 1);
		return result;
	}
}
