/*
 * Builds its children in code, with no layout file. It adds the icon first, then a vertical inner
 * LinearLayout holding the top and bottom text lines. Callers get the icon itself, can set only
 * the top text, and can only show or hide the bottom line.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row: an icon, then a top and a bottom line of text.
 */
public class OneIconTwoTextView extends LinearLayout {
    private final ImageView icon;
    private final TextView topText;
    private final TextView bottomText;

    /**
     * The outer row keeps LinearLayout's default horizontal orientation unless the XML attributes
     * set one, which puts the icon beside the text column.
     */
    public OneIconTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        topText = new TextView(context);
        bottomText = new TextView(context);
        texts.addView(topText);
        texts.addView(bottomText);
        addView(texts);
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setTopText(String text) {
        topText.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; with GONE the top line is left alone in the column.
     */
    public void setBottomTextVisibility(int visibility) {
        bottomText.setVisibility(visibility);
    }
}
