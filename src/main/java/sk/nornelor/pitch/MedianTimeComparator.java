/*
 * Orders question stats by descending medianTime, slowest first; equal values compare as -1.
 */
package sk.nornelor.pitch;

import java.util.Comparator;

class MedianTimeComparator implements Comparator<QuestionStats> {
  final TestDetailActivity activity;
  MedianTimeComparator(TestDetailActivity activity){this.activity=activity;}
  @Override public int compare(QuestionStats object1, QuestionStats object2) {
    return (object1.medianTime < object2.medianTime)?1:-1;
  }
}
