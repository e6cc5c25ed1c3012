package collection;

import com.fenvetix.shoudanmax.ui.component.TodayCollectionTextView;

/**
 * While today's amount is being refreshed, animates "¥", "¥.", "¥..", "¥..." until the new
 * amount arrives (which clears pending).
 */
public class CollectionAmountTask implements Runnable {
    public final TodayCollectionTextView textView;

    public CollectionAmountTask(TodayCollectionTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        if (!textView.pending) {
            return;
        }
        String text = textView.getText().toString();
        textView.setText(text.length() >= 4 ? "¥" : text + ".");
        textView.postDelayed(this, 300);
    }
}
