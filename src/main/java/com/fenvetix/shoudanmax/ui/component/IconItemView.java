/*
 * Base row for input items: a horizontal layout whose right icon stays hidden until something
 * makes it visible. Taps on the row and on the icon both go through dispatchItemClick, tagged Item
 * or RightIcon. They reach itemListener only when setEnableOnClickItemEvents(true) and a listener
 * are both set; otherwise they are dropped.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 一行输入项的外框：右侧有一个图标，开启点击事件后点击整行或图标会回调 ItemListener
 */
public class IconItemView extends LinearLayout {

    public enum ItemType {
        Item, RightIcon
    }

    /** 点击回调，默认不处理 */
    public interface ItemListener {
        default void onClickItem(View v, ItemType itemType) {
        }
    }

    public interface OnClickItemListener extends ItemListener {
    }

    public ImageView rightIcon;
    public boolean enableOnClickItemEvents;
    public ItemListener itemListener;

    public IconItemView(Context context) {
        this(context, null);
    }

    public IconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(View.GONE);
        // The icon has its own listener, so a tap on it reports RightIcon with the icon as v, not
        // an Item tap on the row.
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(v, ItemType.RightIcon);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(v, ItemType.Item);
            }
        });
    }

    /** 子类加完内容控件后调用，让图标留在最右侧 */
    protected void addRightIcon() {
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void dispatchItemClick(View v, ItemType type) {
        // Both checks are needed: enabling without a listener, or setting a listener while
        // disabled, does nothing.
        if (enableOnClickItemEvents && itemListener != null) {
            itemListener.onClickItem(v, type);
        }
    }

    public void setEnableOnClickItemEvents(boolean enable) {
        this.enableOnClickItemEvents = enable;
    }

    public void setOnClickItemListener(ItemListener listener) {
        this.itemListener = listener;
    }
}
