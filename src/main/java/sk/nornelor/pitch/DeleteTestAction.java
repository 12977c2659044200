/*
 * Yes/no dialog content that confirms deleting the shown test. On yes, it removes the test row and
 * its answer rows by the same id and shows a toast. Whether or not this succeeds, it then closes
 * the database, calls activity.state.onTestChanged and finishes the activity.
 */
package sk.nornelor.pitch;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import org.acra.ACRA;

class DeleteTestAction extends DialogContent
{
    final TestDetailActivity activity;
	
    DeleteTestAction(TestDetailActivity a)
	{
		this.activity = a;
	}
	
	@Override Object getMessage()
	{
		return R.string.test_delete;
	}
	
	@Override Object getTitleRes()
	{
		return R.string.app_name;
	}
	
	@Override Object getPositiveRes()
	{
		return R.string.btn_yes;
	}
	
	@Override Object getNegativeRes()
	{
		return R.string.btn_no;
	}
	
	@Override void onPositive()
	{
		SQLiteDatabase db = null;
		TestDatabase helper = null;
		try
		{
			helper = new TestDatabase(activity);
			db = helper.getWritableDatabase();
			// The shown test is the only one, since the delete menu exists only then.
			String[] whereArgs = new String[] { "" + activity.result.tests[0].id };
			// The same id string matches id in test and testID in test_odpoved, removing the test
			// together with all its answers.
			db.delete("test", "id = ?", whereArgs);
			db.delete("test_odpoved", "testID = ?", whereArgs);
			
			Toast.makeText(activity, activity.resources.getString(R.string.test_deleted), Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			// On failure the exception message is shown and reported to ACRA, and the finally
			// block still runs.
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			ACRA.getErrorReporter().handleException(e);
		}
		finally
		{
			if (db != null) db.close();
			if (helper != null) helper.close();

			// Both run even after a failed delete, so the detail screen always closes.
			activity.state.onTestChanged();
			activity.finish();
		}
	}
}
