/*
 * Shows a secure on-screen keyboard as two overlay windows that the service adds when it is
 * created and removes when it is destroyed. onCreate reads the display size and splits its height
 * into a keyboard strip at the bottom and a transparent panel above it. It adds both windows
 * through WindowManager unless the manufacturer check sets isSpecialVendor. The panel holds a
 * one-pixel anchor at its bottom and, right above that anchor, a frame holding the keyboard head
 * and its top layer. onDestroy removes the windows under the same vendor condition, so adding and
 * removing stay paired.
 */
package cn.zalreria.iprotect.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import config.BusinessFactory;

import cn.zalreria.iprotect.keyboard.CKeyboardHead;
import cn.zalreria.iprotect.keyboard.CKeyboardTopLayer;
import cn.zalreria.iprotect.keyboard.CKeyboardView;

import dialog.KeyBoardDialog;

public class CKeyBoardService extends Service {
  public String pattern = null;

  public WindowManager windowManager;
  /**
   * Set once in onCreate; while it is true, neither window is added and onDestroy removes nothing.
   */
  public boolean isSpecialVendor = false;
  /**
   * Window type for the keyboard strip only; the panel window built in onCreate uses TYPE_TOAST no
   * matter what this field holds.
   */
  public int windowType = WindowManager.LayoutParams.TYPE_TOAST;

  /**
   * Carries no members, so a bound client gets only a connection to the service and no way to call
   * into it.
   */
  public class LocalBinder extends Binder {

  }

  public WindowManager.LayoutParams layoutParams;
  public CKeyboardView keyBoardView = null;
  public View anchorView = null;
  public CKeyboardHead keyBoardHead = null;
  public CKeyboardTopLayer topLayer = null;
  public RelativeLayout rootLayout = null;
  /**
   * Filled in onCreate from the default display: screenWidth is its width, bottomMargin the height
   * of the keyboard strip, and panelHeight what is left after subtracting bottomMargin twice.
   */
  public int screenWidth;
  public int panelHeight;
  public int bottomMargin;

  public KeyBoardDialog dialog = null;

  public CKeyBoardService() {
    new Handler() {
      @Override
      public void handleMessage(Message msg) {
        dialog.show();
      }
    };
  }

  @Override
  public IBinder onBind(Intent arg0) {
    LocalBinder binder = new LocalBinder();
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    String manuName = Build.MANUFACTURER;

    // on these vendors the keyboard windows are not added
    if ("Xiaomi".equalsIgnoreCase(manuName)) {
      isSpecialVendor = true;
    } else if ("MEIZU".equalsIgnoreCase(manuName)) {
      isSpecialVendor = true;
    } else {
      isSpecialVendor = false;
    }

    windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    // The strip height is heightPixels times keyboardHeightRatio tenths, truncated toward zero;
    // for example, 1920 pixels with a ratio of 4 gives 768.
    bottomMargin = Float.valueOf(dm.heightPixels * BusinessFactory.keyboardHeightRatio / 10.0F).intValue();
    // Subtracting the strip twice keeps the centered panel clear of it at both ends: with 1920 and
    // 768 the panel is 384 high and spans 768 to 1152 from the top, so its bottom meets the
    // strip's top at 1152.
    panelHeight = dm.heightPixels - bottomMargin * 2;

    layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = windowType;
    layoutParams.format = PixelFormat.RGB_888;
    // The window is not focusable, so the host app's field keeps input focus; FLAG_SECURE keeps
    // the keyboard out of screenshots and off non-secure displays.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SECURE;
    // Bottom gravity with height bottomMargin pins the strip to the lower edge of the screen.
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.x =  0;
    layoutParams.y =  0;
    layoutParams.width = screenWidth;
    layoutParams.height = bottomMargin;
    keyBoardView = new CKeyboardView(getApplication());
    if (!isSpecialVendor) {
      windowManager.addView(keyBoardView, layoutParams);
    }

    rootLayout = new RelativeLayout(getApplication());
    WindowManager.LayoutParams layoutParamsB = new WindowManager.LayoutParams();
    layoutParamsB.type = WindowManager.LayoutParams.TYPE_TOAST;
    layoutParamsB.format = PixelFormat.TRANSLUCENT;
    // The panel neither takes focus nor receives touches, so taps on it pass through to the
    // windows beneath.
    layoutParamsB.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    layoutParamsB.gravity = Gravity.CENTER;
    layoutParamsB.x =  0;
    layoutParamsB.y =  0;
    layoutParamsB.width = screenWidth;
    layoutParamsB.height = panelHeight;

    anchorView = new View(getApplication());
    // A fully transparent background means only the head frame is visible in the panel.
    rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The ABOVE rule on layoutParams2 refers to this id 1, so changing one means changing the
    // other.
    anchorView.setId(1);
    rootLayout.addView(anchorView, layoutParams);

    keyBoardHead = new CKeyboardHead(getApplication());
    topLayer = new CKeyboardTopLayer(getApplication());
    // The head frame is a quarter of the strip height, for example 192 for a 768 strip, and sits
    // right above the anchor, on the panel's bottom edge next to the keyboard strip.
    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomMargin / 4);
    layoutParams2.addRule(RelativeLayout.ABOVE,1);

    FrameLayout headLayout = new FrameLayout(getApplication());
    rootLayout.addView(headLayout, layoutParams2);
    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    headLayout.addView(keyBoardHead, layoutParams3);
    topLayer.bringToFront();
    // topLayer is added after keyBoardHead, so it is the later child of headLayout; both children
    // fill the frame.
    headLayout.addView(topLayer, layoutParams3);
    topLayer.bringToFront();

    if (!isSpecialVendor) {
      windowManager.addView(rootLayout, layoutParamsB);
    }

    pattern = "1111111111";
    // Built with the application context and dismissed at once, so it starts hidden.
    dialog = new KeyBoardDialog(this.getApplicationContext());
    dialog.dismiss();
  }


  @Override
  public void onDestroy() {
    if (!isSpecialVendor) {
      // Nulling each field after removal makes a repeated call skip removeView.
      if (rootLayout != null) {
        windowManager.removeView(rootLayout);
        rootLayout = null;
      }

      if (keyBoardView != null) {
        windowManager.removeView(keyBoardView);
        keyBoardView = null;
      }
    }

    super.onDestroy();
  }
}
