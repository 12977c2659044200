/*
 * Base for tabbed screens. onCreate sets the shared tab layout and the home button; a subclass
 * then calls setupPager with matching header and view arrays to fill the ViewPager and select the
 * starting page.
 */
package sk.nornelor.pitch;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class TabActivity extends Activity2 {
    /**
     * Must run after onCreate has set the content view; before that, findViewById finds no pager.
     */
    void setupPager(String[] headers, View[] views, int currentItem) {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        SectionPagerAdapter adapter = new SectionPagerAdapter(this, views, headers);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        enableHomeButton();
    }
}
