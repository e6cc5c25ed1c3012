/*
 * Reacts to the curtain ad's callbacks on the main page. A toggle gives the curtain, the pointer
 * ad pager and the header one shared visibility. A click hides the curtain and detaches it from
 * parentView. The curtain view is read from the activity on each call rather than held here.
 */
package home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvetix.shoudanmax.ui.component.AdForIntenetScreenViewPager;
import com.fenvetix.shoudanmax.ui.component.AdForPointerScreenViewPager;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

/**
 * Curtain ad events: the first loaded image shows the curtain (built invisible); a tap on an ad,
 * which has opened its page by then, takes the curtain away.
 */
public class CurtainInterface implements AdForIntenetScreenViewPager.CurtainListener {
    public final MainActivity activity;
    public final AdForPointerScreenViewPager pointerScreenViewPager;
    public final RelativeLayout header;
    public final ViewGroup parentView;

    public CurtainInterface(MainActivity activity, AdForPointerScreenViewPager pointerScreenViewPager, RelativeLayout header, ViewGroup parentView) {
        this.activity = activity;
        this.pointerScreenViewPager = pointerScreenViewPager;
        this.header = header;
        this.parentView = parentView;
    }

    @Override
    public void onClick(View view) {
        // The curtain may not exist. Removal leaves activity.curtainView set, so a later toggle
        // only changes a detached view.
        if (activity.curtainView != null) {
            activity.curtainView.setVisibility(View.GONE);
            parentView.removeView(activity.curtainView);
        }
    }

    @Override
    public void onCurtainToggled(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        if (activity.curtainView != null) {
            activity.curtainView.setVisibility(visibility);
        }
        pointerScreenViewPager.setVisibility(visibility);
        header.setVisibility(visibility);
    }
}
