/*
 * Orders question stats by ascending accuracy, least accurate first; equal accuracies compare as
 * 0.
 */
package sk.nornelor.pitch;

import java.util.Comparator;

class AccuracyComparator implements Comparator<QuestionStats> {
  final TestDetailActivity activity;
  AccuracyComparator(TestDetailActivity activity){this.activity=activity;}
  @Override public int compare(QuestionStats object1, QuestionStats object2) {
    return Double.compare(object1.accuracy, object2.accuracy);
  }
}
