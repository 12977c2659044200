/*
 * Shows the results of one or more tests in three swipeable tabs: a summary, per-note details and
 * the settings used. The caller hands over the TestStatistics and an optional TestDetailHolder
 * through the static pending fields before starting the activity. onCreate takes them and clears
 * the fields. All list content is built once in createTabViews.
 */
package sk.nornelor.pitch;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;

public final class TestDetailActivity extends TabActivity {

	public static TestDetailHolder pendingState = null;
	public static TestStatistics pendingResult = null;

	TestStatistics result;
	TestDetailHolder state;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clearing the pending fields right after reading them keeps a later launch from picking
		// up this result.
		result = pendingResult;
		state = pendingState;
		pendingResult = null;
		pendingState = null;

		// Without a result there is nothing to show, so the activity closes.
		if (result == null) {
			Log.e("sk.nornelor.pitch", "Výsledok = null");
			finish();
			return;
		}
		if (state == null) state = new TestDetailHolder();
		// A fresh holder is used when none was passed, and either way it points at this instance.
		state.activity = this;

		final String[] tabTitles = new String[] { resources.getString(R.string.summary), resources.getString(R.string.details), resources.getString(R.string.action_settings) };
		final RelativeLayout[] views = createTabViews();

		setupPager(tabTitles, views, 0);
	}

	@Override public boolean onCreateOptionsMenu(final Menu menu) {
		// Only a single-test result gets the menu with the delete action.
		if (result.tests.length == 1) getMenuInflater().inflate(R.menu.vysledok, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item) {
		boolean ok = true;
		if (result.tests.length == 1 && item.getItemId() == R.id.action_delete)
			new AlertHelper(this, new DeleteTestAction(this));
		else ok = super.onOptionsItemSelected(item);
		return ok;
	}

	RelativeLayout[] createTabViews() {
		final RelativeLayout[] views = new RelativeLayout[3];
		final ListView[] lists = new ListView[views.length];

		final LayoutInflater inflater = getLayoutInflater();
		// Each tab is its own inflated copy of activity_tab_list with its list view.
		for (int i = 0; i < lists.length; i++) {
			views[i] = (RelativeLayout)inflater.inflate(R.layout.activity_tab_list, null);
			lists[i] = (ListView)views[i].findViewById(R.id.listView1);
		}

		final ListItem[] listItems = new ListItem[0];
		final ArrayList<ListItem> items = new ArrayList<ListItem>();
		String text;

		/* Summary */
		final String[] dates = new String[] { formatDateTime(result.firstStart), formatDateTime(result.lastEnd) };

		// Start and end are shown once when they format the same.
		final String date = dates[0].equals(dates[1]) ? dates[0] : dates[0] + " - " + dates[1];
		items.add(ListItem.createInfo(resources.getString(R.string.date), date, 0));

		if (result.tests.length > 1)
			items.add(ListItem.createInfo(resources.getString(R.string.num_tests), "" + result.tests.length, 0));

		// E.g. 23 correct of 30 gives 76.67, shown as "77%" followed by the x_of_y template filled
		// with 23 and 30; with nothing answered, the float division gives NaN, which Math.round
		// turns into 0.
		text = Math.round((float)result.totalCorrect / result.totalAnswered * 100) + "% (";
		text += resources.getString(R.string.x_of_y).replace("%x", "" + result.totalCorrect).replace("%y", "" + result.totalAnswered) + ")";
		items.add(ListItem.createInfo(resources.getString(R.string.correct_answers), text, 0));

		if (result.tests.length == 1) {
			final TestRecord test = result.tests[0];
			// Two durations: wall time from start to end, and in brackets the summed answer times.
			long totalTime = 0;
			for (int i = 0; i < test.answers.length; i++)
				totalTime += test.answers[i].time;
			final long duration = test.endTime - test.startTime;
			text = formatDuration(duration) + " (" + formatDuration(totalTime) + ")";
			items.add(ListItem.createInfo(resources.getString(R.string.duration), text, 2));
		}

		lists[0].setAdapter(new SectionListAdapter(this, items.toArray(listItems)));
		final DurationItemClickListener durationHandler = new DurationItemClickListener(this);
		lists[0].setOnItemClickListener(durationHandler);

		/* Questions */
		items.clear();

		// Assumes result.questions is not empty; the first entry in accuracy order is listed as
		// worst only if it has at least one wrong answer.
		QuestionStats[] sortedQuestions = result.questions.clone();
		Arrays.sort(sortedQuestions, new AccuracyComparator(this));
		final String correctedAnswers = resources.getString(R.string.xy_correct);

		ListItem item;
		if (sortedQuestions[0].wrongCount > 0) {
			final String answerAccuracy = Math.round(sortedQuestions[0].accuracy) + "% " + correctedAnswers;
			final String accuracyInfo = SoundPlayer.NOTE_NAMES[sortedQuestions[0].note - 1] + " (" + answerAccuracy + ")";
			item = ListItem.createInfo(resources.getString(R.string.worst_answers), accuracyInfo, 1);
			items.add(item);
		}


		// Three copies of the questions, sorted by average time, median time and median time of
		// wrong answers; the first entry of each copy fills the matching row.
		final QuestionStats[][] timeSortedQuestions = new QuestionStats[3][];
		for (int i = 0; i < timeSortedQuestions.length; i++)
			timeSortedQuestions[i] = result.questions.clone();

		Arrays.sort(timeSortedQuestions[0], new AverageTimeComparator(this));
		Arrays.sort(timeSortedQuestions[1], new MedianTimeComparator(this));
		Arrays.sort(timeSortedQuestions[2], new WrongTimeComparator(this));

		final int[] qTitles = new int[] { R.string.time_all, R.string.time_correct, R.string.time_wrong };

		if (timeSortedQuestions[0].length > 0) {
			items.add(ListItem.createHeader(resources.getString(R.string.longest_response_time)));

			for (int i = 0; i < qTitles.length; i++) {
				if (timeSortedQuestions[i].length <= 0) continue;
				final int time = getAnswerValue(timeSortedQuestions[i][0], i);
				// Rows whose rounded value is 0 or less are left out; ids 100 to 102 tell the
				// three rows apart.
				if (time <= 0) continue;
				text = SoundPlayer.NOTE_NAMES[timeSortedQuestions[i][0].note - 1] + " (" + time + " ms)";
				items.add(ListItem.createInfo(resources.getString(qTitles[i]), text, 100 + i));
			}
		}

		lists[1].setAdapter(new SectionListAdapter(this, items.toArray(listItems)));
		lists[1].setOnItemClickListener(new DetailItemClickListener(this, sortedQuestions, correctedAnswers, qTitles, inflater, timeSortedQuestions));

		/* Settings */
		items.clear();

		// Settings come from the first test only, even when several are combined.
		final TestRecord test = result.tests[0];

		items.add(ListItem.createInfo(resources.getString(R.string.tones), formatTones(test.tones), 0));
		items.add(ListItem.createInfo(resources.getString(R.string.octaves), formatOctaves(test.octaves), 0));

		lists[2].setAdapter(new SectionListAdapter(this, items.toArray(listItems)));

		return views;
	}


	/**
	 * idx follows qTitles: 0 is average, 1 median and 2 median of wrong answers, each rounded to a
	 * whole number.
	 */
	int getAnswerValue(final QuestionStats sortedQuestion, final int idx) {
		double[] times = new double[] { sortedQuestion.averageTime, sortedQuestion.medianTime, sortedQuestion.wrongMedianTime };
		return (int)Math.round(times[idx]);
	}

	/**
	 * Pads only single-digit values: 5 becomes "05", and 123 stays "123".
	 */
	String padTwoDigits(final long num) {
		String str = "" + num;
		if (str.length() == 1) str = "0" + str;
		return str;
	}

	/**
	 * Minutes are not wrapped into hours: 95000 ms gives "01:35" and 3725000 ms gives "62:05".
	 */
	String formatDuration(final long milisecs) {
		final long seconds = milisecs / 1000;
		final long minutes = seconds / 60;
		return padTwoDigits(minutes) + ":" + padTwoDigits(seconds - minutes * 60);
	}
}
