/*
 * A GridView whose measured height fits all its rows, for use inside scrolling parents.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 主要解决的问题是：在ScrollView或者在一个item的长度无限长（潜台词：item高度是WRAP_CONTENT）的ListView的item，
 * 添加该对象则可以完全显示其所有行数据，不需要像普通Listview那样去计算高度
 */
public class GridViewInScrollView extends GridView {
    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, and MAX_VALUE >> 2 is the largest size the
        // spec's 30 size bits can hold, so the grid grows to its full content height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE));
    }
}
