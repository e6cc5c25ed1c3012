/*
 * Shows the DYNAMICS ad banner. Loading starts when the view is created, and sticky AdDateBean
 * events refresh the banner while the view exists.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.component.AdForPointerViewPager;
import com.fenvetix.shoudanmax.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.BaseFragment;

/**
 * 热销: the promoted offers, as the banner of DYNAMICS ads.
 */
public class BusinessFragment extends BaseFragment {
    public View rootView;
    public AdForPointerViewPager adViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_business, container, false);
        adViewPager = rootView.findViewById(R.id.viewpage);
        adViewPager.loadBanner(null, AdDownloadManager.adType.DYNAMICS);
        // Registration comes after adViewPager is set, because a sticky event is delivered as soon
        // as the fragment registers and updateAdView uses the pager.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps events from reaching a pager whose view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewClick(View v) {
    }

    /**
     * Because the subscription is sticky, the last AdDateBean posted before registration is still
     * delivered. It runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAdView(AdDateBean adBean) {
        adViewPager.viewPager.loadAds(adBean.getDYNAMICS(), AdDownloadManager.adType.DYNAMICS);
    }
}
