package sk.nornelor.pitch;

/**
 * Controller that can handle selection call backs from the dialog.
 */
public class SelectionController {
    /**
     * The reference to the containing dialog.
     */
    public Dialog dialog;

    /**
     * Called when a CheckBox is chosen.
     *
     * @param position The position in the list adapter.
     * @param id The id for this list item.
     */
    public void onItemToggled( int position, long id ) {
        // Position indexes the adapter's item array directly, so it must be in range of items.
        ListItem item = dialog.adapter.items[position];
        if (( item.flags & ListItem.F_CHECKBOX ) > 0)  {
            // XOR flips only the checked bit, so a second toggle restores the original state.
            item.flags = item.flags ^ ListItem.F_CHECKED;
            dialog.adapter.notifyDataSetChanged();
            // When selectable, OK is enabled only while at least one item stays checked, so
            // unchecking the last box disables it.
            if (isSelectable()) {
                boolean enabled = false;
                int count = dialog.adapter.items.length;
                for (int i = 0; i < count; i++) {
                    if (( dialog.adapter.items[i].flags & ListItem.F_CHECKED ) > 0) {
                        enabled = true;
                        break;
                    }
                }
                dialog.okButton.setEnabled( enabled );
            }
        }
    }

    /**
     * Returns whether the items are selectable.
     *
     * @return True or false.
     */
    public boolean isSelectable() { return true; }

    public void onShow() { }

    public void onHide() { }

    public void onDismiss() { }

    /**
     * Shows the given number in the dialog's message view.
     *
     * @param count The number to show.
     */
    public void showCount( int count ) {
        // Appending an empty string turns the int into its decimal text, e.g. 42 becomes "42".
        dialog.messageView.setText( count + "" );
    }
}
