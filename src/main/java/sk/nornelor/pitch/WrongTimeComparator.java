/*
 * Orders question stats by descending wrongMedianTime, slowest first; equal values compare as -1.
 */
package sk.nornelor.pitch;

import java.util.Comparator;

class WrongTimeComparator implements Comparator<QuestionStats> {
  final TestDetailActivity activity;
  WrongTimeComparator(TestDetailActivity activity){this.activity=activity;}
  @Override public int compare(QuestionStats object1, QuestionStats object2) {
    return (object1.wrongMedianTime < object2.wrongMedianTime)?1:-1;
  }
}
