/*
 * Shows a carousel of ads parsed from a JSON string, extending AdViewPager and filling its
 * inherited adList. loadAd sizes the view and then calls setAdData, which parses the list for the
 * given ad type, sorts it by ad index, binds a fresh AdPagerAdapter, shows or hides the view and
 * restarts the auto-scroll timer. About 80 ms later the page count goes to the listener set by
 * setOnDateSuccess, so a listener registered right after loadAd still receives it.
 */
package com.fenvetix.shoudanmax.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.Logger;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.adapter.AdPagerAdapter;
import com.fenvetix.shoudanmax.base.AdForPointerBean;
import com.fenvetix.shoudanmax.bll.AdDownloadManager;
import com.fenvetix.shoudanmax.common.AppConstants;
import com.fenvetix.shoudanmax.util.ScreenUtils;

import java.util.List;

import org.json.JSONObject;

public class AdForIntenetViewPager
        extends
        AdViewPager {

    private AdPagerAdapter adapter;

    /**
     * Called with adList.size() from a runnable posted by setAdData; the field is read when the
     * runnable runs, not when it is posted.
     */
    private AdForPointerViewPager.PageCountListener dateSuccessListener;


    /**
     * Stays true until setAdData first loads a non-empty list; startCarousel only touches the
     * exposure flag once this is false.
     */
    private boolean isFirst = true;
    public AdForIntenetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(String datas, AdDownloadManager.adType type){
        Logger.d("getAdDate","new AdViewpageAdapter()");
        // This adapter wraps the list as it stands before parsing, which is empty on the first
        // call; setAdData replaces it with one built from the parsed ads.
        adapter = new AdPagerAdapter(getContext(), adList,type);
        setAdapter(adapter);


        // 修改广告宽高
        ScreenUtils.initScreenSize((Activity) getContext());
        // The Activity cast just before this needs the view's context to be an Activity, or it
        // throws ClassCastException.
        int parentPadding = (int) getContext().getResources()
                .getDimension(R.dimen.padding_20);
        // Width is the screen less padding_20 on each side, and height keeps a 190:946 proportion
        // to it: a 1080 px screen with 40 px padding gives 1000 by 200 (200.8 truncated by the int
        // cast).
        int adWidth = AppConstants.screenWidth - 2 * parentPadding;
        int adHeight = (int) (1.0 * adWidth * 190 / 946);

        // getLayoutParams() is non-null only once the view has layout params, as when inflated
        // inside a parent layout; writing them back with setLayoutParams makes the new size take
        // effect.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = adWidth;
        params.height = adHeight;
        setLayoutParams(params);
        Logger.d("getAdDate","params");

        setAdData(datas,type);
    }

    public void setOnDateSuccess(AdForPointerViewPager.PageCountListener listener){
        dateSuccessListener = listener;
    }

    /**
     * Restarts the timer with the interval held by AdDownloadManager, which setAdData updates from
     * banner_time.
     */
    public void startCarousel() {
        b(0, false);
        startAutoScroll(AdDownloadManager.getInstance().getInterval());

        // On later starts with more than one ad, a set exposure flag is cleared so the first ad is
        // logged again when page 0 is next selected.
        if (!isFirst && adList.size() != 0) {
            if (hasReportedExposure && adList.size() > 1) {
                hasReportedExposure = false;
            } else if (adList.size() > 1) {

            } else {

            }
        }
    }

    /**
     * Parse errors are caught and printed so the rest of the method still runs: if messages or the
     * type's array is missing, the list stays cleared and the view is hidden; if ADVER_TIME_PRO is
     * missing, the parsed ads are kept and the interval is left unchanged.
     */
    public void setAdData(String datas, AdDownloadManager.adType type){
        Logger.d("getAdDate",type.getValue());
        try {
            JSONObject json = new JSONObject(datas);
            JSONObject jsonItems = json.optJSONObject("messages");
            adList.clear();
            // The array is looked up under type.getValue() inside messages, so one response can
            // carry lists for several ad types.
            adList.addAll(JSON.parseArray(jsonItems.optJSONArray(type.getValue())
                    .toString(), AdForPointerBean.class));
            // 配置CarouselTime
            JSONObject jsonConfig = jsonItems
                    .optJSONObject("ADVER_TIME_PRO");
            if (jsonConfig.has("banner_time")) {
                int interval = jsonConfig.optInt("banner_time");
                AdDownloadManager.getInstance().setInterval(interval);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        sortByAdIdx(adList);

        if (adList != null && adList.size() != 0 && isFirst) {
            isFirst = false;
            Logger.print("onPageSelected", "first"
                    + adList.get(0).getDirectBusNo());
            // 第一次启动
        }
        adapter.clear();
        adapter = new AdPagerAdapter(getContext(), adList,type);
        setAdapter(adapter);
        // An empty list hides the pager with GONE, so it takes no layout space.
        if(adList.size() == 0){
            setVisibility(View.GONE);
        }else {
            setVisibility(View.VISIBLE);
        }
        startAutoScroll(AdDownloadManager.getInstance().getInterval());
        Logger.d("AaddOnPageChangeListener","onSuccess:");
        // The runnable reads adList when it fires, so a reload within those 80 ms changes the size
        // reported.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dateSuccessListener!=null) {
                    Logger.d("AaddOnPageChangeListener","onDateSuccess!=null:");
                    dateSuccessListener.onPageCountReady(adList.size());
                }
            }
        },80);
    }


    /**
     * Bubble sort by ascending getAdIdx(), in place; only strictly larger neighbours swap, so
     * equal indexes keep their order. For indexes [3,1,2] the first pass swaps twice, giving
     * [1,2,3].
     */
    public void sortByAdIdx(List<AdForPointerBean> list) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            for (int j = 1; j < len - i; j++) {
                if (list.get(j - 1).getAdIdx() > list.get(j).getAdIdx()) {
                    AdForPointerBean tmp = list.get(j);
                    list.set(j, list.get(j - 1));
                    list.set(j - 1, tmp);
                }
            }
        }
    }

}
