/*
 * Combines one or more saved tests into per-question statistics. loadStatsFor loads each
 * TestRecord by id and skips those that fail to load. It groups every first answer by the correct
 * note, or by note and octave when useOctaves is set. Each group collects correct and wrong
 * counts, a tally of the wrong answers given, and pause-free response times. The groups are then
 * reduced to an accuracy percentage and medians, and the time lists are dropped.
 */
package sk.nornelor.pitch;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

// statistiky z viac testov
public final class TestStatistics {
  public TestRecord[] tests;
  public QuestionStats[] questions;
  long firstStart;
  long lastEnd;
  int totalCorrect;
  int totalAnswered;
  private TestStatistics(){}
  /**
   * Sorts the list in place. An odd size returns the middle value and an even size the mean of the
   * two middle values; for example, [100, 200, 300, 500] gives 250. An empty list gives 0.
   */
  private static double median(ArrayList<Long> list) {
    Collections.sort(list);
    int size = list.size();
    if(size == 0) return 0;
    int up = size/2;
    if(up*2 != size) {
      return list.get(up);
    } else {
      return (double)(list.get(up-1)+(list.get(up)))/2;
    }
  }
  // nacita vysledok z jedneho testu
  public static TestStatistics loadStats(Context context, long id, boolean useOctaves) {
    return loadStatsFor(context, new long[]{id}, useOctaves);
  }
  // nacita kombinovany vysledok z viacerych testov
  public static TestStatistics loadStatsFor(Context context, long [] ids, boolean useOctaves) {
    ArrayList<TestRecord> loadedList = new ArrayList<>();
    for(int i =0; i < ids.length; i++) {
      TestRecord loaded = TestRecord.load(ids[i], context);
      if(loaded != null) loadedList.add(loaded);
      else Log.e("sk.nornelor.pitch", "Test sa nedá otvoriť: " + ids[i]);
    }
    // Returns null when none of the ids could be loaded.
    if(loadedList.size() == 0) return null;
    TestRecord[] loaded = loadedList.toArray(new TestRecord[0]);
    TestStatistics stats = new TestStatistics();
    stats.tests = loaded;
    Hashtable<Integer, QuestionStats> questionsByCode = new Hashtable<>();
    for(int i = 0; i < loaded.length; i++) {
      TestRecord sess = loaded[i];
      if(stats.firstStart == 0 || stats.firstStart > loaded[i].startTime) stats.firstStart = loaded[i].startTime;
      if(stats.lastEnd < loaded[i].startTime) stats.lastEnd = loaded[i].startTime;
      stats.totalCorrect += sess.correctCount;
      stats.totalAnswered += sess.totalCount;
      for(int n = 0; n < sess.answers.length; n++) {
        TestAnswer o = sess.answers[n];
        // Answers flagged extra, which are given after a wrong answer to the same question, are
        // skipped so each question counts once.
        if(o.extra) continue;
        int code = o.correct;
        // The octave is shifted into bits 16 and above; for example, note 5 in octave 3 gives 5 +
        // 196608 = 196613, so each note/octave pair gets its own key.
        if(useOctaves) code = o.correct+(o.octave<<16); // pridaj oktavu do kodu otazky
        QuestionStats question = questionsByCode.get(code);
        if(question == null) {
          question = new QuestionStats();
          question.note = o.correct;
          if(useOctaves) question.octave = o.octave;
          questionsByCode.put(code, question);
        }
        question.tests.add(sess);
        // Pause time is subtracted; for example, 2400 ms with 400 ms paused counts as 2000 ms.
        long actualTime= o.time-o.pauseTime;
        if(o.correct == o.answer) {
          question.correctCount++;
          question.correctTimes.add(actualTime);
        } else {
          question.wrongCount++;
          Integer count = question.wrongAnswers.get(o.answer);
          if(count==null)count=0;
          question.wrongAnswers.put(o.answer, count+1);
          question.wrongTimes.add(actualTime); // nepocitanie pauzy
        }
        question.allTimes.add(actualTime);
      }
    }
    stats.questions = questionsByCode.values().toArray(new QuestionStats[0]);
    for(int i = 0; i < stats.questions.length; i++) {
      QuestionStats q = stats.questions[i];
      // For example, 3 correct and 1 wrong give 75.0.
      q.accuracy = (q.correctCount/(double)(q.correctCount+q.wrongCount))*100;
      // averageTime holds the median of all times, not their mean.
      q.averageTime = median(q.allTimes);
      q.medianTime = median(q.correctTimes);
      q.wrongMedianTime = median(q.wrongTimes);
      // The raw lists are released once reduced, so they are null afterwards.
      q.wrongTimes=null;q.correctTimes=null;q.allTimes=null;
    }
    return stats;
  }
}
