/*
 * Shows a looping advert banner: a ViewPager fills the layout, a row of dot indicators sits near
 * the top and a close button sits near the bottom. setAdapter sorts the items and preloads each
 * AdvertFloatBean.FLOATBean image with Glide. Once the number of finished or failed loads reaches
 * the item count, it keeps only the downloaded items and calls initViews. initViews builds one
 * ImageView per item, plus a copy of the first image at the end so the pager can wrap. A
 * Handler-posted runnable advances the page every delayTime milliseconds, and landing on that
 * extra copy triggers a silent jump back to page 0. Mostly vertical drags scroll the whole view,
 * which either springs back or reports onClose through ShowCloseListener.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.base.AdvertFloatBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 无限轮播
 */
public class CircleViewPager<T extends Comparable<? super T>> extends RelativeLayout {
  /**
   * Drives the spring-back animation after a vertical drag; computeScroll reads its offsets on
   * each frame.
   */
  public Scroller scroller;
  private Context context;
  ImageLoader<T> imageLoader;

  // 图片轮播视图
  private ViewPager viewPager;
  private Handler handler;
  private List<T> list = new ArrayList<>(); // 图片资源集合
  private List<ImageView> imageViews = new ArrayList<>(); // 图片集合
  /**
   * Last page selected in the pager, from 0 to list.size(); the value list.size() means the
   * appended copy of the first image.
   */
  int currentPosition = 0;
  /**
   * Milliseconds between automatic page turns; setDelayTime takes seconds and converts them.
   */
  private long delayTime = 4000; //轮播间隔时事件
  private boolean autoPlay = true;// 是否自动轮播
  /**
   * Counts Glide callbacks, successes and failures alike, for the current setAdapter call;
   * setAdapter resets it to zero first.
   */
  private int loadedCount = 0;

  // 中间小圆点父布局
  private LinearLayout indicatorLayout;
  BannerListener<T> bannerListener;// 轮播图监听，点击事件监听

  /**
   * Y of the previous touch event, so each ACTION_MOVE scrolls only by the distance moved since
   * the last one.
   */
  private float lastTouchY;
  private int mTouchSlop;
  /**
   * Position of the ACTION_DOWN that onInterceptTouchEvent measures each later move against.
   */
  private float downX = 0;
  private float downY = 0;
  ShowCloseListener showCloseListener;
  ImageView closeButton;

  /**
   * The (Context, AttributeSet) constructor is the one layout inflation calls, so the view can be
   * declared in XML.
   */
  public CircleViewPager(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initView(context);
  }

