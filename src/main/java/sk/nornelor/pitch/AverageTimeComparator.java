/*
 * Orders question stats by descending averageTime, slowest first; equal values compare as 0.
 */
package sk.nornelor.pitch;

import java.util.Comparator;

class AverageTimeComparator implements Comparator<QuestionStats> {
  final TestDetailActivity activity;
  AverageTimeComparator(TestDetailActivity activity){this.activity=activity;}
  @Override public int compare(QuestionStats object1, QuestionStats object2) {
    return Double.compare(object2.averageTime, object1.averageTime);
  }
}
