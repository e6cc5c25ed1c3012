/*
 * Wraps the ad_viewpager layout, which holds a background image, a back view, the ad pager and a
 * pointer row. loadBanner gives both the background image and the pager the screen width minus a
 * 16 dp margin on each side, and a height taken from the default image's aspect ratio. It then
 * attaches a fresh adapter, adds the inflated root view, and registers the pointer listeners on
 * the pager. Only the two-argument constructor inflates the layout and sets these view fields, and
 * loadBanner needs all of them.
 */
package com.common.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.protocol.SdkUtils;
import app.ui.adapter2.AdBannerAdapter;

import com.bumptech.glide.Glide;
import com.common.ui.R;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.CommonAdverBean;

import config.BusinessFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import listener.PointerPageChangeListener;

public class AdForPointerViewPager extends RelativeLayout {
	public View rootView;
	public ImageView bannerImage;
	public View backView;
	public AdForIntenetViewPager viewPager;
	public LinearLayout pointerLayout;
	public int pointerCount = 1;

	/**
	 * Jumps to page 0 without animation and restarts auto-scroll. If ads have loaded, it also
	 * clears firstPageShown when more than one ad exists.
	 */
	public void restart() {
		AdForIntenetViewPager vp = viewPager;
		if (vp == null) return;

		vp.setCurrentItem(0, false);
		vp.startAutoScroll(AdDownloadManager.getInstance().getInterval());

		if (vp.firstLoad || vp.ads.size() == 0) {
			return;
		}

		if (vp.firstPageShown && vp.ads.size() > 1) {
			vp.firstPageShown = false;
		} else {
			vp.ads.size();
		}
		vp.ads.size();
	}

    public void loadBanner(List<CommonAdverBean> date, AdDownloadManager.adType type){
		// The context must be an Activity, or this cast throws.
		BusinessFactory.initScreen((Activity) getContext());

		int margin = BusinessFactory.dpToPx(getContext(), 16.0F);

		// Example: with screenWidth 1080 and dpToPx returning 48, width is 1080 - 96 = 984.
		int width = BusinessFactory.screenWidth - 2 * margin;

		// 按默认图的宽高比计算banner尺寸
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating a bitmap.
		opts.inJustDecodeBounds = true;
			try (InputStream in = getResources().openRawResource(type.getAd_default())) {
				BitmapFactory.decodeStream(in, null, opts);
			} catch (IOException ignored) {
			}
			// Height is width * outHeight / outWidth. Example: 984 * 400 / 1200 = 328.
			double heights = (width * opts.outHeight);
			double widths = opts.outWidth;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = (int) (heights * 1.0f / widths);

        bannerImage.setLayoutParams(layoutParams);
        Glide.with(getContext()).load(type.getAd_default()).into(bannerImage);

		AdForIntenetViewPager pager = viewPager;
		SdkUtils.logTracePair("getAdDate", "new AdViewpageAdapter()");
		// Setting the field and the pager adapter together means later loadAds and
		// setOnCurtainInterface calls find a non-null adapter. The adapter wraps pager.ads, the
		// same list that loadAds refills.
		pager.setAdapter(pager.adapter = new AdBannerAdapter(pager.getContext(), pager.ads, type));
		ViewGroup.LayoutParams pagerParams = pager.getLayoutParams();
		BusinessFactory.initScreen((Activity) pager.getContext());
		int pagerMargin = BusinessFactory.dpToPx(pager.getContext(), 16.0F);
		int pagerWidth = BusinessFactory.screenWidth - 2 * pagerMargin;
		// Repeats the same aspect-ratio calculation, so the pager ends up the same size as the
		// background image.
		BitmapFactory.Options pagerOpts = new BitmapFactory.Options();
		pagerOpts.inJustDecodeBounds = true;
		try (InputStream pagerIn = pager.getResources().openRawResource(type.getAd_default())) {
			BitmapFactory.decodeStream(pagerIn, null, pagerOpts);
		} catch (IOException ignored) {
		}
		double pagerHeights = (pagerWidth * pagerOpts.outHeight);
		double pagerWidths = pagerOpts.outWidth;
		pagerParams.width = pagerWidth;
		pagerParams.height = (int) (pagerHeights * 1.0f / pagerWidths);
		pager.setLayoutParams(pagerParams);
		SdkUtils.logTracePair("getAdDate", "params" + pagerParams.width + "--" + pagerParams.height);

		// Passing null makes loadAds return after its trace log. Real ads come from a later
		// loadAds call.
		pager.loadAds(null, type);
		addView(rootView);
		// Both listeners are given this wrapper.
		viewPager.setOnDateSuccess(new PointerDateSuccessListener(this));
        viewPager.getAdapter();
		viewPager.addOnPageChangeListener(new PointerPageChangeListener(this));
    }
	public interface DateSuccessListener {
		void onDateSuccess(int adcount);
	}
	public static final int DEFAULT_COLOR=0;
	public int backgroundColor=DEFAULT_COLOR;
	public View getRootViews(){
		return backView;
	}

	public void setBackgroundColorBanner(int color){
		this.backgroundColor=color;
	}

	/**
	 * Inflating with a null parent drops the XML layout params, so MATCH_PARENT by WRAP_CONTENT is
	 * set explicitly. The root is added to this layout only in loadBanner.
	 */
	public AdForPointerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.ad_viewpager, null);
		android.widget.RelativeLayout.LayoutParams	layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rootView.setLayoutParams(layoutParams);
		bannerImage = (ImageView)rootView.findViewById(R.id.iv_back);
		backView = (View)rootView.findViewById(R.id.rl_back);
		viewPager = (AdForIntenetViewPager)rootView.findViewById(R.id.adForIntenetViewPager);
		pointerLayout = (LinearLayout)rootView.findViewById(R.id.ll_pointer);
		if (backgroundColor!=DEFAULT_COLOR) viewPager.setBackgroundColor(backgroundColor);

	}

	public AdForPointerViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


}
