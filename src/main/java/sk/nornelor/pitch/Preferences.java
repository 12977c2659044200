/*
 * Holds the app's private preferences file in a static field; init() must run before any code
 * reads prefs, which is null until then.
 */
package sk.nornelor.pitch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {

	public static SharedPreferences prefs = null;

	public static final int[] defaultValues = new int[] { 0, 1, 0 };

	public static void init(final Activity act) {
		prefs = act.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
}
