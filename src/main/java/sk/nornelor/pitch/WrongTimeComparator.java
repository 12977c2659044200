/*
 * Orders question stats by descending wrongMedianTime, slowest first; equal values compare as 0.
 */
package sk.nornelor.pitch;

import java.util.Comparator;

class WrongTimeComparator implements Comparator<QuestionStats> {
  final TestDetailActivity activity;
  WrongTimeComparator(TestDetailActivity activity){this.activity=activity;}
  @Override public int compare(QuestionStats object1, QuestionStats object2) {
    return Double.compare(object2.wrongMedianTime, object1.wrongMedianTime);
  }
}
