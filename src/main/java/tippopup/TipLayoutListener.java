/*
 * A global layout listener that moves a shown tip popup once the bubble has been laid out. On the
 * first pass with the bubble's tag set to TRUE, it clears the tag, removes itself, and shifts the
 * popup so that its bottom sits at location[1].
 */
package tippopup;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenvetix.shoudanmax.ui.component.BubbleTextView;

/**
 * 提示气泡第一次布局完成后（标签的 tag 为 TRUE 时）把弹窗移到提示图标的正上方，只做一次
 */
public class TipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BubbleTextView tipView;
    public final View contentView;
    public final PopupWindow window;
    public final ImageView anchor;
    public final Activity activity;
    public final int[] location;

    public TipLayoutListener(BubbleTextView tipView, View contentView, PopupWindow window, ImageView anchor, Activity activity, int[] location) {
        this.tipView = tipView;
        this.contentView = contentView;
        this.window = window;
        this.anchor = anchor;
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onGlobalLayout() {
        // The tag acts as a one-shot switch. Layout passes with any other tag return here and
        // leave the listener registered.
        if (!Boolean.TRUE.equals(tipView.getTag())) {
            return;
        }
        tipView.setTag(Boolean.FALSE);
        tipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The tag is already cleared and the listener removed, so a closing activity or a
        // dismissed popup means the move is dropped for good.
        if (activity.isFinishing() || !window.isShowing()) {
            return;
        }
        // The content height is known only after layout. For example, y = 600 − 120 = 480 puts the
        // popup's bottom edge at location[1], and -1 keeps the current width and height.
        window.update(0, location[1] - contentView.getHeight(), -1, -1);
    }
}