  private void initView(final Context context) {
    this.context = context;
    handler = new Handler();
    scroller = new Scroller(context);
    // 创建ViewPager的实例对象
    viewPager = new ViewPager(context);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    // Slop used by onInterceptTouchEvent: vertical travel must pass it before the drag is taken
    // from the ViewPager.
    mTouchSlop = configuration.getScaledPagingTouchSlop();
    // 将ViewPager添加到布局中
    addView(viewPager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    // 创建小圆点父布局
    indicatorLayout = new LinearLayout(context);
    indicatorLayout.setBackgroundResource(R.drawable.circle_indicator);
    indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
    indicatorLayout.setGravity(Gravity.CENTER);
    indicatorLayout.setPadding(dp2px(context, 8), dp2px(context, 8), dp2px(context, 8), dp2px(context, 8));
    // 小圆点父布局参数
    LayoutParams indicatorLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    indicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    // Keeps the dots 35dp below the top edge, centred horizontally, over the pager.
    indicatorLayoutParams.topMargin = dp2px(context, 35);
    // 将小圆点父布局添加到主布局中，并放在顶部
    addView(indicatorLayout, indicatorLayoutParams);

    //关闭按钮
    closeButton = new ImageView(context);
    closeButton.setBackgroundResource(R.drawable.close_bt_main_dialog);
    LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    closeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    closeLayoutParams.bottomMargin = dp2px(context, 10);
    // Wraps the 40dp close button in a bottom-aligned LinearLayout with 12dp bottom padding, on
    // top of the layout's own 10dp bottom margin.
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
    linearLayout.setPadding(0,0,0,dp2px(context, 12));
    linearLayout.addView(closeButton, new LinearLayout.LayoutParams(dp2px(context,40),dp2px(context,40)));
    addView(linearLayout, closeLayoutParams);
    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The close listener is optional here, so a click with no listener set does nothing.
        if (showCloseListener != null) {
          showCloseListener.onClose();
        }
      }
    });

    // 监听轮播图的滚动状态
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int position) {
        // Stored so that auto-play and the idle handler know whether the pager rests on the
        // duplicate last page.
        currentPosition = position;
        // 获取当前的广告位position
        int pos;
        // The page at list.size() shows the first image again, so it lights dot 0; with 3 items,
        // page 3 selects dot 0.
        pos = position == list.size() ? 0 : position;
        // 下面时状态指示器
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
          if (i == pos) {
            indicatorLayout.getChildAt(i).setSelected(true);
            // onBannerChanged is reported here only when the selected page is exactly 0. The
            // duplicate page does not report, but the silent jump back to page 0 that follows it
            // does.
            if (position == 0) {
              bannerListener.onBannerChanged(list.get(pos));
            }
          } else {
            indicatorLayout.getChildAt(i).setSelected(false);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // 实现无限循环轮播
        if (list.size() <= 1) {
          return;
        }
        // state 0表示空闲，1表示正在拖动，2表示正在滑向最终位置
        switch (state) {
          // When scrolling settles on the duplicate page, jumping to page 0 without animation
          // swaps in an identical image, so the loop looks seamless.
          case 0:
            if (currentPosition == list.size()) {
              viewPager.setCurrentItem(0, false);
            }
            break;
          case 1:
            // A drag that starts on the duplicate page is moved to page 0 first, so the user can
            // keep dragging forward to page 1.
            if (currentPosition == list.size()) {
              viewPager.setCurrentItem(0, false);
            }
            break;
          case 2:
            break;
          default:
            break;
        }
      }

    });

  }

  /**
   * 获取轮播间隔（毫秒）
   */
  public long getDelayTime() {
    return delayTime;
  }

  /**
   * 设置轮播间隔（秒），为空时使用默认的4秒
   */
  public void setDelayTime(String delayTime) {
    if(delayTime==null||delayTime.length()==0){
        this.delayTime = 4000;
    }else{
        this.delayTime = Long.parseLong(delayTime)*1000;
    }
  }

  // 分发事件
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // A finger down pauses rotation, and lifting, cancelling or touching outside restarts it with
    // a full delay. The event is still passed on unchanged.
    if (autoPlay) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_OUTSIDE:
          startAutoPlay();
          break;
        case MotionEvent.ACTION_DOWN:
          stopAutoPlay();
          break;
        default:
          break;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 开启轮播
   */
  public void startAutoPlay() {
    // Removing the pending runnable first means repeated calls never queue two page turns.
    handler.removeCallbacks(autoPlayRunnable);
    // A single image has nothing to rotate to, so no page turn is scheduled.
    if (list.size() > 1) {
      handler.postDelayed(autoPlayRunnable, delayTime);
    }
  }

  /**
   * 停止轮播
   */
  public void stopAutoPlay() {
    handler.removeCallbacks(autoPlayRunnable);
  }

  /**
   * 轮播任务
   */
  private final Runnable autoPlayRunnable = new Runnable() {
    @Override
    public void run() {
      if (list.size() > 1 && autoPlay) {
        // Resting on the duplicate page means jumping silently to 0 and posting again at once, so
        // the next turn animates 0 to 1 without an extra wait.
        if (currentPosition == list.size()) {
          viewPager.setCurrentItem(0, false);
          handler.post(autoPlayRunnable);
        } else {
          // Otherwise this animates one page forward. With 3 items, page 2 moves to 3, the
          // duplicate, and the idle handler or the next run then resets to 0.
          viewPager.setCurrentItem(currentPosition + 1);
          handler.postDelayed(autoPlayRunnable, delayTime);
        }
      }
    }
  };


  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    float x = ev.getX();//get current finger position x
    float y = ev.getY();//get current finger position y
    // Only a drag that is clearly vertical is taken from the ViewPager. With vertical travel 100
    // past the slop, a horizontal travel of 60 is intercepted (60 < 70), while 80 is left to the
    // pager.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN://if finger down
        downX = x;//record current finger position x
        downY = y;//record current finger position y
        // Set on down because an intercepted gesture reaches onTouchEvent as a MOVE, so its first
        // delta is measured from this point.
        lastTouchY = y;//record current finger position y
        break;
      case MotionEvent.ACTION_MOVE://If finger is moving
        // 纵向滑动明显大于横向时拦截事件
        float changeX = Math.abs(x - downX);
        float changeY = Math.abs(y - downY);
        if (changeX < changeY * 0.7 && changeY > mTouchSlop) {
          return true;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      default:
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }


  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    float currentTouchY = event.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        Log.i("mtag", "onTouchEvent: down" + currentTouchY);
        lastTouchY = currentTouchY;
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        smoothScrollBack();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // Positive when the finger moves up, which scrolls the content up by that many pixels.
        int deltaY = (int) (lastTouchY - currentTouchY);
        lastTouchY = currentTouchY;
        Log.i("mtag", getScrollY() + "onTouchEvent: " + deltaY);
        // Clamps the scroll so it never goes below the resting position and stops growing once it
        // reaches the view's height.
        if (getScrollY() <= 0 && deltaY <= 0) {
          deltaY = 0;
        }
        if (getScrollY() >= getHeight() && deltaY > 0) {
          deltaY = 0;
        }
        scrollBy(0, deltaY);
      }
      default:
        break;
    }
    // Consuming every event keeps the rest of the gesture coming to this view.
    return true;
  }

  /**
   * The threshold is a fifth of the height. For a 1000px view, releasing under 200px springs back
   * over 400 ms; at 200px or more the listener's onClose runs.
   */
  private void smoothScrollBack() {
    if (getScrollY() < getHeight() / 5) {
      Log.i("ontouchevent", getScrollY() + "smoothScroll: " + getHeight());
      scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 400);
      // invalidate leads to computeScroll, which steps the scroller frame by frame.
      invalidate();
    }
    if (getScrollY() >= getHeight() / 5) {
      showCloseListener.onClose();
    }
  }


  @Override
  public void computeScroll() {
    super.computeScroll();
    // While the scroller is running, each frame applies its current offset and requests another
    // redraw; it stops once the scroller reports it is finished.
    if (scroller.computeScrollOffset()) {
      Log.i("ontouchevent", scroller.getCurrX() + "computeScroll: " + scroller.getCurrY());
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      invalidate();
    }
  }


  /**
   * 图片加载的监听类
   */
  public void setLoadImageLoader(ImageLoader<T> imageLoader) {
    this.imageLoader = imageLoader;
  }

  /**
   * 轮播监听类
   */
  public void setBannerListener(BannerListener<T> bannerListener) {
    this.bannerListener = bannerListener;
  }

  public void setShowCloseListener(ShowCloseListener listener) {
    this.showCloseListener = listener;
  }


  /**
   * 设置图片资源
   */
  public void setAdapter(final List<T> items) {
    loadedCount = 0;
    list.clear();
    Collections.sort(items);
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof AdvertFloatBean.FLOATBean) {
        final AdvertFloatBean.FLOATBean floatBean = (AdvertFloatBean.FLOATBean) items.get(i);
        String uri = floatBean.getExtInfo().getContent_image();
        // Each image is fetched with full disk caching. Success and failure both count toward
        // loadedCount, so one broken image does not block the banner.
        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
          @Override
          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            floatBean.setDownOver(true);
            loadedCount++;
            // When the count matches the input size, the list is rebuilt in sorted order from the
            // items whose download succeeded.
            if (loadedCount == items.size()) {
              for (int j = 0; j < items.size(); j++) {
                if (((AdvertFloatBean.FLOATBean) items.get(j)).isDownOver()) {
                  list.add(items.get(j));
                }
              }
              initViews();
            }
          }

          @Override
          public void onLoadFailed(Drawable errorDrawable) {
            // A failed item is marked not downloaded, so the rebuild loop skips it.
            super.onLoadFailed(errorDrawable);
            floatBean.setDownOver(false);
            loadedCount++;
            if (loadedCount == items.size()) {
              for (int j = 0; j < items.size(); j++) {
                if (((AdvertFloatBean.FLOATBean) items.get(j)).isDownOver()) {
                  list.add(items.get(j));
                }
              }
              initViews();
            }
          }
        });
      }else{
        // An item of another type goes straight into the list and onEmpty is reported; initViews
        // is not called from this branch.
        list.add(items.get(i));
        showCloseListener.onEmpty();
      }
    }
  }


  public void initViews() {
    // With no surviving items, nothing is built and the listener hears onEmpty instead.
    if (list.size() == 0) {
      showCloseListener.onEmpty();
      return;
    }
    imageViews.clear();
    indicatorLayout.removeAllViews();
    // 根据图片的数量创建图片视图，多张时在末尾追加第一张以实现循环
    if (list.size() > 1) {
      for (int i = 0; i < list.size() + 1; i++) {
        ImageView imageView = new ImageView(context);
        if (i == 0) {
          imageLoader.loadImage(imageView, list.get(0), context);
        } else if (i == list.size()) {
          imageLoader.loadImage(imageView, list.get(0), context);
        } else {
          imageLoader.loadImage(imageView, list.get(i), context);
        }
        imageViews.add(imageView);
      }
    } else if (list.size() == 1) {
      for (int i = 0; i < list.size(); i++) {
        ImageView imageView = new ImageView(context);
        imageLoader.loadImage(imageView, list.get(i), context);
        imageViews.add(imageView);
      }
    }
    // 适配器
    ImagePagerAdapter adapter = new ImagePagerAdapter();
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(0);
    // 加载第一个资源
    bannerListener.onBannerChanged(list.get(0));
    startAutoPlay();
    if (list.size() > 1) {
      // One dot per real item, not counting the duplicate page, with 10dp margins on each side;
      // dot 0 starts selected.
      for (int i = 0; i < list.size(); i++) {
        ImageView indicator = new ImageView(context);
        indicator.setImageResource(R.drawable.indicatior);
        android.widget.LinearLayout.LayoutParams indicatorLayoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置左右间距
        indicatorLayoutParams.leftMargin = dp2px(context, 10);
        indicatorLayoutParams.rightMargin = dp2px(context, 10);
        if (i == 0) {
          indicator.setSelected(true);
        }
        indicatorLayout.addView(indicator, indicatorLayoutParams);
      }
    } else {
      indicatorLayout.setVisibility(GONE);
    }
    showCloseListener.onLoaded();
  }

  /**
   * Scales by screen density and rounds half up; 35dp at density 2.75 gives 96.25 + 0.5, truncated
   * to 96.
   */
  public static int dp2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Dropping the pending runnable stops the handler from turning pages on a view that is no
    // longer attached.
    handler.removeCallbacks(autoPlayRunnable);
  }

  /**
   * 轮播图点击和滚动监听接口
   */
  public interface BannerListener<T> {
    // 当轮播图被点击的监听回调
    void onItemClick(View view, T t);

    // 当轮播图切换变化的监听回调
    void onBannerChanged(T t);

  }

  /**
   * 图片加载类
   */
  public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T t, Context context);
  }


  /**
   * 适配器，用来填充图片，其实就是一个调整图片start和end问题
   */
  public class ImagePagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      // Counts the duplicate page too, so 3 items give 4 pages.
      return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      // Reuses the prebuilt views instead of creating new ones. A click maps the page back to its
      // item, so the duplicate page reports item 0.
      View view = imageViews.get(position);
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (bannerListener != null) {
            bannerListener.onItemClick(view, list.get(toRealPosition(position)));
          }
        }
      });
      container.addView(view);
      return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // Each page's key object is its view itself, so identity is the match.
      return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }

  /**
   * 矫正position
   */
  public int toRealPosition(int position) {
    // Maps the duplicate last page to 0 and leaves every other page unchanged; with 3 items, page
    // 3 becomes 0 and page 2 stays 2.
    return position == list.size() ? 0 : position;
  }

  /**
   * onClose comes from the close button or from a drag past a fifth of the height. onLoaded comes
   * after initViews builds the pages, and onEmpty when there are no items or an item is not a
   * FLOATBean.
   */
  public interface ShowCloseListener {
    void onClose();

    void onLoaded();

    void onEmpty();
  }
}
