/*
 * Per-question aggregate built by TestStatistics. Counts and time lists are filled while loading
 * and then reduced into accuracy and median times, after which the time lists are set to null.
 */
package sk.nornelor.pitch;

import java.util.ArrayList;
import java.util.Hashtable;

class QuestionStats {
    int note; // 1-12
    int octave; // 1-7
    int correctCount;
    int wrongCount;
    /**
     * Maps each wrong answer given to the number of times it was given.
     */
    Hashtable<Integer, Integer> wrongAnswers = new Hashtable<>();
    ArrayList<TestRecord> tests = new ArrayList<>();
    ArrayList<Long> allTimes = new ArrayList<>();
    ArrayList<Long> correctTimes = new ArrayList<>();
    ArrayList<Long> wrongTimes = new ArrayList<>();
    double accuracy; // 0-100
    double averageTime;
    double medianTime;
    double wrongMedianTime;
    @Override public String toString() {
        return correctCount+"x"+wrongCount+" "+SoundPlayer.NOTE_NAMES[note-1]+octave;
    }
}
