/*
 * One answered question of a test, stored by TestRecord as a test_odpoved row.
 */
package sk.nornelor.pitch;

public final class TestAnswer
{
	long time;
	int answer;
	int octave;
	int correct;
	boolean extra;
	long pauseTime;
	int instrument;
}
