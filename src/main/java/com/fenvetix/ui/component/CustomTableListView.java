/*
 * Lays out every adapter item at once as a child row of a TableLayout, without scrolling or
 * recycling. setAdapter builds all rows and registers an observer; the observer's onChanged
 * rebinds existing rows, appends rows for new positions and trims surplus children, so child i
 * stands for adapter position i.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TableLayout;

/**
 * 用TableLayout模拟ListView
 *
 */
public class CustomTableListView
        extends TableLayout {

    private BaseAdapter adapter;
    private DataSetObserver dataSetObserver = null;

    public CustomTableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void clearViews() {
        this.removeAllViews();
    }

    public void setAdapter(BaseAdapter adapter) {
        //clean old
        if (this.adapter != null && this.dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        clearViews();

        //set new
        this.adapter = adapter;
        //初始化
        if (this.adapter != null) {
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    int cn = CustomTableListView.this.adapter.getCount();
                    // Read before any rows are appended, so this is the row count left from the
                    // previous pass.
                    int now = getChildCount();
                    for (int i = 0; i < cn; i++) {
                        View view = getChildAt(i);
                        // An existing row is handed to getView as the view to reuse; only
                        // positions beyond the current children get a newly added view.
                        if (view != null) {
                            //更新
                            view = CustomTableListView.this.adapter.getView(i, view,
                                    CustomTableListView.this);
                        } else {
                            //新增
                            view = CustomTableListView.this.adapter.getView(i, null,
                                    CustomTableListView.this);
                            addView(view);
                        }
                    }

                    //如果减少了，把多余部分移除
                    if (now > cn) {
                        // Example: 5 rows shown and the adapter now holds 3, so removeViews(3, 2)
                        // drops the last two.
                        removeViews(cn, now - cn);
                    }
                }

                @Override
                public void onInvalidated() {
                    super.onInvalidated();
                }
            };

            this.adapter.registerDataSetObserver(dataSetObserver);

            int count = this.adapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = this.adapter.getView(i, null, this);
                addView(view);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {

    }
}
