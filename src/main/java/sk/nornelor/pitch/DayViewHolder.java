/*
 * Holds one inflated calendar cell and its text, divider and marker views, looked up by id once so
 * that getView only updates them.
 */
package sk.nornelor.pitch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DayViewHolder
{
	View row;
	TextView text;
	RelativeLayout divider;
    ImageView image;

    public DayViewHolder(View row)
	{
		this.row = row;
		this.text = (TextView)row.findViewById(R.id.text1);
		this.divider = (RelativeLayout) row.findViewById(R.id.divider);
		this.image = (ImageView) row.findViewById(R.id.image);
	}
}
