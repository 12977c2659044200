/*
 * Runs on the UI thread when the question delay ends: it resumes the session, which plays the
 * question, and clears every red key.
 */
package sk.nornelor.pitch;

class TimerUiRunnable implements Runnable {
  final QuestionTimerTask timer;
  TimerUiRunnable(QuestionTimerTask timer){this.timer=timer;}
  @Override public void run() {
    timer.session.resume();
    for(int i = 0; i < timer.session.activity.keys.length; i++) {
      timer.session.activity.keys[i].setRed(false);
    }
  }
}
