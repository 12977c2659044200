/*
 * A piano-key Button that picks a light or dark background and text color and pads its label
 * toward the bottom. It still reports taps on itself while disabled, through a separate Callback.
 * loadTextColors must run before any constructor, because the constructor indexes the static
 * textColors array (0 light, 1 dark). setRed tints the background for feedback and gives a light
 * key the dark text colors while it is red.
 */
package sk.nornelor.pitch;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PianoButton extends Button {
    /**
     * Shared by all keys and filled once by loadTextColors.
     */
    static ColorStateList[] textColors;

    boolean light;
    boolean red;
    sk.nornelor.pitch.Callback disabledClickListener;

    public PianoButton(Activity2 context, boolean light) {
        super(context);
        this.light = light;
        setSoundEffectsEnabled(false);
        setBackgroundResource(light ? R.drawable.btn_piano_light : R.drawable.btn_piano_dark);
        setTextColor(textColors[light ? 0 : 1]);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        int sidePadding = (int) context.dipToPx(2);
        int bottomPadding = (int) context.dipToPx(12);

        setPadding(sidePadding, 0, sidePadding, bottomPadding);
    }

    public static void loadTextColors(Resources res) throws IOException, XmlPullParserException {
        XmlPullParser parser;
        parser = res.getXml(R.color.btn_piano_light);
        ColorStateList lightColors = ColorStateList.createFromXml(res, parser);

        parser = res.getXml(R.color.btn_piano_dark);
        ColorStateList darkColors = ColorStateList.createFromXml(res, parser);

        textColors = new ColorStateList[]{lightColors, darkColors};
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter on a disabled key counts as a disabled click; the default key handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_ENTER && !isEnabled() && disabledClickListener != null) {
            disabledClickListener.call();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() && disabledClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // Only a release inside the key's bounds counts, so a drag that ends outside the key
            // does not call the callback.
            if (x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight()) {
                disabledClickListener.call();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnClickDisabled(sk.nornelor.pitch.Callback l) {
        disabledClickListener = l;
    }

    public void setRed(boolean red) {
        // Repeating the current state returns early, so the filter and text color are not applied
        // again.
        if (this.red == red) return;

        Drawable d = getBackground();
        if (!red) {
            d.clearColorFilter();
        } else {
            // SRC mode draws the filter color in place of the background's own colors.
            d.setColorFilter(Color.RED, PorterDuff.Mode.SRC);
        }
        // Dark keys keep their text colors; light keys switch to the dark list while red and back
        // afterwards.
        if (light) {
            setTextColor(textColors[red ? 1 : 0]);
        }
        this.red = red;
    }
}
