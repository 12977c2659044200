/*
 * Hides the pie view once its animation ends; INVISIBLE keeps its space in the layout. Start and
 * repeat events are ignored.
 */
package sk.nornelor.pitch;

import android.view.View;
import android.view.animation.Animation;

class PieViewAnimationListener implements Animation.AnimationListener {

	final PieView pieView;

	PieViewAnimationListener(final PieView pieView) {
		this.pieView = pieView;
	}

	@Override public void onAnimationEnd(final Animation animation) {
		pieView.setVisibility(View.INVISIBLE);
	}

	@Override public void onAnimationRepeat(final Animation animation) {}
	@Override public void onAnimationStart(final Animation animation) {}
}
