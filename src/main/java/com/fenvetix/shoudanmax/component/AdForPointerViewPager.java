/*
 * Wraps an AdForIntenetViewPager in an inflated layout together with a background image sized to
 * the banner and a row of page indicator dots. loadAd must run first: it inflates the layout,
 * loads the background for the ad type, applies any colour set earlier by
 * setBackgroundColorBanner, loads the ads into the inner pager and then calls initPointers.
 * initPointers rebuilds the dots when the inner pager reports its page count and moves the
 * selected dot as pages are selected; setAdData and startCarousel just forward to the inner pager.
 */
package com.fenvetix.shoudanmax.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenvetix.library.util.Logger;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bll.AdDownloadManager;
import com.fenvetix.shoudanmax.common.AppConstants;
import com.fenvetix.shoudanmax.util.ScreenUtils;

public class AdForPointerViewPager extends RelativeLayout{
    private AdForIntenetViewPager adPager;
    private LinearLayout pointerLayout;
    /**
     * Number of dots last built; it keeps its old value when a reload reports one page or fewer,
     * since the dots are then hidden instead.
     */
    private int pageCount = 1;
    /**
     * Updated on every selection, even while the dots are hidden.
     */
    private int currentPosition = 0;
    private PagerAdapter adapter;
    private ImageView backgroundImage ;

    private View rootView;
    /**
     * 0 means no colour was set, so the inner pager keeps its own background.
     */
    private int backgroundColor = 0;

    public AdForPointerViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AdForPointerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void loadAd(String datas, AdDownloadManager.adType type){
        // Inflated with no parent, so the MATCH_PARENT by WRAP_CONTENT params set below decide its
        // size once it is added to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_viewpager, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        backgroundImage = (ImageView) view.findViewById(R.id.iv_back);
        rootView = view.findViewById(R.id.rl_back);
        // Must follow the lookup of iv_back, since loadBannerImage resizes that view.
        loadBannerImage(type);
        adPager= (AdForIntenetViewPager) view.findViewById(R.id.viewpager_adv2s);
        if(backgroundColor != 0) {
            adPager.setBackgroundColor(backgroundColor);
        }
        // The colour is applied only here, so setBackgroundColorBanner has to be called before
        // loadAd to affect this pager.
        adPager.loadAd(datas,type);
        pointerLayout = (LinearLayout) view.findViewById(R.id.ll_pointer);
        this.addView(view);
        // Runs after adPager.loadAd yet still gets the first page count, because the count is
        // delivered by a runnable posted with an 80 ms delay that reads the listener when it runs.
        initPointers();
    }

    /**
     * Null until loadAd has run.
     */
    public View getRootViews(){
        return rootView;
    }
    public void loadBannerImage(AdDownloadManager.adType type){
        // 修改广告宽高
        ScreenUtils.initScreenSize((Activity) getContext());
        int parentPadding = (int) getContext().getResources()
                .getDimension(R.dimen.padding_20);
        // Same size as the inner pager, screen width less padding_20 on both sides and height
        // scaled by 190/946, so the background lines up behind the pages.
        int adWidth = AppConstants.screenWidth - 2 * parentPadding;
        int adHeight = (int) (1.0 * adWidth * 190 / 946);
        // The cast requires iv_back to sit inside a RelativeLayout in ad_viewpager.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        params.width = adWidth;
        params.height = adHeight;
        backgroundImage.setLayoutParams(params);
        Glide.with(getContext())
                .load(type.getBannerBackground()).into(backgroundImage);
    }

    /**
     * adPager is assigned in loadAd, so that must run first; unlike startCarousel this does not
     * check for null.
     */
    public void setAdData(String datas, AdDownloadManager.adType type) {
        adPager.setAdData(datas,type);
    }

    public void startCarousel(){
        if (adPager != null) {
            adPager.startCarousel();
        }
    }

    public void initPointers(){
        adPager.setOnDateSuccess(new PageCountListener() {
            @Override
            public void onPageCountReady(int size) {
                Logger.d("AaddOnPageChangeListener","Success:"+size);
                // One page or none hides the dots without rebuilding them.
                if(size<=1){
                    pointerLayout.setVisibility(View.GONE);
                }else {
                    pointerLayout.setVisibility(View.VISIBLE);
                    // Old dots are removed so a reload with a different count does not append to
                    // them.
                    pointerLayout.removeAllViews();
                    pageCount = size;
                    for(int i = 0;i<size;i++){
                        ImageView imageView = new ImageView(getContext());
                        imageView.setImageResource(R.drawable.select_ad_pointer);
                        // Each dot is an x4-by-x4 square with x3 margins on both sides; the same
                        // variable holds both dimensions in turn.
                        int padding = (int) getContext().getResources().getDimension(R.dimen.x4);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding,padding);
                        padding = (int) getContext().getResources().getDimension(R.dimen.x3);
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        // Only the first dot starts selected, matching page 0.
                        if(i==0){
                            imageView.setSelected(true);
                        }
                        pointerLayout.addView(imageView,params);
                    }
                }
            }
        });
        adapter = adPager.getAdapter();
        adPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int arg0) {
                currentPosition = arg0;
                if(pointerLayout.getVisibility() == View.GONE){// 当ui设置为不显示时，记录currentselected
                    return;
                }
                // A position equal to pageCount counts as page 0: with three ads, selecting
                // position 3 lights the first dot.
                if(arg0 == pageCount){
                    pointerLayout.getChildAt(0).setSelected(true);
                    arg0 = 0;
                }
                // Every dot is set on each selection, so only the one matching arg0 stays selected
                // and the earlier one is cleared.
                for (int i=0;i<pageCount;i++){
                    if(i == arg0){
                        pointerLayout.getChildAt(i).setSelected(true);
                    }else {
                        pointerLayout.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (pageCount<= 1) {// 只有1页广告大于，不启用循环播放
                    return;
                }
                switch (arg0) {
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public void setBackgroundColorBanner(int backgroundColor){
        this.backgroundColor =backgroundColor;
    }
    /**
     * Implemented in initPointers to receive the number of ads after each load.
     */
    public interface PageCountListener{
        void onPageCountReady(int pageCount);
    }


}
