/*
 * A TableLayout that builds its rows from a BaseAdapter, keeping one child per item and never
 * recycling views. setAdapter fills the rows once. The registered DataSetObserver then rebinds
 * existing children on each data change, appends missing ones, and removes extras.
 */
package com.common.ui.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TableLayout;

public class CustomTableListView extends TableLayout {
    public CustomTableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdapter adapter;
    public DataSetObserver adapterObserver = null;

    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the previous adapter so it stops changing this layout.
        if (this.adapter != null && adapterObserver != null) this.adapter.unregisterDataSetObserver(adapterObserver);
        // Children are cleared even when the new adapter is null, leaving an empty table.
        removeAllViews();
        this.adapter = adapter;

        if (adapter != null) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();

                    int newCount = CustomTableListView.this.adapter.getCount();
                    int count = CustomTableListView.this.getChildCount();

                    int i = 0;
                    while (i < newCount) {
                        View convertView = CustomTableListView.this.getChildAt(i);
                        // The return value of getView is ignored here, so the adapter must update
                        // convertView in place for the change to show.
                        if (convertView != null)
                            CustomTableListView.this.adapter.getView(i, convertView, CustomTableListView.this);
                        else {
                            View view = CustomTableListView.this.adapter.getView(i, null, CustomTableListView.this);
                            CustomTableListView.this.addView(view);
                        }
                        i++;
                    }
                    // Example: with 5 children and newCount 3, children 0 to 2 are rebound and 2
                    // are removed starting at index 3.
                    if (count > newCount) {
                        removeViews(newCount, (count - newCount));
                    }
                }

                @Override
                public void onInvalidated() {
                    // Invalidation leaves the current children as they are.
                    super.onInvalidated();
                }
            };

            adapter.registerDataSetObserver(adapterObserver);

            int i = 0, count = adapter.getCount();
            while (i < count) {
                final View view = adapter.getView(i, null, this);
                addView(view);
                i++;
            }
        }
    }
}
