/*
 * Dialog shown when the question count is reached. OK finishes the session as a saved test, while
 * ignore sets forceNext so the session keeps asking questions past the limit.
 */
package sk.nornelor.pitch;

class TestFinishedContent extends DialogContent {
  final QuizSession session;
  TestFinishedContent(QuizSession session){this.session=session;}
  @Override Object getMessage(){return R.string.test_finished;}
  @Override Object getTitleRes(){return R.string.test;}
  @Override Object getPositiveRes(){return R.string.btn_ok;}
  @Override Object getNegativeRes(){return R.string.btn_ignore;}
  @Override void onPositive(){onFinish();}
  @Override void onNegative(){session.forceNext = true;session.nextQuestion();}
  @Override void onFinish(){session.finish(true, true);}
}
