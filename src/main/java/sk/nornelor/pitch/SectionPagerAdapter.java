/*
 * Pager adapter over views built in advance: pages and titles are parallel arrays, and the page
 * count is the length of pages.
 */
package sk.nornelor.pitch;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class SectionPagerAdapter extends PagerAdapter {

	public SectionPagerAdapter(final Activity2 act, final View[] pages, final String[] titles) {
		activity = act;
		this.pages = pages;
		this.titles = titles;
	}

	View[] pages;
	String[] titles;


	Activity2 activity;

	@Override public int getCount() {
		return pages.length;
	}

	@Override public CharSequence getPageTitle(final int pos) {
		return titles[pos];
	}

	/**
	 * The view itself serves as the page key, which is why isViewFromObject compares by identity
	 * and destroyItem casts the key back to View to remove it.
	 */
	@Override public Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(pages[position]);
		return pages[position];
	}

	@Override public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View)object);
	}
}
