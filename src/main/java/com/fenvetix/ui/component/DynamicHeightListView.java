/*
 * A ListView that, when useMaxHeight is set, resizes itself after each layout to the summed height
 * of its items, capped at a maximum from a dimension resource or setMaxHeight. The height is
 * applied by rewriting the layout params, which requests another layout pass.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvetix.ui.R;

/**
 * 动态设置高度的自适应 Listview，开启 useMaxHeight 后，此 Listview 会在最大值范围内动态调整自己的高度
 * <br>用法：
 * <br><div style="color:#FF8000"><pre>
 * &lt;com.fenvetix.ui.component.DynamicHeightListView
 *     android:id="@+id/lv_tranlist"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:useMaxHeight="true"
 *     android:scrollbars="none" /&gt;
 * </pre></div>
 *
 */
public class DynamicHeightListView extends ListView {

    /**
     * Field initializers run after the ListView constructor returns, so getContext() already works
     * here.
     */
    private int maxHeight = (int) getContext().getResources().getDimension(R.dimen.dynamic_list_max_height);
    private boolean useMaxHeight = false;

    public DynamicHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DynamicHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DynamicHeightListView);
        useMaxHeight = ta.getBoolean(R.styleable.DynamicHeightListView_useMaxHeight, false);

        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (useMaxHeight) {
            try {
                // Any exception while measuring, such as missing layout params, is printed and the
                // current height is kept.
                updateHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateHeight() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        int adapterCount = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < adapterCount; i++) {
            // Each item is built fresh with no convert view, and measure(0, 0) is an unspecified
            // measure with no size limit, so each reports its natural height; dividers and padding
            // are not added.
            View v = adapter.getView(i, null, this);
            if (v != null) {
                v.measure(0, 0);
                totalHeight += v.getMeasuredHeight();
            }
        }
        // Example: three items of 50px with a maximum of 120px sum to 150, clamped to 120; an
        // empty adapter gives height 0.
        if (totalHeight > maxHeight) {
            totalHeight = maxHeight;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = totalHeight;
        setLayoutParams(lp);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Takes effect at the next onLayout or updateHeight call.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
