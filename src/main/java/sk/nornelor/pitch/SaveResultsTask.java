/*
 * On a background thread, stamps the end time, copies the collected answers into the record and
 * saves it. When results are to be shown, it loads that test's statistics into
 * TestDetailActivity.pendingResult and opens the detail on the UI thread.
 */
package sk.nornelor.pitch;

class SaveResultsTask implements Runnable {
  private final boolean showResults;
  final QuizSession session;
  SaveResultsTask(QuizSession session, boolean showResults){this.session=session;this.showResults=showResults;}
  @Override public void run() {
    session.record.endTime = System.currentTimeMillis();
    session.record.answers = session.answers.toArray(new TestAnswer[0]);
    long id = session.record.save(session.activity);
    if(showResults) {
      TestDetailActivity.pendingResult = TestStatistics.loadStats(session.activity, id, false);
      session.activity.runOnUiThread(new OpenDetailRunnable(this));
    }
  }
}
