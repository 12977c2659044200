/*
 * Handles taps on the about screen's list by item id: one id opens a send intent whose subject is
 * the app name plus " v" and the version, two ids open a web address, one shows a license text
 * read from the assets, and one opens the pro version. Any exception thrown along the way is shown
 * to the user as an error instead of escaping the click handler.
 */
package sk.nornelor.pitch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class AboutItemClickListener implements AdapterView.OnItemClickListener {

	final AboutActivity activity;


	AboutItemClickListener(final AboutActivity activity, final String version) {
		this.activity = activity;
		this.version = version;
	}

	private final String version;

	/**
	 * Item ids other than 100, 101, 102, 105 and 106 do nothing.
	 */
	@Override public void onItemClick(final AdapterView<?> listView, final View itemView, final int position, final long id) {
		try {
			if (id == 100) {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@pitch.example" });
				intent.putExtra(Intent.EXTRA_SUBJECT, activity.resources.getString(R.string.app_name) + " v" + version);
				activity.startActivity(intent);

			} else if (id == 101 || id == 102) {
				final String url = id == 101 ? "http://www.pitch.example/Android/pitch" : "http://www.pitch.example/_r.php5";
				final Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else if (id == 105) {
				final String text = activity.readAsset("acra_license.txt");
				new AlertHelper(activity, new StringDialogContent(this, text));


			} else if (id == 106)
				App.openProVersion(activity);
		} catch (final Exception ex) {
			AlertHelper.showError(activity, ex);
		}

	}
}
