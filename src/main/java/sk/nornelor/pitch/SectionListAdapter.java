/*
 * Renders an array of ListItem rows in an Android list, picking each row's layout from its kind,
 * its check box or radio bit, whether it has a summary and the platform version. getViewTypeCount
 * gives every row an index into a table of distinct layouts. getItemViewType and getView read that
 * table, so it must have covered a row before either is called for it. getView inflates or reuses
 * the row view, binds title, summary and check state, hides dividers before headers and at the
 * end, and sets header padding on large screens.
 */
package sk.nornelor.pitch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list adapter that supports section headers, check boxes and radio items.
 */
public final class SectionListAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Obtained from the activity in the constructor and used to inflate each new row view.
     */
    LayoutInflater inflater;
    ListItem[] items;
    /**
     * For each row, the index into layoutIds of that row's layout; filled in row order by
     * getViewTypeCount.
     */
    private ArrayList<Integer> viewTypes = new ArrayList<>();
    /**
     * Distinct layout ids in the order first met; its size is the number of view types.
     */
    private ArrayList<Integer> layoutIds = new ArrayList<>();
    Activity activity;
    Resources resources;

    /**
     * Sets up the list.
     *
     * @param activity The host activity.
     * @param items The list of items to render.
     */
    public SectionListAdapter( Activity activity, ListItem[] items ) {
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE );
        this.items = items;
        this.activity = activity;
        this.resources = activity.getResources();
    }

    private int layoutFor( ListItem item ) {
        // Headers take the category layout; otherwise the check box bit wins over the radio bit,
        // and plain rows use a two-line layout only when a summary is set. For example flags 5
        // (check box plus radio) gives a check box layout.
        return ( item.type == ItemType.HEADER ) ?
                (( App.sdkVersion < Build.VERSION_CODES.HONEYCOMB ) ?
                    android.R.layout.preference_category :
                    R.layout.list_section ) :
                ( ( ( item.flags & ListItem.F_CHECKBOX ) > 0 ) ?
                ( ( App.sdkVersion < Build.VERSION_CODES.HONEYCOMB ) ?
                    R.layout.simple_list_item_checked :
                    R.layout.list_checkbox ):
                ( ( ( item.flags & ListItem.F_RADIO ) > 0 ) ?
                ( ( App.sdkVersion < Build.VERSION_CODES.HONEYCOMB ) ?
                    R.layout.simple_list_radio :
                    R.layout.list_radio ) :
                ( ( App.sdkVersion < Build.VERSION_CODES.HONEYCOMB ) ?
                ( ( item.summary == null ) ? R.layout.simple_list_item_1 :
                    R.layout.simple_list_item_2 ) :
                ( ( item.summary == null ) ? R.layout.list_item_1 :
                    R.layout.list_item_2 ) )) );
    }

    public int getCount() { return items.length; }
    public Object getItem(int i) { return items[i]; }
    public long getItemId(int i) { return items[i].id; }
    /**
     * Valid only after getViewTypeCount has covered index i, or the list lookup throws.
     */
    public int getItemViewType(int i) { return viewTypes.get( i ); }

    public View getView( int i, View convertView, ViewGroup viewGroup ) {
        ListItem item = items[i];

        // The view type maps back to the layout layoutFor chose, so a reused view of this type
        // already has the right layout.
        int layoutId = layoutIds.get( viewTypes.get( i ) );
        View v = ( convertView == null ) ?
                inflater.inflate( layoutId, null ):
                convertView;

        TextView text1 = null;
        TextView text2 = null;
        if ( item.type == ItemType.HEADER  ) {
            if (App.sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                text1 = (TextView) v.findViewById( android.R.id.title );
            } else {
                text1 = (TextView) v.findViewById( R.id.title );
            }
        } else {
            if (( item.flags & ListItem.F_CHECKBOX ) > 0) {
                if (App.sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                    text1 = (TextView) v.findViewById( android.R.id.text1 );
                } else {
                    text1 = (TextView) v.findViewById( R.id.text1 );
                }

                ((CheckedTextView) text1).setChecked( ( item.flags &
                        ListItem.F_CHECKED ) > 0 );
            } else if (( item.flags & ListItem.F_RADIO ) > 0) {
                text1 = (TextView) v.findViewById( R.id.text1 );

                ((RadioButton) v.findViewById( R.id.radio ) ).setChecked( ( item.flags &
                        ListItem.F_SELECTED ) > 0 );
            } else if (App.sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                text1 = (TextView) v.findViewById( android.R.id.text1 );
                if ( item.summary != null ) {
                    text2 = (TextView) v.findViewById( android.R.id.text2 );
                }
            } else {
                text1 = (TextView) v.findViewById( R.id.text1 );
                if ( item.summary != null ) {
                    text2 = (TextView) v.findViewById( R.id.text2 );
                }
            }
        }

        View divider = v.findViewById( R.id.divider );
        if (divider != null) {
            // A divider is hidden on the last row and on any row followed by a header; for info
            // rows at 1, 2 and 4 in header, info, info, header, info, only row 1 shows one.
            if (( i + 1 == items.length ) ||
                    ( items[i + 1].type == ItemType.HEADER )) {
                divider.setVisibility( View.GONE );
            } else {
                divider.setVisibility( View.VISIBLE );
            }
        }
        if ( (App.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) &&
                (App.largeScreen) && (layoutId == R.layout.list_section) ) {
            int paddingBottom = v.getPaddingBottom();
            int paddingLeft = v.getPaddingLeft();
            int paddingRight = v.getPaddingRight();

            // Only the first row's header gets 16 dp of top space; others are set to 0 so a reused
            // view does not keep it.
            if (i == 0) {
                int paddingTop = (int) Math.round( TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16,
                        resources.getDisplayMetrics()) );
                v.setPadding( paddingLeft, paddingTop, paddingRight,
                        paddingBottom );
            } else {
                v.setPadding( paddingLeft, 0, paddingRight,
                        paddingBottom );
            }
        }

        if ( text1 != null ) {
            // A missing title or summary is shown as empty text.
            text1.setText( item.title == null ? "" : item.title );
        }

        if ( text2 != null ) {
            text2.setText( item.summary == null ? "" : item.summary );
        }

        return v;
    }

    public int getViewTypeCount() {
        // Rows already given a type are skipped, so repeated calls only process rows past the last
        // one handled.
        int maxViewTypes = viewTypes.size();

        for ( int i = maxViewTypes; i < items.length; i++ ) {
            int layoutId = layoutFor( items[i] );

            int pos = -1;
            // Linear search among layouts already seen; a layout not found is appended and gets
            // the next type number.
            for (int j = 0; j < layoutIds.size(); j++) {
                if (layoutIds.get( j ) == layoutId) {
                    pos = j;
                    break;
                }
            }
            if ( pos == -1 ) {
                pos = layoutIds.size();
                layoutIds.add( layoutId );
            }

            viewTypes.add( pos );
        }

        return layoutIds.size();
    }

    public boolean isEnabled( int i ) {
        return items[i].enabled;
    }
}
