/*
 * An activity that takes its layout, title and callback from static fields that a caller sets
 * before starting it. It then hands itself to that callback, whose onShow fills the content. Only
 * the views that the layout contains get listeners. A seek bar shows values from min upwards:
 * setRange shifts the range so the bar starts at zero, and getValue adds min back.
 */
package sk.nornelor.pitch;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog-looking activity that shows pendingLayout titled pendingTitle and hands itself to
 * pendingCallback, which fills it.
 */
public final class Dialog extends Activity2 {
    static int pendingLayout;
    static String pendingTitle;
    static SelectionController pendingCallback;

    SelectionController callback;
    SectionListAdapter adapter;
    Button okButton;
    TextView messageView;
    View buttonPanel;
    ViewPager pager;
    ListView list;
    SeekBar seekBar;
    int min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(pendingLayout);
        setTitle(pendingTitle);
        callback = pendingCallback;
        // Cleared after the hand-off, so the static field no longer holds the callback once this
        // dialog has it.
        pendingCallback = null;

        // Each layout holds only some of these views.
        list = (ListView) findViewById(R.id.listView1);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        okButton = (Button) findViewById(R.id.ok);
        messageView = (TextView) findViewById(R.id.message);
        buttonPanel = findViewById(R.id.buttonPanel);
        pager = (ViewPager) findViewById(R.id.pager);
        if (list != null) list.setOnItemClickListener(new ItemClickListener(this));
        if (seekBar != null) seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // A layout with a button panel must also hold the ok and cancel buttons, or these calls
        // fail.
        if (buttonPanel != null) {
            okButton.setOnClickListener(new OkClickListener(this));
            findViewById(R.id.cancel).setOnClickListener(new BackClickListener(this));
        }

        // Set before onShow, because onShow may call setInfoAdapter or setRange, which use this
        // dialog's list, seek bar and callback.
        callback.dialog = this;
        callback.onShow();
    }

    void setInfoAdapter(SectionListAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
    }

    /**
     * For example, min 5, max 100 and value 30 give a bar from 0 to 95 set at 25, and getValue
     * then returns 25 + 5 = 30.
     */
    void setRange(int min, int max, int value) {
        this.min = min;
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        // An unchanged progress calls no listener, so the value is shown here too.
        callback.showCount(getValue());
    }

    int getValue() {
        return seekBar.getProgress() + min;
    }
}
