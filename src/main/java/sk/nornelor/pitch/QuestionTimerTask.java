/*
 * Waits the session's delay on its own thread, then resumes the session on the UI thread; an
 * interrupt from finish ends the wait without action.
 */
package sk.nornelor.pitch;

import org.acra.ACRA;

class QuestionTimerTask implements Runnable {
  final QuizSession session;
  QuestionTimerTask(QuizSession session){this.session=session;}
  @Override public void run() {
    try {
      Thread.sleep(session.delayMs);
      session.activity.runOnUiThread(new TimerUiRunnable(this));
    } catch(InterruptedException ex) {
      // preruseny
    } catch(Exception ex) {
      ACRA.getErrorReporter().handleException(ex);
    }
  }
}
