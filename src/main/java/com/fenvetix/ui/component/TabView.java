/*
 * Shows up to four tabs from an inflated layout, styled from layout attributes, and tracks one
 * selected index. initAttributes reads icons, colors, sizes and texts. It then wires each of the
 * first tabCount frames into a holder, styles its label and tips badge, and adds a divider to
 * every frame but the last. A label click or setCurrentSelectedTab stores the index, and
 * refreshTabs restyles all tabs; only clicks notify the listener. No tab is selected until one of
 * these runs.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class TabView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Per-tab icon resources for the unselected and selected states; 0 means none was given.
     */
    private int[] tabSrcs = new int[4];
    private int[] tabSelectedSrcs = new int[4];
    private int background;
    private int selectedTabBg;
    private int splitImage;
    private int tipsBackground;
    private int tipsTextColor;
    private float tabTextSize;
    private int tabTextColor;
    private int tabSelectedTextColor;
    private String[] tabTexts = new String[4];

    /**
     * -1 means no tab is selected, and refreshTabs then styles every tab as unselected.
     */
    private int selectedIndex = -1;
    private TabHolder[] tabHolders = new TabHolder[4];
    /**
     * Read from the tabCount attribute; the holder, id and resource arrays have four slots, so
     * values from 0 to 4 fit.
     */
    private int tabCount = 4;

    private OnTabSelectedListener onTabSelectedListener;

    private int[] tabIds = new int[] { R.id.tab1, R.id.tab2, R.id.tab3,
            R.id.tab4, };

    private int[] tabImageIds = new int[] { R.id.tab1image, R.id.tab2image,
            R.id.tab3image, R.id.tab4image, };

    private int[] tabTipsIds = new int[] { R.id.tab1tips, R.id.tab2tips,
            R.id.tab3tips, R.id.tab4tips, };

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the view stays empty: nothing is inflated and tabHolders is never
        // filled.
        if (isInEditMode())
            return;

        initAttributes(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Only the tab labels get this listener, so the lookup normally yields 0 to 3. Any other
        // id gives -1, which clears the selection and is still reported.
        int id = v.getId();
        int index;
        if (id == R.id.tab1image) {
            index = 0;
        } else if (id == R.id.tab2image) {
            index = 1;
        } else if (id == R.id.tab3image) {
            index = 2;
        } else if (id == R.id.tab4image) {
            index = 3;
        } else {
            index = -1;
        }
        selectedIndex = index;
        refreshTabs();
        // Fires on every click, including a click on the tab that is already selected.
        if (onTabSelectedListener != null)
            onTabSelectedListener.onTabSelected(this, index);
    }

    public void setCurrentSelectedTab(int index) {
        // Out-of-range indexes are ignored, and unlike a click this path does not call the
        // listener.
        if (!isValidTab(index))
            return;
        selectedIndex = index;
        refreshTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        this.onTabSelectedListener = l;
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.TabView);
        try {

            background = arr.getResourceId(R.styleable.TabView_backgroundSrc,
                    0);
            selectedTabBg = arr.getResourceId(
                    R.styleable.TabView_selectedTabBg, 0);
            splitImage = arr.getResourceId(R.styleable.TabView_splitImage, 0);
            tipsBackground = arr.getResourceId(
                    R.styleable.TabView_tipsBackground, 0);
            // Defaults are white badge text and black tab text in both states. Resources and text
            // sizes default to 0; a size of 0 leaves the layout's size in place.
            tipsTextColor = arr.getColor(R.styleable.TabView_tipsTextColor,
                    0xFFFFFFFF);
            tabCount = arr.getInt(R.styleable.TabView_tabCount, 4);
            tabTextSize = arr.getDimension(R.styleable.TabView_tabTextSize, 0);
            tabTextColor = arr.getColor(R.styleable.TabView_fenvetix_tabTextColor, 0xff000000);
            tabSelectedTextColor = arr.getColor(R.styleable.TabView_fenvetix_tabSelectedTextColor, 0xff000000);

            tabSrcs[0] = arr.getResourceId(R.styleable.TabView_tab1Src, 0);
            tabSrcs[1] = arr.getResourceId(R.styleable.TabView_tab2Src, 0);
            tabSrcs[2] = arr.getResourceId(R.styleable.TabView_tab3Src, 0);
            tabSrcs[3] = arr.getResourceId(R.styleable.TabView_tab4Src, 0);

            tabSelectedSrcs[0] = arr.getResourceId(
                    R.styleable.TabView_tab1SelectedSrc, 0);
            tabSelectedSrcs[1] = arr.getResourceId(
                    R.styleable.TabView_tab2SelectedSrc, 0);
            tabSelectedSrcs[2] = arr.getResourceId(
                    R.styleable.TabView_tab3SelectedSrc, 0);
            tabSelectedSrcs[3] = arr.getResourceId(
                    R.styleable.TabView_tab4SelectedSrc, 0);

            tabTexts[0] = arr.getString(R.styleable.TabView_tab1Text);
            tabTexts[1] = arr.getString(R.styleable.TabView_tab2Text);
            tabTexts[2] = arr.getString(R.styleable.TabView_tab3Text);
            tabTexts[3] = arr.getString(R.styleable.TabView_tab4Text);

            float tipsTextSize = arr.getDimension(
                    R.styleable.TabView_tipsTextSize, 0);

            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.l_tabview, this, true);

            // Each tab's views come from the inflated layout by fixed id, so the layout has to
            // hold the frame, label and tips views for every counted tab.
            for (int i = 0; i < tabCount; i++) {
                this.tabHolders[i] = new TabHolder();
                this.tabHolders[i].frame = ((FrameLayout) findViewById(this.tabIds[i]));
                this.tabHolders[i].frame.setBackgroundResource(this.background);
                this.tabHolders[i].frame.setVisibility(View.VISIBLE);
                this.tabHolders[i].tabImage = ((TextView) findViewById(this.tabImageIds[i]));

                // getDimension already returned pixels, so sizes are applied in raw pixel units.
                if(Float.compare(tabTextSize,0)>0){
                    tabHolders[i].tabImage.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabTextSize);
                }
                tabHolders[i].tabImage.setTextColor(tabTextColor);
                tabHolders[i].tabImage.setOnClickListener(this);
                tabHolders[i].tabImage.setBackgroundResource(tabSrcs[i]);

                // The divider drawable is set here as the label's right compound drawable, and it
                // is also drawn by a separate ImageView below.
                if (splitImage != 0) {
                    Drawable drawable = context.getResources().getDrawable(
                            splitImage);
                    if (drawable != null)
                        this.tabHolders[i].tabImage.setCompoundDrawables(null,
                                null, drawable, null);
                }
                // Only an empty string is skipped; an absent attribute gives null, which is still
                // passed to setText.
                if (!"".equals(tabTexts[i]))
                    this.tabHolders[i].tabImage.setText(tabTexts[i]);
                this.tabHolders[i].textView = ((TextView) findViewById(this.tabTipsIds[i]));
                this.tabHolders[i].textView.setTextColor(tipsTextColor);
                this.tabHolders[i].textView
                        .setBackgroundResource(tipsBackground);

                if(Float.compare(tipsTextSize,0)>0)
                this.tabHolders[i].textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,tipsTextSize);

                // Each tab but the last gets a right-aligned, full-height divider. It is inserted
                // at index 0, so it sits beneath the frame's other children.
                if (i < tabCount - 1) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(splitImage);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.MATCH_PARENT, Gravity.RIGHT);
                    imageView.setLayoutParams(layoutParams);
                    this.tabHolders[i].frame.addView(imageView, 0);
                }

            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if inflation or a view lookup
            // throws.
            arr.recycle();
        }
    }

    /**
     * Restyles all tabs on each call rather than only the old and new selection, so it needs no
     * record of the previous index.
     */
    private void refreshTabs() {
        for (int i = 0; i < tabCount; i++) {
            if (selectedIndex != i) {
                this.tabHolders[i].frame.setBackgroundResource(background);
                this.tabHolders[i].tabImage.setBackgroundResource(tabSrcs[i]);
                this.tabHolders[i].tabImage.setTextColor(tabTextColor);
            } else {
                this.tabHolders[i].frame.setBackgroundResource(selectedTabBg);
                // Without a selected icon the tab keeps the icon it last had, which is its normal
                // icon from init or from an earlier unselect.
                if (tabSelectedSrcs[i] != 0) {
                    this.tabHolders[i].tabImage
                            .setBackgroundResource(tabSelectedSrcs[i]);
                }
                this.tabHolders[i].tabImage.setTextColor(tabSelectedTextColor);
            }
        }
    }

    private boolean isValidTab(int index) {
        return (index >= 0 && index < tabCount);
    }

    public interface OnTabSelectedListener {
        public void onTabSelected(View tabView, int index);
    }

    /**
     * tabImage is the clickable label whose background carries the tab icon; textView is the tips
     * badge styled in initAttributes.
     */
    private class TabHolder {
        public FrameLayout frame;
        public TextView tabImage;
        public TextView textView;
    }
}
