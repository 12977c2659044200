/*
 * Adapter for a Monday-first month grid: seven weekday header cells followed by weeks times seven
 * day cells. refreshDays rebuilds the days array for the date held in month, sets the activity
 * title and recomputes the cell height. shiftMonth and setMonth change month, call refreshDays and
 * then notify the grid. All views are inflated once in the constructor and returned by position,
 * ignoring convertView. Cell height is rowHeight split across the week rows plus the header row.
 */
package sk.nornelor.pitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public final class CalendarAdapter extends BaseAdapter
{
	CalendarDay[] days;
	Calendar month = Calendar.getInstance();
	int rowHeight;
	AbsListView.LayoutParams cellParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
	View[] headerViews = new View[7];
	/**
	 * 42 is six weeks, the most any month can span: a 31-day month starting on Sunday needs
	 * ceil(37/7) = 6 rows.
	 */
	DayViewHolder[] holders = new DayViewHolder[42];
    /**
     * One entry per grid position (7 headers plus 42 days), remembering the height last applied so
     * layout params are set only on change.
     */
    int[] appliedHeights = new int[49];
	Activity2 activity;
	Locale locale;
	LayoutInflater inflater;
	CalendarDataSource dataSource;
	/**
	 * Day keys from the data source, compared with CalendarDay.dayKey to show the marker image.
	 */
	HashSet markedDays;
	
	public CalendarAdapter(Activity2 act, CalendarDataSource dataSource)
	{
		String[] dayNames;
		this.activity = act;
		// The data source keeps a back-reference to this adapter.
		dataSource.adapter = this;
		this.dataSource = dataSource;
		locale = act.resources.getConfiguration().locale;
		inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dayNames = act.resources.getStringArray(R.array.days_short);
		for (int i = 0; i < headerViews.length; i++)
		{
			headerViews[i] = inflater.inflate(R.layout.calendar_header, null);
			TextView txt = (TextView)headerViews[i].findViewById(R.id.text1);
			txt.setText(dayNames[i]);
		}
		for (int i = 0; i < holders.length; i++)
		{
			holders[i] = new DayViewHolder(inflater.inflate(R.layout.calendar, null));
		}
		refreshDays();
	}

	void refreshDays()
	{
		markedDays = dataSource.getMarkedDays();
		// month holds a full date, so its day is the selected day, while todayKey marks the
		// current date.
		DateKey activeDate = new DateKey(month), todayKey = new DateKey(Calendar.getInstance());
		Calendar cellDay = (Calendar) month.clone();
		cellDay.set(Calendar.DAY_OF_MONTH, 1);
		int firstCalendarDay = cellDay.get(Calendar.DAY_OF_WEEK);
		// weeks start on Monday: Monday = 1 ... Sunday = 7
		firstCalendarDay = firstCalendarDay == Calendar.SUNDAY ? 7 : firstCalendarDay - 1;
		int monthDays = cellDay.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Example: 31 days starting on Sunday (7) gives ceil(37/7) = 6 weeks, and 28 days starting
		// on Monday (1) gives 4.
		int weeks = (int) Math.ceil((monthDays + firstCalendarDay - 1) / 7F);
		days = new CalendarDay[weeks * 7];
		// Steps back to the Monday of the first row; a month starting on Wednesday (3) moves back
		// two days.
		cellDay.add(Calendar.DAY_OF_MONTH, -firstCalendarDay + 1);
        // The leading cells belong to the previous month and count up from this day, for example
        // 30 and 31 before a Wednesday start.
        int start = cellDay.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < firstCalendarDay - 1; i++)
        {
        	days[i] = CalendarDay.createDay(start + i, cellDay, activeDate, todayKey);
        }
		// Labels run 1 to monthDays; each createDay call advances cellDay by one day.
		for (int i = firstCalendarDay - 1; i < firstCalendarDay + monthDays - 1; i++)
		{
			days[i] = CalendarDay.createDay(i - firstCalendarDay + 1 + 1, cellDay, activeDate, todayKey);
		}
		for (int i = firstCalendarDay + monthDays - 1; i < days.length; i++)
		{
			// Trailing cells are labelled from 1 again: the first cell after the month gets label
			// 1.
			days[i] = CalendarDay.createDay(i - firstCalendarDay - monthDays + 1 + 1, cellDay, activeDate, todayKey);
		}

		String[] months = activity.resources.getStringArray(R.array.months);
		// The months array is indexed by the 0-based Calendar.MONTH.
		String title = month.get(Calendar.DAY_OF_MONTH) + " " + months[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR);
		activity.setTitle(title);
		// Must run after days is rebuilt, because the height depends on the new number of weeks.
		updateRowHeight();
	}
	
	void shiftMonth(int delta)
	{
		month.add(Calendar.MONTH, delta);
		refreshDays();
		notifyDataSetChanged();
	}
	
	void setMonth(Date date)
	{
		month.setTime(date);
		refreshDays();
		notifyDataSetChanged();
	}
	
	void updateRowHeight()
	{
		// days.length / 7 is the number of weeks and +1 counts the header row; rowHeight 700 with
		// 5 weeks gives floor(700/6) = 116.
		cellParams.height = (int)Math.floor((float)rowHeight / (days.length / 7 + 1));
	}
	
	public void setRowHeight(int height)
	{
		// Notifies the grid only when the computed cell height actually changes, not on every new
		// row height.
		if (rowHeight == height) return;
		rowHeight = height;
		int preH = cellParams.height;
		updateRowHeight();
		if (preH != cellParams.height)
			notifyDataSetChanged();
	}

	@Override public int getCount()
	{
		// The seven header cells come before the days.
		return days.length + 7;
	}

	@Override public Object getItem(int position)
	{
		return null;
	}

	@Override public long getItemId(int position)
	{
		return 0;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		// Positions 0 to 6 are headers; every later position is offset by 7 into both days and
		// holders.
		if (position < 7)
		{
			view = headerViews[position];
		}
		else
		{
			CalendarDay day = days[position - 7];
			DayViewHolder holder = holders[position - 7];
			view = holder.row;
			holder.text.setText(day.label);
			int textColor = R.color.black;
			int bgColor = R.color.calendar_month_actual;
			if (day.otherMonth)
			{
				textColor = R.color.bright_foreground_light_disabled;
				bgColor = R.color.calendar_month_other;
			}
			else if (day.selected)
			{
				textColor = R.color.perms_dangerous_grp_color;
				bgColor = R.color.calendar_day_actual;
			}
			// Today overrides only the text colour, keeping the background chosen above.
			if (day.today)
				textColor = R.color.perms_dangerous_grp_color;
		
			holder.text.setTextColor(activity.resources.getColor(textColor));
			holder.text.setBackgroundColor(activity.resources.getColor(bgColor));
			// Positions at or past days.length, which are the last seven cells and so the bottom
			// week row, hide the divider; with 35 days these are positions 35 to 41.
			holder.divider.setVisibility(days.length < position + 1 ? View.INVISIBLE : View.VISIBLE);
			holder.image.setVisibility(markedDays.contains(day.dayKey) ? View.VISIBLE : View.GONE);
		}
		// All views share one cellParams object; a height of 0, before any row height is set, is
		// never applied.
		if (appliedHeights[position] != cellParams.height && cellParams.height > 0)
		{
			appliedHeights[position] = cellParams.height;
			view.setLayoutParams(cellParams);
		}
		return view;
	}
}
