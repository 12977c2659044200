/*
 * In-memory test result with its answers. load reads one test row and its answers into a new
 * record and computes its counts; it returns null when the row is missing or any error occurs.
 * save computes the counts, inserts the test row and then one test_odpoved row per answer, and
 * returns the id assigned to the test row, or -1 when that insert fails. Each call opens and
 * closes its own TestDatabase.
 */
package sk.nornelor.pitch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.acra.ACRA;

public final class TestRecord
{
	public int correctCount;
	public int wrongCount;
	public long startTime;
	public long endTime;
	public TestAnswer[] answers;
	public int tones;
	public int octaves;
	/**
	 * Counts only non-extra answers: correctCount plus wrongCount.
	 */
	public int totalCount;
	public long id;
	public int defQuestionCount;
	public int defPauseTime;
	/**
	 * One bit per instrument used by a non-extra answer; see computeStats.
	 */
	public int instrumentMask;

	public static TestRecord load(long id, Context ctx)
	{
		TestRecord result = null;
		TestDatabase helper = null;
		SQLiteDatabase db = null;
		Cursor cur = null;
		try
		{
			helper = new TestDatabase(ctx);
			db = helper.getReadableDatabase();
			// The column order here must match the getLong and getInt indices below.
			cur = db.query("test", new String[] { "cas", "casKoniec", "tony", "oktavy", "defPocetOtazok", "defCasPauza" }, "id = ?", new String[] { "" + id }, null, null, null);
			// When no row matches, result stays null and only a log line is written.
			if (cur != null && cur.moveToFirst())
			{
			    result = new TestRecord();
			    result.id = id;
				result.startTime = cur.getLong(0);
				result.endTime = cur.getLong(1);
				result.tones = cur.getInt(2);
				result.octaves = cur.getInt(3);
                result.defQuestionCount = cur.getInt(4);
                result.defPauseTime = cur.getInt(5);
				
				// Closed and cleared before the variable is reused, so finally closes only the
				// second cursor.
				cur.close();
				cur = null;
				ArrayList<TestAnswer> answers = new ArrayList<TestAnswer>();
				// Sorted by row id so the answers come back in the order of their ids.
				cur = db.query("test_odpoved", new String[] { "oktava", "spravna", "odpoved", "cas", "casPauza", "dodatocna", "nastrojID" }, "testID = ?", new String[] { "" + id }, null, null, "id ASC", null);
				if (cur != null && cur.moveToFirst())
				{
					do
					{
						TestAnswer a = new TestAnswer();
						a.octave = cur.getInt(0);
						a.correct = cur.getInt(1);
						a.answer = cur.getInt(2);
						a.time = cur.getLong(3);
						a.pauseTime = cur.getLong(4);
						// extra is saved as a boolean, which SQLite holds as 1 or 0, and read back
						// as a value above zero.
						a.extra = cur.getInt(5) > 0;
						a.instrument = cur.getInt(6);
						answers.add(a);
					}
					while (cur.moveToNext());
				}
					
				// A test with no answer rows gets an empty array and counts of zero.
				result.answers = answers.toArray(new TestAnswer[0]);
				result.computeStats();
			}
			else
			{
				App.log("Cursor null");
			}
		}
		catch (Exception e)
		{
			// Any exception discards the partly filled record.
			result = null;
			ACRA.getErrorReporter().handleException(e);
		}
		finally
		{
			if (cur != null) cur.close();
			if (db != null) db.close();
			if (helper != null) helper.close();
		}
		return result;
	}
	
	public long save(Context ctx)
	{
		long id = -1;
		TestDatabase helper = null;
		SQLiteDatabase db = null;
		try
		{
			helper = new TestDatabase(ctx);
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("cas", startTime);
			values.put("casKoniec", endTime);
			values.put("tony", tones);
			values.put("oktavy", octaves);
            values.put("defPocetOtazok", defQuestionCount);
            values.put("defCasPauza", defPauseTime);
			// Counts are recomputed from the answers right before being stored, so dobre and zle
			// match the answer rows written below.
			computeStats();
			values.put("dobre", correctCount);
			values.put("zle", wrongCount);
			id = db.insertOrThrow("test", null, values);
			if (id == -1)
				throw new Exception("id = -1");
			for (int i = 0; i < answers.length; i++)
			{
				TestAnswer a = answers[i];
				values = new ContentValues();
				// Each answer row points back to the new test row through testID.
				values.put("testID",  id);
				values.put("oktava",  a.octave);
				// The instrument is stored in the nastrojID column, which only exists from schema version 2.
				values.put("nastrojID",  a.instrument);
				values.put("spravna",  a.correct);
				values.put("odpoved",  a.answer);
				values.put("cas",  a.time);
				values.put("casPauza",  a.pauseTime);
				values.put("dodatocna",  a.extra);
				db.insertOrThrow("test_odpoved", null, values);
			}
		}
		catch (Exception e)
		{
			App.log(e);
			ACRA.getErrorReporter().handleException(e);
		}
		finally
		{
			if (db != null) db.close();
			if (helper != null) helper.close();
		}
		return id;
	}
	
	/**
	 * Extra answers count neither as correct nor wrong and add nothing to instrumentMask.
	 */
	public void computeStats()
	{
		correctCount = 0;
		wrongCount = 0;
		instrumentMask = 0;
		for (int i = 0; i < answers.length; i++)
		{
			TestAnswer a = answers[i];
			if (a.extra)
				continue;
			// An answer counts as correct when it equals the expected note, for example correct 5
			// and answer 5.
			if (a.correct == a.answer)
				correctCount++;
			else
				wrongCount++;
			// Each instrument sets one bit; it must stay below 32 to fit the int mask.
			instrumentMask |= (1 << a.instrument);
		}
		// Example: answers (3,3,instrument 0), (4,2,instrument 2) and one extra give 1 correct, 1
		// wrong, totalCount 2 and instrumentMask 0b101 = 5.
		totalCount = correctCount + wrongCount;
	}
}
