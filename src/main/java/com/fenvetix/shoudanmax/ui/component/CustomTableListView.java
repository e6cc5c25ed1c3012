/*
 * Fills a TableLayout with one child view per item of a BaseAdapter, with no recycling on scroll.
 * setAdapter detaches the previous observer, clears all children and builds each row once. Later
 * notifyDataSetChanged calls reach the registered observer, which refreshes existing rows and adds
 * or trims children to match the item count.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TableLayout;

public class CustomTableListView extends TableLayout {
	public BaseAdapter adapter;
	public DataSetObserver dataSetObserver = null;
	
	public CustomTableListView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public void setAdapter(BaseAdapter tAdapter) {
		if (adapter != null && dataSetObserver != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
		}
		removeAllViews();
		adapter = tAdapter;
		if (adapter != null) {
			dataSetObserver = new DataSetObserver() {

				@Override
				public void onChanged() {
					super.onChanged();
					int count = adapter.getCount();
					// The existing child at each position is passed as convertView, and positions
					// beyond the current children get a new view appended. For example, 5 children
					// and a count of 3 end with removeViews(3, 2).
					int wantChilds = count;
					int curChilds = getChildCount();
					View view = null;
					for (int i = 0; i < wantChilds; i++) {
						View oldView = getChildAt(i);
						if (oldView != null) {
							view = adapter.getView(i, oldView,
									CustomTableListView.this);
						} else {
							view = adapter.getView(i, null,
									CustomTableListView.this);
							addView(view);
						}
					}
					if (curChilds > wantChilds) {
						removeViews(wantChilds, curChilds - wantChilds);
					}
				}

				@Override
				public void onInvalidated() {
					super.onInvalidated();

				}

			};
			adapter.registerDataSetObserver(dataSetObserver);
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				View view = adapter.getView(i, null, this);
				addView(view);
			}
		}
	}

}
