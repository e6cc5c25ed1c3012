/*
 * Ties the visibility of the main page's top-right image to the outcome of its Glide load for one
 * ad. A failed load hides the image. A finished load shows it and makes a tap open that ad's link.
 */
package home;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.ui.bean.CommonAdverBean;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import app.navigation.NativeNavigator;

/**
 * Shows the top-right suspension ad once its image has loaded; a tap opens the ad.
 */
public class SuspensionLoadListener implements RequestListener<Drawable> {
    public final MainActivity activity;
    public final CommonAdverBean ad;

    public SuspensionLoadListener(MainActivity activity, CommonAdverBean ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.topRightImage.setVisibility(View.GONE);
        // Returning false lets Glide still pass the failure on to the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.topRightImage.setVisibility(View.VISIBLE);
        // Set again on each successful load, replacing any earlier listener, so a tap opens the ad
        // this listener was built with.
        activity.topRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeNavigator.getInstance().openAdUrl(activity, ad);
            }
        });
        return false;
    }
}
