/*
 * SQLite helper for pitch.db at schema version 2, with one test row per test and one test_odpoved
 * row per answer, linked by testID. onCreate creates the version 1 tables and then runs the 1-to-2
 * upgrade, so new installs and upgraded ones end up with the same columns.
 */
package sk.nornelor.pitch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TestDatabase extends SQLiteOpenHelper
{
	TestDatabase(Context ctx)
	{
		super(ctx, "pitch.db", null, 2);
	}

	@Override public void onCreate(SQLiteDatabase db)
	{
		App.log("OnCreate DB");
		db.execSQL(
		"CREATE TABLE test (" +
			"\tid INTEGER PRIMARY KEY," +
			"\tcas NUMERIC," +
			"\tcasKoniec NUMERIC," +
			"\ttony NUMERIC," +
			"\toktavy NUMERIC," +
            "\tdefPocetOtazok NUMERIC," +
            "\tdefCasPauza NUMERIC," +
			"\tdobre NUMERIC," +
			"\tzle NUMERIC" +
		");");
		db.execSQL(
		"CREATE TABLE test_odpoved (" +
			"\tid INTEGER PRIMARY KEY," +
			"\ttestID INTEGER," +
            "\toktava INTEGER," +
            "\tspravna INTEGER," +
            "\todpoved INTEGER," +
            "\tcas INTEGER," +
            "\tcasPauza INTEGER," +
            "\tdodatocna INTEGER" +
        ");");
		// Applies the version 2 step to the new tables, which adds nastrojID.
		onUpgrade(db, 1, 2);
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		App.log("onUpgrade", oldVersion, newVersion);
		// v tracks the version reached so far; each if block upgrades by exactly one version.
		int v = oldVersion;
		if (v == 1)
		{
			// Adds the instrument column nastrojID that TestRecord reads and writes.
			db.execSQL("ALTER TABLE test_odpoved ADD COLUMN nastrojID INTEGER;");
			// Existing rows get instrument 0 instead of null.
			db.execSQL("UPDATE test_odpoved SET nastrojID = 0;");
			v++;
		}
	}
}
