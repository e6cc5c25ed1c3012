/*
 * Draws a text label centred over a ProgressBar. init reads color, size and text from attributes
 * into one anti-aliased Paint. The setters update that Paint or the text, and onDraw paints the
 * label after the bar.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fenvetix.ui.R;
import config.BusinessFactory;

public class TextProgressBar extends ProgressBar{

	private String text;
	private Paint mPaint;
	private int textColor;
	private float textSize;

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(attrs);
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		mPaint.setColor(this.textColor);
	}

	public int getTextSize() {
		return (int) textSize;
	}

	/**
	 * The size is in pixels and goes straight to the Paint. Like setTextColor, it does not
	 * invalidate, so the change shows at the next redraw.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		this.mPaint.setTextSize(textSize);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
	public void setText(int resID){
		this.text = getResources().getString(resID);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		// text comes from the attribute or from setText; while it is null only the bar is drawn.
		if(this.text == null){
			return;
		}
		mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		float W = getWidth();
		float h = getHeight();
		float px = getPaddingLeft();
		float py = getPaddingRight();
		float pt = getPaddingTop();
		float pb = getPaddingBottom();
		Paint.FontMetrics ft = mPaint.getFontMetrics();
		float fth = ft.bottom - ft.top;
		// Centres the glyph bounds in the padded width. Example: width 200, paddings 10 and 10,
		// and a bounds centre of 30 give 10 + 90 - 30 = 70.
		float x = px + (W - px - py) / 2 - rect.centerX();
		// Centres the font's line box in the padded height; ft.top is negative, so subtracting it
		// moves down to the baseline. Example: height 40, no padding, top -20 and bottom 5 give
		// 7.5 + 20 = 27.5.
		float y = pt + (h - pt - pb - fth) / 2 - ft.top;
		canvas.drawText(this.text, x, y, mPaint);
	}

	protected void init(AttributeSet attrs){
		mPaint = new Paint();
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// Without attributes, the paint keeps its default color and size and no text is set.
		if(attrs == null){
			return;
		}
		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TextProgressBar);
		// The default size is whatever BusinessFactory.dpToPx returns for 10f.
		int of = BusinessFactory.dpToPx(getContext(), 10f);
		textColor = arr.getColor(R.styleable.TextProgressBar_textColor, Color.BLACK);
		textSize = arr.getDimension(R.styleable.TextProgressBar_fenvetix_textSize, of);
		text = arr.getString(R.styleable.TextProgressBar_fenvetix_text);
		mPaint.setColor(textColor);
		mPaint.setTextSize(textSize);
		arr.recycle();
	}
}
