/*
 * Stacks a text label above a small bubble view in a vertical LinearLayout and configures both
 * from lkl_BubbleTextView attributes in the constructor. The label fills the width by default, and
 * the bubble is a small square pinned to the right. The paint and radius fields are filled here
 * from attributes, onDraw adds nothing to the default drawing, and the text setters forward
 * straight to the label.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;

import e5.BubbleTextLabel;
import e5.BubbleDotView;

public class BubbleTextView extends LinearLayout {
	public TextView label;
	public View bubble;
	public Paint paint;
	public int bubbleRadius;

	public BubbleTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.lkl_BubbleTextView);
		setOrientation(VERTICAL);
		label = new BubbleTextLabel(this,getContext());
		bubble = new BubbleDotView(this,getContext());
		addView(label);
		addView(bubble);
        // The defaults are the raw MATCH_PARENT and WRAP_CONTENT constants, so a missing width or
        // height attribute leaves those layout modes in place rather than a pixel size.
        int labelW = typedArray.getDimensionPixelSize(5, ViewGroup.LayoutParams.MATCH_PARENT);
        int labelH = typedArray.getDimensionPixelSize(3, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams lpTip = new LayoutParams(labelW,labelH);
		label.setPadding(20,20,20,20);
		label.setLayoutParams(lpTip);
		
		int bubbleSize = typedArray.getDimensionPixelSize(7,10);

		ViewGroup.LayoutParams 	params = new LayoutParams(bubbleSize,bubbleSize);
		((LayoutParams)params).gravity =  Gravity.RIGHT;
		// This value is applied as the bubble's right margin, which keeps it 5px in from the right
		// edge when the attribute is absent.
		int marginLeft = typedArray.getDimensionPixelSize(6,5);
		((LayoutParams)params).setMargins(0,0,marginLeft,0);
		bubble.setLayoutParams(params);
		
		setFocusable(true);
		setClickable(true);
		int textColor = typedArray.getColor(0,Color.BLACK);
		setTextColor(textColor);
        // The XML size is applied in raw pixels, with 14px as the default, whereas setTextSize
        // below takes sp, so setTextSize(14) is scaled by screen density and font scale.
        int textSize = typedArray.getDimensionPixelSize(1,14);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		
		paint = new Paint();
		ColorStateList csl = typedArray.getColorStateList(2);
        paint.setAntiAlias(true);    // 设置画笔为抗锯齿
        // Without the color attribute the paint keeps Paint's default opaque black.
        if (csl != null) {
            paint.setColor(csl.getDefaultColor());
        }

		bubbleRadius = typedArray.getDimensionPixelSize(4,5);
		typedArray.recycle();
	}

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setText(CharSequence text){
		label.setText(text);
	}
	
	public void setTextColor(int color){
		label.setTextColor(color);
	}
	
	public void setTextSize(int size){
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
	}
	
	public void setTextColor(ColorStateList color){
		label.setTextColor(color);
	}
}
