/*
 * Draws a dot at the center of its own bounds, using the owning BubbleTextView's paint and
 * bubbleRadius as they stand at each draw.
 */
package e5;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.fenvetix.shoudanmax.ui.component.BubbleTextView;

/**
 * BubbleTextView 下方的小圆点，用所属控件的 paint 和 bubbleRadius 画在中心
 */
public class BubbleDotView extends View {
    public final BubbleTextView owner;

    public BubbleDotView(BubbleTextView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the owner has a paint.
        if (owner.paint != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, owner.bubbleRadius, owner.paint);
        }
    }
}
