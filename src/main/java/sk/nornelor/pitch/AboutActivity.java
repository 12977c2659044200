/*
 * Shows the About screen as a list: a header row with the app's name and installed version, then
 * five info rows, each with a numeric id. A tap on a row goes to AboutItemClickListener, which is
 * given this activity and the version string. readAsset returns a whole bundled asset as text to
 * other code in the package.
 */
package sk.nornelor.pitch;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The app's name and version, and the rows that AboutItemClickListener acts on by id.
 */
public final class AboutActivity extends Activity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        enableHomeButton();

        // If the package lookup fails, the failure is only logged and the screen still opens with
        // this initial value.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            App.log(e);
        }

        // The number after each text is the row's id, which is what the click listener receives;
        // the ids skip 103 and 104.
        ListItem[] items = new ListItem[] {
                ListItem.createHeader(resources.getString(R.string.app_name) + " " + version),
                ListItem.createInfo(resources.getString(R.string.about_mail), 100),
                ListItem.createInfo(resources.getString(R.string.about_web), 101),
                ListItem.createInfo(resources.getString(R.string.about_news), 102),
                ListItem.createInfo(resources.getString(R.string.about_license), 105),
                ListItem.createInfo(resources.getString(R.string.about_pro), 106) };

        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(new SectionListAdapter(this, items));
        listView.setOnItemClickListener(new AboutItemClickListener(this, version));
    }

    String readAsset(String name) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        // Both streams are closed when the block ends, even if a read throws, and the bytes are
        // decoded as UTF-8.
        try (InputStream in = getAssets().open(name); Reader reader = new InputStreamReader(in, "UTF-8")) {
            // read returns -1 at the end of the asset. A 2500-character file is appended in reads
            // of 1024, 1024 and 452 characters.
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString();
    }
}
