/*
 * Serves the card-limit activity's prebuilt pageViews list to a ViewPager. Each page's view is
 * also the key object returned for it. That is why isViewFromObject only needs a reference check.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class CardLimitPagerAdapter extends PagerAdapter {
    public final CardLimitActivity activity;

    public CardLimitPagerAdapter(CardLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the prebuilt view as-is and returns it as the key, so the pager never inflates
        // pages itself.
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
