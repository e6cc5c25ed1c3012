/*
 * Shows today's collection amount. startLoading animates "¥" plus dots while AmountRepository
 * fetches the value. showAmount then writes "¥" with two decimals, or "¥..." on failure, and
 * clears the flag that stops the animation. A click on the view opens the collection record screen
 * through NativeRouter.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeRouter;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeType;
import com.fenvetix.shoudanmax.bll.collection.AmountRepository;

import java.text.DecimalFormat;

public class TodayCollectionTextView extends AppCompatTextView {
    private Context context;
    private Double amount;
    /**
     * Shared by the dot loop and showAmount; the loop posts itself again only while this is true.
     */
    private boolean loading;

    public TodayCollectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupClickListener();
    }

    public TodayCollectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupClickListener();
    }

    public void setupClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeRouter.getInstance().route(context, NativeType.COLLLECTION_RECORD);
            }
        });
    }

    public void startLoading() {
        loading = true;
        setText("¥");

        // 加载中循环追加省略号
        post(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    // Starting from "¥", each 300 ms tick adds a dot until the text is 6
                    // characters ("¥....."); the next tick resets it and shows "¥.", so the loop
                    // cycles through 1 to 5 dots.
                    if (length() >= 6) {
                        setText("¥");
                    }
                    append(".");
                    postDelayed(this, 300L);
                }
            }
        });

        AmountRepository.getInstance().requestAmount(new AmountRepository.AmountListener() {
            @Override
            public void onSuccess(Double amount) {
                showAmount(amount);
            }

            @Override
            public void onFailure(HttpConnectEvent e) {
                showAmount(null);
            }
        });
    }

    private void showAmount(Double amount) {
        if (amount != null) {
            this.amount = amount;
            DecimalFormat df = new DecimalFormat("¥0.00");
            // Example: 1234.5 shows as "¥1234.50"; the pattern has no grouping separator.
            String text = df.format(amount != null ? amount : 0);
            setText(text);
        } else {
            // A failure keeps the last stored amount and shows a fixed placeholder.
            setText("¥...");
        }

        // Cleared after the text is set, so the loop's next tick sees false and stops without
        // overwriting the amount.
        loading = false;
    }
}
