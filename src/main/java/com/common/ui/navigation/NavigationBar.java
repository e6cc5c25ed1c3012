/*
 * Wraps an inflated bar layout and forwards taps to one listener. The constructor looks up six
 * child views and registers the bar as click handler on four of them, and onClick maps the tapped
 * view to a NavigationBarItem. The remaining methods set text, images, visibility and style on
 * those views. The close view gets no handler here, so callers reach its taps only through
 * getNavClose. Every id looked up must exist in the layout, or the constructor throws on the null
 * view.
 */
package com.common.ui.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.R;

/**
 * 导航栏：返回按钮、标题（可带图标）、右侧操作按钮、关闭按钮和底部分割线
 */
public class NavigationBar extends RelativeLayout implements View.OnClickListener {

    /** 导航栏上可点击的项 */
    public enum NavigationBarItem {
        back, title, titleImg, action
    }

    /** 导航栏点击回调；两种方法名都会收到点击，实现其一即可 */
    public interface NavigationBarListener {
        /**
         * The bar only ever calls this method; by default it passes on to onNavItemClick. An
         * implementer that overrides this one without calling through never reaches
         * onNavItemClick.
         */
        default void onNavigationItemClick(NavigationBarItem item) {
            onNavItemClick(item);
        }

        /**
         * Empty by default, so a listener that overrides neither method ignores every click.
         */
        default void onNavItemClick(NavigationBarItem item) {
        }
    }

    public interface NavItemClickListener extends NavigationBarListener {
    }

    private TextView backButton;
    private TextView navClose;
    private TextView titleText;
    private ImageView titleImg;
    private TextView actionBtn;
    private View bottomImage;
    /**
     * Holds a single listener, null until setOnNavBarClickListener; a later call replaces the
     * earlier one.
     */
    private NavigationBarListener listener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true makes the layout's views children of this bar, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.plat_navigation_bar, this, true);
        backButton = (TextView) findViewById(R.id.nav_back);
        navClose = (TextView) findViewById(R.id.nav_left_close);
        titleText = (TextView) findViewById(R.id.nav_center_text);
        titleImg = (ImageView) findViewById(R.id.nav_center_img);
        actionBtn = (TextView) findViewById(R.id.nav_right_btn);
        bottomImage = findViewById(R.id.nav_bottom_image);
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        titleImg.setOnClickListener(this);
        actionBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While no listener is set, taps are dropped.
        if (listener == null) {
            return;
        }
        // Compares by identity against the kept views. A tap from any other view, such as navClose
        // if a caller points it at this bar, matches nothing and is ignored.
        if (v == backButton) {
            listener.onNavigationItemClick(NavigationBarItem.back);
        } else if (v == titleText) {
            listener.onNavigationItemClick(NavigationBarItem.title);
        } else if (v == titleImg) {
            listener.onNavigationItemClick(NavigationBarItem.titleImg);
        } else if (v == actionBtn) {
            listener.onNavigationItemClick(NavigationBarItem.action);
        }
    }

    public void setOnNavBarClickListener(NavigationBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleImgDrawable(int resId) {
        titleImg.setImageResource(resId);
        // Setting an image also makes it visible, so no separate show call is needed.
        titleImg.setVisibility(View.VISIBLE);
    }

    public void setTitleImgLeftPadding(int padding) {
        // Only the left padding changes; the other three values are read back and kept.
        titleImg.setPadding(padding, titleImg.getPaddingTop(), titleImg.getPaddingRight(), titleImg.getPaddingBottom());
    }

    public void setBackText(String text) {
        backButton.setText(text);
    }

    public TextView getBackButton() {
        return backButton;
    }

    public void setBackBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void showBackItem() {
        backButton.setVisibility(View.VISIBLE);
    }

    public TextView getNavClose() {
        return navClose;
    }

    public TextView getActionBtn() {
        return actionBtn;
    }

    /** Shows the action button with this text, ready for taps. */
    public void setActionBtnText(String text) {
        actionBtn.setText(text);
        actionBtn.setVisibility(View.VISIBLE);
        // This undoes any earlier setActionBtnEnabled(false), so a caller that wants the button
        // disabled must disable it again after changing the text.
        actionBtn.setEnabled(true);
    }

    public void setActionBtnEnabled(boolean enabled) {
        actionBtn.setEnabled(enabled);
    }

    public void setActionBtnTextColor(ColorStateList colors) {
        actionBtn.setTextColor(colors);
    }

    public void setActionBtnBackground(int resId) {
        actionBtn.setBackgroundResource(resId);
        // Unlike setActionBtnText, this leaves the enabled state as it is.
        actionBtn.setVisibility(View.VISIBLE);
    }

    public void setActionBtnVisibility(int visibility) {
        actionBtn.setVisibility(visibility);
    }

    public void hideActionBtn() {
        actionBtn.setVisibility(View.GONE);
    }

    public void setNavBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setBottomImageVisibility(int visibility) {
        bottomImage.setVisibility(visibility);
    }

    /** 浅色样式：深色返回箭头与按钮文字（用于浅色背景的导航栏） */
    public void applyLightTheme() {
        // The dark colour goes to the back and close texts only; the title and action button keep
        // their colours.
        int dark = getResources().getColor(R.color.gray_333333);
        backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_common_back, 0, 0, 0);
        backButton.setTextColor(dark);
        navClose.setTextColor(dark);
    }

    /**
     * applyLightStyle, setLightStyle, applyNavStyle, setupDefaults, setDefaultStyle and resetStyle
     * all just call applyLightTheme, so they give the same result.
     */
    public void applyLightStyle() {
        applyLightTheme();
    }

    public void setLightStyle() {
        applyLightTheme();
    }

    public void applyNavStyle() {
        applyLightTheme();
    }

    public void setupDefaults() {
        applyLightTheme();
    }

    public void setDefaultStyle() {
        applyLightTheme();
    }

    public void resetStyle() {
        applyLightTheme();
    }
}
