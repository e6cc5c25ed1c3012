/*
 * Click handler that forwards every click to a VerticalListView's callback as onItemClick. It
 * ignores the clicked view and does nothing when no callback is set.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.view.View;

import com.common.ui.component.VerticalListView;

public class VerticalListClickListener implements View.OnClickListener {

    public final VerticalListView listView;

    public VerticalListClickListener(VerticalListView verticalListView) {
        listView = verticalListView;
    }

    @Override
    public void onClick(View v) {
        if (listView.callback != null) {
            listView.callback.onItemClick();
        }
    }
}
