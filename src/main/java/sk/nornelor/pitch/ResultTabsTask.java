/*
 * On show, builds one pager tab for each title id. Each tab lists the notes of results[i] whose
 * answer value, from activity.getAnswerValue with the tab index, is above zero, shown as the note
 * name and the value in ms. The tabs go into the inherited dialog's pager, which opens at the tab
 * chosen by selectedId.
 */
package sk.nornelor.pitch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

class ResultTabsTask extends SelectionController
{
    final DetailItemClickListener owner;
	private final int[] titleIds;
	private final LayoutInflater inflater;
	private final QuestionStats[][] results;
	/**
	 * Id of the tapped row that opened these tabs; it chooses the starting page.
	 */
	private final long selectedId;

	ResultTabsTask(DetailItemClickListener owner, int[] titleIds, LayoutInflater inflater, QuestionStats[][] results, long selectedId)
	{
	    this.owner = owner;
		this.titleIds = titleIds;
		this.inflater = inflater;
		this.results = results;
        this.selectedId = selectedId;
	}

	@Override public void onShow()
	{
		String[] titles = new String[titleIds.length];
		View[] views = new View[titleIds.length];
		// results[i] belongs to titleIds[i], so results needs at least as many rows as there are
		// titles.
		for (int i = 0; i < titles.length; i++)
		{
		    titles[i] = owner.activity.resources.getString(titleIds[i]);
			views[i] = inflater.inflate(R.layout.activity_tab_list, null);
			ListView view = (ListView)views[i].findViewById(R.id.listView1);
			ArrayList<ListItem> list = new ArrayList<ListItem>();
			for (int j = 0; j < results[i].length; j++)
			{
				int value = owner.activity.getAnswerValue(results[i][j], i);
				// Notes with a value of zero or less are left out of the tab.
				if (value > 0)
				{
				    // note is 1-based, so note 1 maps to NOTE_NAMES[0].
				    ListItem item = ListItem.createInfo(SoundPlayer.NOTE_NAMES[results[i][j].note-1], value + " ms", 0L);
				    list.add(item);
				}
			}
			// A tab with no qualifying notes keeps its ListView without an adapter, so it shows
			// empty.
			if (list.size() > 0)
				view.setAdapter(new SectionListAdapter(dialog, list.toArray(new ListItem[0])));
		}
		SectionPagerAdapter adapter = new SectionPagerAdapter(owner.activity, views, titles);
		dialog.pager.setAdapter(adapter);
		// The tapped row's id is offset by 100, so 101 opens the second tab.
		dialog.pager.setCurrentItem((int)selectedId - 100);
	}
}
