/*
 * A full-size, half-transparent white overlay (alpha 0x7f of 0xff) with a centered large spinner.
 * It starts invisible and fades in or out over 300 ms. hide animates only when the view is
 * visible, and hands the view to a PieViewAnimationListener for the end of the fade-out.
 */
package sk.nornelor.pitch;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class PieView extends RelativeLayout {
    public PieView(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setBackgroundColor(0x7fffffff);
        setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        addView(spinner, params);
    }

    public void show() {
        // clearAnimation cancels any fade still running, so show and hide can interrupt each
        // other.
        clearAnimation();
        setVisibility(View.VISIBLE);
        AlphaAnimation a = new AlphaAnimation(0, 1);
        a.setDuration(300);
        setAnimation(a);
    }

    public void hide() {
        clearAnimation();
        if (getVisibility() == View.VISIBLE) {
            AlphaAnimation a = new AlphaAnimation(1, 0);
            a.setDuration(300);
            a.setAnimationListener(new PieViewAnimationListener(this));
            // setAnimation only attaches the fade; the invalidate below makes the view redraw so
            // that the fade starts.
            setAnimation(a);
            invalidate();
        }
    }
}
