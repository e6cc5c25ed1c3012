/*
 * Draws an animated loading wheel of twelve rounded spokes with fading opacity. The constructor's
 * ValueAnimator feeds SpinnerUpdateListener, which writes a snapped angle into rotateDegrees and
 * requests a redraw; draw turns the whole wheel by that angle, and start and stop only run or
 * cancel the animator.
 */
package ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class LoadingSpinnerDrawable extends Drawable implements Animatable {
    public Paint paint;
    public Path path;
    public ValueAnimator animator;
    public int rotateDegrees = 0;
    private int alpha = 255;

    public LoadingSpinnerDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
        path = new Path();
        // Values 30 to 3600 over 10000 ms, linear and restarting forever, give 119 steps of 30
        // degrees, about one per 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.addUpdateListener(new SpinnerUpdateListener(this));
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        canvas.save();
        canvas.rotate(rotateDegrees, width / 2, height / 2);
        // Spoke thickness is a twentieth of the width, at least 1; at width 100 each spoke is a
        // capsule of radius 5 from x 70 to 100.
        final int lineWidth = Math.max(1, width / 20);
        for (int i = 0; i < 12; i++) {
            path.reset();
            path.addCircle(width - lineWidth, height / 2, lineWidth, Path.Direction.CW);
            path.addRect(width - 5 * lineWidth, height / 2 - lineWidth, width - lineWidth, height / 2 + lineWidth, Path.Direction.CW);
            path.addCircle(width - 5 * lineWidth, height / 2, lineWidth, Path.Direction.CW);

            // Spoke i gets (i + 5) * 17 capped at 255, so 85 first and 255 from i = 10, then
            // scaled by the drawable's alpha.
            paint.setAlpha(Math.min(255, (i + 5) * 17) * alpha / 255);
            // Twelve 30-degree turns space the spokes around the full circle; save and restore
            // undo them and rotateDegrees afterwards.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
