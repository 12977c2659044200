/*
 * Stand-in for the crash reporter, which is outside code not to be had here: it writes what it is
 * given to the log and sends nothing.
 */
package org.acra;

import android.util.Log;

public final class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void a(Throwable e) {
        Log.e("ACRA", "Caught exception", e);
    }
}
