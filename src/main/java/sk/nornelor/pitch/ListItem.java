/*
 * Holds the data for one list row (text, kind, enabled state, option bits and id), with factories
 * that build header and information rows.
 */
package sk.nornelor.pitch;

public final class ListItem {
    /**
     * Bit values combined in flags; for example 1 | 2 = 3 means a check box that is checked.
     */
    public static final int F_CHECKBOX = 1;
    public static final int F_CHECKED = 2;
    public static final int F_RADIO = 4;
    public static final int F_SELECTED = 8;

    public String title;
    public String summary;
    public ItemType type;
    public boolean enabled = true;
    public int flags;
    public long id;

    public static ListItem createHeader( String title ) {
        ListItem item = new ListItem();
        item.type = ItemType.HEADER;
        item.title = title;
        // Headers are made not enabled, so the adapter's isEnabled reports them as disabled rows.
        item.enabled = false;
        return item;
    }

    public static ListItem createInfo( String title, long id ) {
        return createInfo( title, null, id );
    }

    public static ListItem createInfo( String title, String summary,
            long id ) {
        ListItem item = new ListItem();
        item.type = ItemType.INFO;
        item.title = title;
        item.summary = summary;
        item.id = id;
        return item;
    }
}
