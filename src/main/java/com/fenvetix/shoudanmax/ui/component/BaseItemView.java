/*
 * Builds a LinearLayout row by inflating a shared item layout into itself and then sizing and
 * coloring its thin top and bottom bar images from XML attributes. The constructor must inflate
 * before it reads attributes, because the bar setters use the topBar and bottomBar fields that
 * inflation fills. A bar whose height resolves to zero or less is hidden with GONE instead of
 * being sized.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvetix.shoudanmax.R;

public class BaseItemView extends LinearLayout {
    /**
     * Both fields are filled by inflateLayout, so the four bar setters need it to have run first.
     */
    public ImageView topBar, bottomBar;

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(this, attrs);
        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attrs){
        if(attrs != null){
            if(topBar != null){
                // Styleable indices used below: 3 is top height, 2 top color, 1 bottom height and
                // 0 bottom color. An attribute missing from the XML yields 0, so that bar is
                // hidden and its color is transparent.
                TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs,R.styleable.lkl_BaseItemView);
                // getDimension returns pixels as a float and the cast truncates, so 2.7px becomes
                // 2.
                int topbar_height = (int)obtainStyledAttributes.getDimension(3,0);
                int topbar_background = obtainStyledAttributes.getColor(2,0);

                setTopBarHeight(topbar_height);
                setTopBarColor(topbar_background);

                int bottombar_height = (int)obtainStyledAttributes.getDimension(1,0);
                int bottombar_background = obtainStyledAttributes.getColor(0,0);
                setBottomBarHeight(bottombar_height);
                setBottomBarColor(bottombar_background);
                obtainStyledAttributes.recycle();
            }
        }
    }

    public ViewGroup inflateLayout(ViewGroup parent,AttributeSet attrs) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        // Passing parent as the root attaches the inflated views under this view, which is why the
        // lookups below can use this view's own findViewById.
        factory.inflate(R.layout.lib_item_view, parent);
        topBar = (ImageView)findViewById(R.id.topBar);
        bottomBar = (ImageView)findViewById(R.id.bottomBar);

        LinearLayout layoutMain = (LinearLayout)findViewById(R.id.layout_main);
        return layoutMain;
    }

    public void setBottomBarColor(int color) {
        bottomBar.setBackgroundColor(color);
    }

    public void setBottomBarHeight(int height) {
        if(height <= 0){
            bottomBar.setVisibility(GONE);
            return;
        }
        ViewGroup.LayoutParams  params = bottomBar.getLayoutParams();
        params.height = height;
        bottomBar.setLayoutParams(params);
        bottomBar.setVisibility(VISIBLE);
    }

    public void setTopBarColor(int color) {
        topBar.setBackgroundColor(color);
    }

    public void setTopBarHeight(int height) {
        if(height <= 0){
            topBar.setVisibility(GONE);
            return;
        }
        ViewGroup.LayoutParams  params = topBar.getLayoutParams();
        params.height = height;
        topBar.setLayoutParams(params);
        topBar.setVisibility(VISIBLE);
    }
}
