/*
 * Shows the placeholder for a records query that found nothing. The message depends on the boolean
 * argument isTrade: with it set, the text names trade records; otherwise it is a generic
 * no-records text.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvetix.shoudanmax.R;

/** What a records query shows when it found nothing (argument isTrade: a trade query). */
public class EmptyTradeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_empty_record, container, false);
        // With no arguments bundle, or with isTrade absent, this is false, so the generic text is
        // shown.
        boolean isTrade = getArguments() != null && getArguments().getBoolean("isTrade");
        ((TextView) view.findViewById(R.id.textView)).setText(isTrade ? "暂无交易记录" : "暂无记录");
        return view;
    }
}
