/*
 * Robolectric tests of the statistics screens, run against the launcher activity's own database.
 * Each test starts from three saved tests, one on day 10 and two on day 20 of the current month,
 * then opens the statistics calendar from the main menu. The tests drive the screens with taps
 * through Screens and read the results from adapters and holders. Dialogs and detail screens are
 * taken with Screens.next, so a tap must come before the read that expects its screen.
 */
package sk.nornelor.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Expected month names, indexed by Calendar.MONTH (0 for January), used to build the title the
     * calendar should show.
     */
    static final String[] MONTHS = { "January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December" };

    MainActivity main;
    StatisticsActivity statistics;
    GridView grid;
    /**
     * single sits alone on day 10; early and late share day 20, at 12:00 and 12:30, so that day
     * needs a picker.
     */
    TestRecord single, early, late;

    /**
     * Saves a test started on the given day of this month at noon plus the given minutes: C right
     * in octave 2 after 1400 ms with 400 ms away, D answered as E in octave 4, then D right as a
     * retry.
     */
    TestRecord save(int day, int minutes) {
        // Only day, hour and minute are set, so the seconds and milliseconds of the current time
        // stay. Days 10 and 20 exist in every month, so the dates are always valid.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, day);
        start.set(Calendar.HOUR_OF_DAY, 12);
        start.set(Calendar.MINUTE, minutes);
        TestRecord test = new TestRecord();
        test.startTime = start.getTimeInMillis();
        test.endTime = test.startTime + 60000;
        // Bits 0 and 2 are set, which the settings page shows as "C, E". The octaves value 0b1010
        // has bits 1 and 3 set and shows as "2, 4".
        test.tones = 0b101;
        test.octaves = 0b1010;
        // Only the first two answers count toward the score, so one right of two gives "50% (1 of
        // 2)". The third answer is a retry.
        test.answers = new TestAnswer[] { answer(2, 1, 1, 1400, false), answer(4, 3, 5, 2000, false), answer(4, 3, 3, 500, true) };
        // The pause is taken out of the first answer's time: 1400 - 400 gives the "C (1000 ms)"
        // that the details page shows.
        test.answers[0].pauseTime = 400;
        // The returned id is kept so that later checks can match loaded and deleted records.
        test.id = test.save(main);
        return test;
    }

    /**
     * Builds an answer from octave, correct tone, given tone, time and the retry flag, leaving
     * pauseTime at its default.
     */
    static TestAnswer answer(int octave, int correct, int given, long time, boolean extra) {
        TestAnswer answer = new TestAnswer();
        answer.octave = octave;
        answer.correct = correct;
        answer.answer = given;
        answer.time = time;
        answer.extra = extra;
        return answer;
    }

    @Before
    public void open() throws Exception {
        // The records are saved only after the activity is up, because saving needs its context.
        // The menu tap opens the calendar, which then loads the three tests.
        main = Screens.launch();
        single = save(10, 0);
        early = save(20, 0);
        late = save(20, 30);
        Screens.tap(main, R.id.action_statistics);
        statistics = Screens.next(main);
        grid = (GridView) statistics.findViewById(R.id.grid);
    }

    /**
     * Grid position of a day of the shown month.
     */
    int position(int day) {
        // Finds the day's index in the adapter's days array. Cells from the neighbouring months
        // are skipped, because a label such as "10" could also belong to one of them.
        for (int i = 0; i < statistics.adapter.days.length; i++) {
            CalendarDay cell = statistics.adapter.days[i];
            // Adds 7 because the first grid row holds the weekday headers, cell 0 being "Mo". A
            // day at index 3 of the array is therefore at grid position 10.
            if (!cell.otherMonth && cell.label.equals("" + day)) return i + 7;
        }
        // Fails when the day is not in the shown month.
        throw new AssertionError(day);
    }

    View cell(int position) {
        return statistics.adapter.getView(position, null, grid);
    }

    /**
     * Whether the grid, as last drawn, marks the day.
     */
    boolean marked(int day) {
        // Runs pending work first, so the holders reflect the latest drawing. The holders array
        // has no header row, so 7 is taken back off.
        Screens.idle();
        return statistics.adapter.holders[position(day) - 7].image.getVisibility() == View.VISIBLE;
    }

    static ListView page(ViewPager pager, int index) {
        return (ListView) ((SectionPagerAdapter) pager.getAdapter()).pages[index].findViewById(R.id.listView1);
    }

    static String summary(ListView list, int position) {
        return ((ListItem) list.getAdapter().getItem(position)).summary;
    }

    @Test
    public void calendarShowsTheMonthMarksTestDaysAndMoves() {
        Calendar now = Calendar.getInstance();
        String month = MONTHS[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR);
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + " " + month, statistics.getTitle().toString());
        assertEquals("Mo", ((TextView) cell(0).findViewById(R.id.text1)).getText().toString());
        // The header row plus whole weeks keeps the count a multiple of seven.
        assertEquals(0, statistics.adapter.getCount() % 7);
        assertTrue(marked(10));
        assertTrue(marked(20));
        assertFalse(marked(11));

        int today = position(now.get(Calendar.DAY_OF_MONTH));
        // Starts at 7 to skip the headers. Today takes one colour, other-month days another, and
        // every remaining day black.
        for (int i = 7; i < statistics.adapter.getCount(); i++) {
            int color = ((TextView) cell(i).findViewById(R.id.text1)).getCurrentTextColor();
            int expected = i == today ? R.color.perms_dangerous_grp_color
                    : statistics.adapter.days[i - 7].otherMonth ? R.color.bright_foreground_light_disabled : R.color.black;
            assertEquals(statistics.getResources().getColor(expected), color);
        }

        Screens.tap(statistics, R.id.action_prev);
        // Calendar.add rolls the year, so January minus one month expects December of the previous
        // year.
        now.add(Calendar.MONTH, -1);
        assertTrue(statistics.getTitle().toString().endsWith(MONTHS[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR)));
        // Two taps forward from the previous month land one month past the current one, which the
        // add of 2 mirrors.
        Screens.tap(statistics, R.id.action_next);
        Screens.tap(statistics, R.id.action_next);
        now.add(Calendar.MONTH, 2);
        assertTrue(statistics.getTitle().toString().endsWith(MONTHS[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR)));
        Screens.tap(statistics, R.id.action_current);
        assertTrue(statistics.getTitle().toString().endsWith(month));
    }

    @Test
    public void aDayOpensItsTestOrAPickerOrNothing() throws Exception {
        // Day 11 has no test, so tapping it starts nothing.
        Screens.tapRow(grid, position(11));
        assertNull(shadowOf(statistics).peekNextStartedActivity());

        Screens.tapRow(grid, position(10));
        TestDetailActivity detail = Screens.next(statistics);
        assertEquals(single.id, detail.result.tests[0].id);

        // With two tests on the day, a picker lists them. The later test is at index 1, which
        // shows the items are in start order.
        Screens.tapRow(grid, position(20));
        Dialog picker = Screens.next(statistics);
        assertEquals("Select a test", picker.getTitle().toString());
        assertEquals(2, picker.adapter.getCount());
        assertEquals(statistics.formatDateTime(late.startTime), picker.adapter.items[1].title);
        assertEquals("50%", picker.adapter.items[1].summary);
        Screens.tapRow(picker.list, 1);
        detail = Screens.next(statistics);
        assertEquals(late.id, detail.result.tests[0].id);
    }

    @Test
    public void resultShowsSummaryDetailsAndSettingsWithTheirDialogs() throws Exception {
        Screens.tapRow(grid, position(10));
        TestDetailActivity detail = Screens.next(statistics);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals("Summary", pager.getAdapter().getPageTitle(0));
        assertEquals("Details", pager.getAdapter().getPageTitle(1));
        assertEquals("Settings", pager.getAdapter().getPageTitle(2));

        ListView summary = page(pager, 0);
        assertEquals(detail.formatDateTime(single.startTime), summary(summary, 0));
        assertEquals("50% (1 of 2)", summary(summary, 1));
        // The first figure is start to end, 60000 ms shown as "01:00". The second is the sum of
        // the answer times.
        assertEquals("01:00 (00:03)", summary(summary, 2));
        Screens.tapRow(summary, 2);
        Dialog durations = Screens.next(detail);
        assertEquals("Start to end", durations.adapter.items[0].title);
        assertEquals("01:00", durations.adapter.items[0].summary);
        assertEquals("Sum of answer times", durations.adapter.items[1].title);
        assertEquals("00:03", durations.adapter.items[1].summary);

        ListView details = page(pager, 1);
        // D was never answered right, so it leads with 0%. Only the weakest tone appears, as the
        // dialog's count of 1 confirms.
        assertEquals("D (0% correct)", summary(details, 0));
        assertEquals("D (2000 ms)", summary(details, 2));
        assertEquals("C (1000 ms)", summary(details, 3));
        assertEquals("D (2000 ms)", summary(details, 4));
        Screens.tapRow(details, 0);
        Dialog worst = Screens.next(detail);
        assertEquals(1, worst.adapter.getCount());
        assertEquals("D", worst.adapter.items[0].title);
        assertEquals("0% correct", worst.adapter.items[0].summary);
        // Row 3 is the correct-answer time. Its dialog opens on page 1, "Correct answers", which
        // holds C's 1000 ms.
        Screens.tapRow(details, 3);
        Dialog times = Screens.next(detail);
        assertEquals(1, times.pager.getCurrentItem());
        assertEquals("Correct answers", times.pager.getAdapter().getPageTitle(1));
        assertEquals("1000 ms", summary(page(times.pager, 1), 0));

        ListView settings = page(pager, 2);
        assertEquals("C, E", summary(settings, 0));
        assertEquals("2, 4", summary(settings, 1));
    }

    @Test
    public void deleteRemovesTheTestClosesItsScreensAndUnmarksAnEmptyDay() throws Exception {
        Screens.tapRow(grid, position(20));
        Dialog picker = Screens.next(statistics);
        Screens.tapRow(picker.list, 0);
        // Deletes early through the picker path. The picker must close too, not just the detail
        // screen.
        delete(Screens.next(statistics));
        assertTrue(picker.isFinishing());
        assertNull(TestRecord.load(early.id, main));
        try (SQLiteDatabase db = new TestDatabase(main).getReadableDatabase();
             Cursor answers = db.rawQuery("SELECT COUNT(*) FROM test_odpoved WHERE testID = ?", new String[] { "" + early.id })) {
            answers.moveToFirst();
            assertEquals(0, answers.getInt(0));
        }
        // Day 20 stays marked because late still exists there. Deleting single, the only test on
        // day 10, unmarks that day.
        assertTrue(marked(20));

        Screens.tapRow(grid, position(10));
        delete(Screens.next(statistics));
        assertFalse(marked(10));
    }

    void delete(TestDetailActivity detail) {
        Screens.tap(detail, R.id.action_delete);
        // The confirmation is read from the latest alert dialog, so it must be the one the delete
        // action just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this test?", shadowOf(dialog).getMessage().toString());
        Screens.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Test deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void rankingsOfTheResultTellEqualQuestionsEqual() {
        // Two empty stats must compare as 0 under each ranking, so that sorting does not order
        // equal questions.
        QuestionStats a = new QuestionStats(), b = new QuestionStats();
        for (Comparator<QuestionStats> ranking : Arrays.asList(new AccuracyComparator(null),
                new AverageTimeComparator(null), new MedianTimeComparator(null), new WrongTimeComparator(null))) {
            assertEquals(0, ranking.compare(a, b));
        }
    }
}
