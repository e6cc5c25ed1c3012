/*
 * Pages an ad carousel with one full-size ImageView per page, created once in the constructor and
 * reused. With more than one ad there is an extra last page that shows the first ad again.
 * instantiateItem loads the page's image through Glide, with the adType default as placeholder and
 * error image, tags the view with its ad and adds it to the container. A tap opens the tagged ad
 * and notifies clickListener 500 ms later. The first successful load on page 0 calls
 * onCurtainToggled(true).
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.CommonAdverBean;
import com.fenvetix.shoudanmax.ui.component.AdForIntenetScreenViewPager;

import androidx.viewpager.widget.PagerAdapter;

import app.navigation.NativeNavigator;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

/**
 * @description 广告轮播页适配器
 */
public class AdPagerAdapter extends PagerAdapter {

    /**
     * One view per page; its size is getCount, so an empty ad list gives no pages.
     */
    public List<ImageView> views = new ArrayList<ImageView>();
    public List<CommonAdverBean> ads = null;
    public Context context;
    public AdForIntenetScreenViewPager.CurtainListener clickListener;
    public AdDownloadManager.adType adType;
    /**
     * Cleared only when a listener is present at the time of the first page-0 load, so a load with
     * no listener leaves a later load able to fire the callback.
     */
    public boolean firstLoad = true;

    /**
     * ads must be non-null because its size is read first. For example, 3 ads run i from 0 to 3
     * and create 4 views, while 1 ad creates just 1.
     */
    public AdPagerAdapter(Context context, List<CommonAdverBean> ads, AdDownloadManager.adType adType) {
        views.clear();
        if (ads.size() >= 1) {
            if (ads.size() == 1) {//只有一个ad的情形
                views.add(createImageView(context));
            } else {
                // 多出的一页用于显示第一个广告
                for (int i = 0; i <= ads.size(); i++) {
                    views.add(createImageView(context));
                }
            }
        }
        this.context = context;
        this.ads = ads;
        this.adType = adType;
    }

    public final ImageView createImageView(Context context) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The ad is read from the tag at click time, so the click follows whatever
                // instantiateItem last bound to this view.
                CommonAdverBean adBean = (CommonAdverBean) view.getTag(2131166006);
                NativeNavigator.getInstance().openAdUrl(context, adBean);
                // The delayed runnable reads clickListener when it runs, so a listener set or
                // cleared within the 500 ms is the one used.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }
                }, 500);
            }
        });
        return image;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so identity is enough to match a page to
        // its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in views and is bound again when its position is
        // instantiated once more.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView image = views.get(position);
        // With 3 ads, position 3 is the extra page and gets ads.get(0); positions 0 to 2 map
        // directly.
        CommonAdverBean adBean = position == ads.size() ? ads.get(0) : ads.get(position);//最后一位显示第一个广告
        String imageUrl = adBean.getImagePath();

        Glide.with(context).load(imageUrl)
                .placeholder(adType.getAd_default())
                .error(adType.getAd_default())
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> imageTarget, boolean isFirstResource) {
                // Returning false lets Glide go on to show the error image.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> imageTarget, DataSource dataSource, boolean isFirstResource) {
                //首个视图的图片加载成功时通知监听器(仅一次)
                if(firstLoad && position == 0) {
                    if(clickListener != null) {
                        firstLoad = false;
                        clickListener.onCurtainToggled(true);
                    }
                }
                // Returning false lets Glide still place the drawable into the view after the
                // callback.
                return false;
            }
        }).into(image);

        // The click listener in createImageView reads the ad back under this key.
        image.setTag(2131166006, adBean);
        image.setTag(2131166007, position);//返回广告对象与广告POSITION
        container.addView(image);
        return image;
    }
}
