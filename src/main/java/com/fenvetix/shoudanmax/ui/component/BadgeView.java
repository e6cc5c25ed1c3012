/*
 * Draws a red oval badge with white centred text over another view. The first show call takes the
 * target out of its parent and puts a FrameLayout at the same index, with the target's old layout
 * params, holding the target and this badge in its top end corner. Later calls only change
 * visibility, and the attached flag keeps that swap to a single time.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点角标：第一次 show 时把目标控件换成一个 FrameLayout（装着目标和角标），角标在右上角
 */
public class BadgeView extends TextView {
    public final View target;
    public boolean attached;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Hidden until show is called; the constructor does not touch the view tree.
        setVisibility(View.GONE);
    }

    public void show() {
        if (!attached) {
            // If the target has no ViewGroup parent yet, attaching does nothing and attached stays
            // false, so the next show tries again.
            attachToTarget();
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void attachToTarget() {
        ViewParent parent = target == null ? null : target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // The index and params are read before removeView, because the target's slot in the group
        // is gone once it is removed.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setWidth / setHeight fix the size through the min and max values.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(getLayoutWidth(), getLayoutHeight());
        badgeParams.gravity = Gravity.TOP | Gravity.END;
        container.addView(this, badgeParams);
        group.addView(container, index, params);
        attached = true;
    }

    private int getLayoutWidth() {
        return getMinWidth() > 0 ? getMinWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private int getLayoutHeight() {
        return getMinHeight() > 0 ? getMinHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
