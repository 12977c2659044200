/*
 * Orders question stats by descending averageTime, slowest first; equal values compare as -1.
 */
package sk.nornelor.pitch;

import java.util.Comparator;

class AverageTimeComparator implements Comparator<QuestionStats> {
  final TestDetailActivity activity;
  AverageTimeComparator(TestDetailActivity activity){this.activity=activity;}
  @Override public int compare(QuestionStats object1, QuestionStats object2) {
    return (object1.averageTime < object2.averageTime)?1:-1;
  }
}
