/*
 * A plain TextView that only keeps a reference to its owning BubbleTextView and adds no behaviour
 * of its own.
 */
package e5;

import android.content.Context;
import android.widget.TextView;

import com.fenvetix.shoudanmax.ui.component.BubbleTextView;

/**
 * BubbleTextView 上方的文字
 */
public class BubbleTextLabel extends TextView {
    public final BubbleTextView owner;

    public BubbleTextLabel(BubbleTextView owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
