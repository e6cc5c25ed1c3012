/*
 * Feeds a ViewPager with one prebuilt ImageView per page and loads each ad image with Glide. When
 * there are several ads it adds a trailing page that repeats the first ad. getCount reports the
 * size of the view list, instantiateItem maps a position to an ad and adds the view, and
 * destroyItem removes it. The first successful load of page 0 fires the curtain listener once,
 * guarded by firstShow.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.common.ui.CommonUIModule;
import com.common.ui.R;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.CommonAdverBean;
import com.common.ui.component.AdForIntenetViewPager;
import com.module.base.exception.ModuleNoRegisterException;

import java.util.ArrayList;
import java.util.List;

import app.agent.UIAgent;
import com.bumptech.glide.request.target.Target;
import t7.ModuleManager;
import app.protocol.SDKHelper;

public class AdBannerAdapter extends PagerAdapter {
    public Context context;
    public List<CommonAdverBean> ads = null;
    public List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Set to false on the first successful load of page 0, so the curtain callback fires at most
     * once per adapter.
     */
    public boolean firstShow = true;
    public AdDownloadManager.adType adType = null;

    /**
     * Optional. When it is null, the curtain callback is skipped.
     */
    public AdForIntenetViewPager.CurtainListener pageListener;

    public AdBannerAdapter(Context context, final List<CommonAdverBean> ads, AdDownloadManager.adType adType) {
        // Views are added in two cases. One ad gives one page, and n ads with n above 1 give n+1
        // pages, e.g. 3 ads give 4 views. An empty list gives no pages, and getCount returns 0.
        imageViews.clear();
        //初始化默认画面
        if (ads.size() == 1) {
            SDKHelper.log("ADinstantiateItem", "createDefaultAdView:");
            imageViews.add(createAdImageView(context));
        } else if (ads.size() > 1) {
            // one extra view so the last page can wrap around to the first ad
            for (int i = 0; i <= ads.size(); i++) {
                SDKHelper.log("ADinstantiateItem", "createDefaultAdView:" + i);
                imageViews.add(createAdImageView(context));
            }
        }
        this.context = context;
        this.ads = ads;
        this.adType = adType;
    }

    public final ImageView createAdImageView(Context mActivity) {
        ImageView imageView = new ImageView(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // FIT_XY stretches the image to fill the page regardless of its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the ad that instantiateItem stored under tag1 for this view.
                CommonAdverBean ad = (CommonAdverBean) v.getTag(R.id.tag1);
                try {
                    ((CommonUIModule) ModuleManager.getInstance().getModule(CommonUIModule.class)).excuteUIAgent(new UIAgent() {
                    });
                } catch (ModuleNoRegisterException e) {
                    e.printStackTrace();
                }
            }
        });
        return imageView;
    }


    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns the ImageView.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //instantiateItem 返回一个对象作为key，这里用v的本身。
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        ImageView target = imageViews.get(position);
        CommonAdverBean ad;
        // The extra last position equals ads.size() and shows ads.get(0), e.g. with 3 ads position
        // 3 shows ad 0.
        if(position == this.ads.size()){
            ad = this.ads.get(0);
        }else{
            ad = this.ads.get(position);
        }
        String url = ad.getImagePath();

        Glide.with(context)
                .load(url)
                .placeholder(adType.getAd_default())
                .error(adType.getAd_default())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //开幕动画
                        if (firstShow && position == 0 && pageListener != null) {
                            firstShow = false;
                            pageListener.onCurtainChanged(true);
                        }
                        return false;
                    }
                })
                .into(target);
        target.setTag(R.id.tag1, ad);
        target.setTag(R.id.tag2, position);
        container.addView(target);
        return target;
    }

}
