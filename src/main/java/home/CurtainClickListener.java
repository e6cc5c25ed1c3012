/*
 * Closes the main screen's curtain: the button hides the header, then hides the activity's curtain
 * view and removes it from parentView.
 */
package home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvetix.shoudanmax.ui.main.MainActivity;

/**
 * The curtain's close button: takes the curtain off the page.
 */
public class CurtainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ViewGroup parentView;
    public final RelativeLayout header;

    public CurtainClickListener(MainActivity activity, ViewGroup parentView, RelativeLayout header) {
        this.activity = activity;
        this.parentView = parentView;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.setVisibility(View.GONE);
        // The curtain view may be null, and the header is hidden either way. The curtain is
        // detached from parentView, but activity.curtainView still refers to it.
        if (activity.curtainView != null) {
            activity.curtainView.setVisibility(View.GONE);
            parentView.removeView(activity.curtainView);
        }
    }
}
