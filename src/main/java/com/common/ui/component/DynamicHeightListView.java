/*
 * A ListView that, when the useMaxHeight attribute is true, sets its height after each layout to
 * the summed height of all rows. The height is capped at maxHeight, which defaults to the
 * dynamic_list_max_height dimension.
 */
package com.common.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.common.ui.R;

public class DynamicHeightListView extends ListView {
	/**
	 * This initializer runs after the super constructor has set the context, so getContext is
	 * usable here.
	 */
	public int maxHeight = (int) getContext().getResources().getDimension(R.dimen.dynamic_list_max_height);

	public boolean useMaxHeight = false;

	public DynamicHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DynamicHeightListView);
		useMaxHeight = arr.getBoolean(R.styleable.DynamicHeightListView_useMaxHeight, false);
		arr.recycle();
	}

	public DynamicHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DynamicHeightListView);
		useMaxHeight = arr.getBoolean(R.styleable.DynamicHeightListView_useMaxHeight, false);
		arr.recycle();
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Without the attribute, it behaves as a plain ListView.
		if (!useMaxHeight) return;

		try {
			ListAdapter adapter;
			adapter = getAdapter();
			if (adapter != null) {
				int count = adapter.getCount();
				int height = 0;

				for (int i = 0; i < count; i++) {
					// Each row is created fresh with no convertView and measured unconstrained, so
					// the cost grows with the item count.
					View v = adapter.getView(i, null, this);
					if (v != null) {
						v.measure(0, 0);
						height += v.getMeasuredHeight();
					}
				}

				// Example: with maxHeight 300, five 100 px rows give 300 and two rows give 200.
				// Dividers are not added.
				height = (height > maxHeight) ? maxHeight : height;
				ViewGroup.LayoutParams lp = getLayoutParams();
				lp.height = height;
				setLayoutParams(lp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

}
