/*
 * Runs a quiz in which a note is played and the user picks it. start reads and clamps the
 * preferences, builds the allowed notes and octaves from bit masks, and asks the first question.
 * Each question is played after a QuestionTimerTask delay. submitAnswer records a TestAnswer and
 * updates the counts. nextQuestion either draws a new note/octave pair or, once questionCount
 * answers are in, offers to finish. finish stops the timer, restores the title and may save the
 * results on a background thread. The dialog contents and tasks read and change these fields
 * directly.
 */
package sk.nornelor.pitch;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;

public final class QuizSession {
  MainActivity activity;
  Thread timerThread;
  public boolean running;
  HashSet<Integer> enabledNotes;
  HashSet<Integer> enabledOctaves;
  boolean paused;
  int currentNote;
  int currentOctave;
  long questionStartMs;
  long pausedMs;
  /**
   * While true, submitAnswer and showCurrentQuestion return at once; it is set while a question
   * waits for its delay and while a dialog is open.
   */
  boolean inputBlocked;
  TestRecord record;
  ArrayList<TestAnswer> answers;
  /**
   * Set by the first wrong answer to the current question, so retries are neither counted again
   * nor counted as correct; it is stored in TestAnswer.extra.
   */
  boolean answered;
  /**
   * Set when the finish prompt is ignored, so questions keep coming past questionCount.
   */
  boolean forceNext;
  /**
   * True while the bad-answer dialog replays a note, so its dismissal reopens the dialog instead
   * of unblocking input.
   */
  boolean replaying=false;
  boolean retryEnabled;
  int instrument;
  CharSequence originalTitle;
  int questionCount;
  int delayMs;
  public QuizSession(MainActivity activity){this.activity = activity;}
  void nextQuestion() {
    // Once the answered count reaches questionCount, input stays blocked and the finish dialog
    // replaces the next question, unless forceNext was set.
    if(record.correctCount+record.wrongCount == questionCount&&!forceNext) {
      inputBlocked = true;
      new AlertHelper(activity, new TestFinishedContent(this));
      return;
    }
    inputBlocked = true;
    answered = false;
    activity.refreshKeys();
    int nextNote;
    int nextOctave;
    // Repeats until an enabled note and an enabled octave form a pair different from the current
    // question; a note equal to the current one is redrawn once before the enabled check.
    for(;;) {
      nextNote = (App.random.nextInt()%12)+1;
      if(currentNote == nextNote) { nextNote = (App.random.nextInt()%12)+1; }
      if(!enabledNotes.contains(nextNote)) continue;
      do {
        nextOctave = (App.random.nextInt()%7)+1;
      } while(!enabledOctaves.contains(nextOctave));
      if(currentNote != nextNote || currentOctave != nextOctave) {
        break;
      }
    }
    activity.soundPlayer.instrumentIndex = 0;
    currentNote = nextNote;
    currentOctave = nextOctave;
    activity.pieView.show();
    // The timer thread sleeps delayMs, then resumes the session on the UI thread, which unblocks
    // input and plays the question.
    timerThread = new Thread(new QuestionTimerTask(this));
    timerThread.start();
  }
  void showBadAnswerDialog(int answer) {
    inputBlocked = true;
    replaying = false;
    new AlertHelper(activity, new BadAnswerContent(this, answer));
  }
  public void finish(boolean save, boolean showResults) {
    // Returns at once when not running, so a second call has no effect.
    if(!running) return;
    if(timerThread != null) { timerThread.interrupt(); timerThread = null; }
    if(originalTitle != null) {
      activity.setTitle(originalTitle);
    }
    running = false;
    for(int i = 0; i < activity.keys.length; i++) activity.keys[i].setRed(false);
    // Only tests with more than one answered question are saved. That path returns early and skips
    // pieView.hide and refreshKeys below; OpenDetailRunnable does them only when results are
    // shown.
    if(save&&answers!=null) {
      if(record.correctCount+record.wrongCount > 1) {
        if(answers.size()>25) activity.pieView.show();
        new Thread(new SaveResultsTask(this, showResults)).start();
        return;
      }
    }
    activity.pieView.hide();
    activity.refreshKeys();
  }
  public void resume() {
    // While the activity is paused, only the paused flag is set, and the question stays blocked
    // until resume runs again.
    if(activity.paused) {
      paused = true;
      return;
    }
    inputBlocked = false;
    paused = false;
    activity.refreshKeys();
    activity.pieView.hide();
    // Response time is measured from here in milliseconds from nanoTime, and pausedMs restarts at
    // zero.
    questionStartMs = System.nanoTime()/1000000L;
    pausedMs = 0;
    showCurrentQuestion();
  }
  public void submitAnswer(int answer) {
    if(inputBlocked) return;
    activity.soundPlayer.playNote(currentOctave, answer);
    TestAnswer testAnswer = new TestAnswer();
    // Time since the question was played; for example, played at 10000 ms and answered at 11500 ms
    // gives 1500.
    testAnswer.time = (System.nanoTime()/1000000L)-questionStartMs;
    testAnswer.pauseTime= pausedMs;
    testAnswer.correct = currentNote;
    testAnswer.octave = currentOctave;
    testAnswer.answer = answer;
    testAnswer.extra = answered;
    testAnswer.instrument = activity.soundPlayer.instrumentIndex;
    answers.add(testAnswer);
    App.log("OtazkaMili: "+testAnswer.time);
    // A wrong answer counts once per question through answered. With retryEnabled, the bad-answer
    // dialog lets the user try again; otherwise the correct key is marked red and the next
    // question follows.
    if(currentNote != answer) {
      if(!answered) { record.wrongCount++; answered=true; }
      if(retryEnabled) {
        showBadAnswerDialog(answer);
      } else {
        activity.showToast(activity.getString(R.string.incorrect).replace("%t", SoundPlayer.NOTE_NAMES[currentNote-1]+currentOctave));
        activity.keys[SoundPlayer.KEY_INDEX[currentNote-1]].setRed(true);
        nextQuestion();
      }
    } else {
      // A correct answer after an earlier wrong one is not counted as correct.
      if(!answered) record.correctCount++;
      activity.showToast(activity.getString(R.string.correct).replace("%t", SoundPlayer.NOTE_NAMES[currentNote-1]+currentOctave));
      nextQuestion();
    }
    activity.setTitle(record.correctCount+" / "+(record.correctCount+record.wrongCount));
  }
  public void showCurrentQuestion() {
    if(inputBlocked) return;
    activity.soundPlayer.playNote(currentOctave, currentNote);
  }
  /**
   * notes is a bit mask over SoundPlayer.KEY_ORDER, in which bit i enables KEY_ORDER[i].
   */
  public void start(final int notes) {
    if(running) return;
    int octaves = Preferences.prefs.getInt("octaves", 127);
    // An octave mask with none of its low seven bits set falls back to 127, which enables octaves
    // 1 to 7.
    if((octaves&127) == 0) octaves = 127;
    instrument = 1;
    retryEnabled = true;
    delayMs = Preferences.prefs.getInt("delay", 2000);
    // The delay is held to at least 500 ms and the question count to at least 1, and the clamped
    // values are written back to the preferences.
    if(delayMs < 500) delayMs = 500;
    questionCount = Preferences.prefs.getInt("questions", 30);
    if(questionCount < 1) questionCount = 1;
    SharedPreferences.Editor edit = Preferences.prefs.edit();
    edit.putInt("octaves", octaves);
    edit.putInt("instrument", instrument);
    edit.putInt("delay", delayMs);
    edit.putInt("questions", questionCount);
    // apply is used from API 9, where it exists; commit is used otherwise.
    if(App.sdkVersion >= android.os.Build.VERSION_CODES.GINGERBREAD) edit.apply();
    else edit.commit();
    running = true;
    forceNext = false;
    currentOctave = 0;
    currentNote = 0;
    originalTitle = activity.getTitle();
    activity.setTitle("0 / 0");
    enabledNotes = new HashSet<>();
    for(int i=0; i < 16; i++) {
      if((1<<i&notes) > 0) enabledNotes.add(SoundPlayer.KEY_ORDER[i]);
    }
    enabledOctaves = new HashSet<>();
    // Bit i of octaves enables octave i+1; for example, 0b101 enables octaves 1 and 3.
    // nextQuestion only draws octaves 1 to 7.
    for(int i=0; i < 10; i++) {
      if((1<<i&octaves) > 0) enabledOctaves.add(i+1);
    }
    record = new TestRecord();
    record.startTime = System.currentTimeMillis();
    record.tones = notes;
    record.octaves = octaves;
    record.defQuestionCount = questionCount;
    record.defPauseTime = delayMs;
    answers = new ArrayList<>();
    nextQuestion();
  }
}
