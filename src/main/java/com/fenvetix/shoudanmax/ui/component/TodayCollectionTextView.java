/*
 * Text view that shows today's collection amount with a ¥ sign, fed by sticky
 * TodayCollectionAmount events from the default EventBus. It registers in both constructors, again
 * on attach if needed, and unregisters on detach, so a re-attached view resumes receiving events.
 * Because the subscription is sticky, each registration at once delivers the last posted amount.
 * Clicks go to CollectionClickListener.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvetix.shoudanmax.bean.TodayCollectionAmount;

import e5.CollectionClickListener;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TodayCollectionTextView extends AppCompatTextView {
    public Context context;
    public boolean pending;
    public Double amount;

    public TodayCollectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        EventBus.getDefault().register(this);
        setOnClickListener(new CollectionClickListener(this));
    }

    public TodayCollectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        EventBus.getDefault().register(this);
        setOnClickListener(new CollectionClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructors have already registered once, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateCollectionAmount(TodayCollectionAmount collectionAmount) {
        if (collectionAmount != null) {
            amount = collectionAmount.getAmount();
            DecimalFormat decimalFormat = new DecimalFormat("¥0.00");
            // A null amount shows as ¥0.00, and 1234.5 shows as ¥1234.50, with no grouping
            // separators.
            setText(decimalFormat.format(amount == null ? 0 : amount));
        } else {
            setText("¥...");
        }
        // The flag is cleared whether or not the event carried data.
        pending = false;
    }
}
