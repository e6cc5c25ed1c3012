/*
 * Draws one line of text sized tightly from font metrics. The view height is set to ascent minus
 * descent, plus padding and 3px on each side, and the text is drawn at that baseline.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {
    private int textColor=Color.WHITE;
    public CustomTextView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        // Height is set once at construction, using the paint's text size at that time.
        int fontHeight = getFontHeight();
        setHeight(fontHeight);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        paint.setColor(getCurrentTextColor());

        int x = this.getPaddingLeft();
        // The baseline is the ascent magnitude minus the descent, plus top padding and 3px. For
        // ascent -30 and descent 8, that is 22 + paddingTop + 3. super.onDraw is not called, so
        // only this text is painted.
        int y = (int) (Math.abs(fontMetrics.ascent) - Math.abs(fontMetrics.descent)+getPaddingTop()+3);
        canvas.drawText(getText().toString(), x, y, paint);
    }

    public int getFontHeight() {
        float padding=3f;
        Paint paint = getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        return getPaddingTop() +
                getPaddingBottom() +
                (int) (Math.abs(fm.ascent) - Math.abs(fm.descent))+(int)padding*2;
    }
}
