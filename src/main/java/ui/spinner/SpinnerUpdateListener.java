/*
 * Advances the spinner on each animator tick by writing a 30-degree-stepped angle and invalidating
 * it.
 */
package ui.spinner;

import android.animation.ValueAnimator;

public class SpinnerUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final LoadingSpinnerDrawable spinner;

    public SpinnerUpdateListener(LoadingSpinnerDrawable spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator comes from ValueAnimator.ofInt, so the value is an Integer; for example 95
        // snaps to 90.
        int value = (Integer) animation.getAnimatedValue();
        // snap the rotation to 30-degree steps
        spinner.rotateDegrees = value / 30 * 30;
        spinner.invalidateSelf();
    }
}
