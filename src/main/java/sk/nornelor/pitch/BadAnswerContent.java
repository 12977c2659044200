/*
 * Dialog shown after a wrong answer when retry is enabled, naming the chosen note. The two replay
 * buttons play either the correct note or the chosen one and set replaying, so dismissing reopens
 * this dialog through showBadAnswerDialog, which clears the flag. Retry then dismisses with
 * replaying false, which unblocks input and restarts the response timer.
 */
package sk.nornelor.pitch;

class BadAnswerContent extends DialogContent {
  private final int chosenIndex;
  final QuizSession session;
  BadAnswerContent(QuizSession session, int chosenIndex){this.session=session;this.chosenIndex=chosenIndex;}
  /**
   * chosenIndex is a 1-based note number, so NOTE_NAMES is indexed with chosenIndex-1.
   */
  @Override Object getMessage(){return alertHelper.activity.getString(R.string.bad_answer).replace("%t", SoundPlayer.NOTE_NAMES[chosenIndex-1]);}
  @Override Object getReplayMessage(){return alertHelper.activity.getString(R.string.replay_bad).replace("%t", SoundPlayer.NOTE_NAMES[chosenIndex-1]);}
  @Override Object getTitleRes(){return R.string.test;}
  @Override Object getPositiveRes(){return R.string.retry;}
  @Override Object getNegativeRes(){return R.string.replay;}
  @Override void onNegative(){session.replaying = true;session.activity.soundPlayer.playNote(session.currentOctave, session.currentNote);}
  @Override void onNeutral(){session.replaying = true;session.activity.soundPlayer.playNote(session.currentOctave, chosenIndex);}
  @Override void onDismiss(){if(!session.replaying){session.inputBlocked = false;session.questionStartMs = System.nanoTime()/1000000L;session.pausedMs = 0;}else session.showBadAnswerDialog(chosenIndex);}
}
