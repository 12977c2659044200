/*
 * Orders question stats by descending medianTime, slowest first; equal values compare as 0.
 */
package sk.nornelor.pitch;

import java.util.Comparator;

class MedianTimeComparator implements Comparator<QuestionStats> {
  final TestDetailActivity activity;
  MedianTimeComparator(TestDetailActivity activity){this.activity=activity;}
  @Override public int compare(QuestionStats object1, QuestionStats object2) {
    return Double.compare(object2.medianTime, object1.medianTime);
  }
}
