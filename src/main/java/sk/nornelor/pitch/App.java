package sk.nornelor.pitch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;

import java.util.Calendar;

import org.acra.ACRA;

/**
 * The application: it starts the crash reporter, which no report destination is set for, and
 * holds the static state and helpers shared by every screen.
 */
public final class App extends Application {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Set by MainActivity on large and extra-large screens.
     */
    public static boolean largeScreen;
    public static final XorShiftRandom random = new XorShiftRandom();

    @Override
    public void onCreate() {
        super.onCreate();
        ACRA.init(this);
    }

    public static void log(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part).append(' ');
        }
        Log.d("sk.nornelor.pitch", text.toString());
    }

    /**
     * One number per calendar day, e.g. 2026352 for the 352nd day of 2026.
     */
    public static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Greys out the icon of a disabled menu item.
     */
    public static void tintIcon(MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon = icon.mutate();
            icon.setAlpha(0x60);
            item.setIcon(icon);
        }
    }

    public static void openProVersion(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sk.nornelor.pitch.pro")));
    }
}
