/*
 * Shows a three-page welcome guide in a full-screen ViewPager. A tap on the last page either
 * enters the main screen or logs out, depending on the static isLoginFlow flag.
 * PushMessageHandler2.AppState.isLogining is set while the guide is open and cleared in finish.
 * The adapter is built on the first onResume, after the visible window size is read, because every
 * page bitmap is scaled to that size. After the tap, a preference keyed by the app version records
 * that this version's guide was seen.
 */
package com.fenvetix.shoudanmax.ui.guide;

import app.dorledex.bridge.SessionBridge;
import app.push.PushMessageHandler2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.library.util.DoubleClickUtil;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Util;

/**
 * 欢迎引导页
 */
public class GuideActivity extends AppBaseActivity {

	/**
	 * Read when the last page is tapped: true enters the main screen, false logs out.
	 */
	public static boolean isLoginFlow = false;


	public ViewPager viewPager;
	public int screenWidth = 0, screenHeight = 0;
	public Activity activity;
	public static int[] guideImages = new int[]{
			R.drawable.guide_1,
			R.drawable.guide_2,
			R.drawable.guide_3
	};
	public GuidePagerAdapter pagerAdapter;
	/**
	 * If this static reference holds an Activity, pressing back also finishes that screen.
	 */
	public static Context previousContext;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
        // Stays true for the guide's lifetime; finish resets it, so every exit path that calls
        // finish clears it.
        PushMessageHandler2.AppState.isLogining = true;


		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int arg0) {
			}
		});


	}


	@SuppressLint("InflateParams")
	@Override
	public void onResume() {
		super.onResume();
		// The null check builds the adapter once, so returning to the activity keeps the existing
		// pages instead of decoding the images again.
		if (pagerAdapter == null) {
			Rect outRect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
			screenHeight = outRect.height();
			screenWidth = outRect.width();

			// The sizes are set before the adapter exists because instantiateItem scales each
			// bitmap to them; createScaledBitmap rejects a zero width or height.
			pagerAdapter = new GuidePagerAdapter();
			viewPager.setAdapter(pagerAdapter);
		}
	}

	@Override
	public void finish() {
		super.finish();
		PushMessageHandler2.AppState.isLogining = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (previousContext instanceof Activity) {
			((Activity) previousContext).finish();
		}
		finish();
	}

	public class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = getLayoutInflater().inflate(R.layout.item_guide_page, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_item);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			int imgId = guideImages[position];
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), imgId);
			// Each page is decoded at full size and then stretched to the measured frame, for
			// example 1080×2160, with width and height set independently so the aspect ratio is
			// not kept.
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
			imageView.setImageDrawable(new BitmapDrawable(bitmap2));

			// Only the last page (index 2 of three images) gets a click listener, so earlier pages
			// react only to swiping.
			if (position == guideImages.length - 1) {
				imageView.setOnClickListener(this);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (object != null) {
				((ViewGroup) container).removeView((View) object);
			}
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.iv_guide_item) {
					// Taps repeated within 10 seconds are dropped, so the session action and
					// finish run once.
					if (DoubleClickUtil.isDoubleClick(10 * 1000)) {
						return;
					}
                    if (isLoginFlow) {
	                    SessionBridge.getInstance().enterMainScreen(GuideActivity.this);
	                    finish();
                    } else {
                        SessionBridge.getInstance().logout(GuideActivity.this);
	                    finish();
                    }
					// This line runs after finish in both branches, so the flag is always stored;
					// the key appends the version code, so the flag is kept per app version.
					LklPreferences.getInstance().putBoolean("isFirstOpenVersion" + Util.getVersionCode(), false);
			}
		}
	}



    @Override
    public void initWindowStyle() {
        setStatusBarEnabled(false);
        navigationBar.setVisibility(View.GONE);

        View statusBarView = findViewById(R.id.ll_status_bar_layout);
        if (statusBarView == null) return;

        // The status-bar placeholder gets zero height, so content starts at the top edge of the
        // window.
        LinearLayout.LayoutParams statusBarParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        statusBarView.setLayoutParams(statusBarParams);

        // Below Lollipop the translucent-status flag is used; from Lollipop on, layout extends
        // under the status bar and its colour is set to 0, which is fully transparent.
        if(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // StatusBar背景
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
               | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(0);

        }
    }
}
