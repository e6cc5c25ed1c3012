// Stand-in for the SenseTime OCR sample's scan frame view (com.sensetime.sample.common.bankcard.CardOverlayView, not served).
package com.sensetime.sample.common.bankcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Draws the card's frame, centred, in a card's proportions (85.6 x 54 mm): across for orientation 1, upright for 2. */
public class CardOverlayView extends View {
    private final Paint paint = new Paint();
    private int orientation = 1;

    public CardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public Rect getMaskBounds() {
        float ratio = orientation == 2 ? 54f / 85.6f : 85.6f / 54f;
        int w = getWidth() * 9 / 10;
        int h = (int) (w / ratio);
        if (h > getHeight() * 9 / 10) {
            h = getHeight() * 9 / 10;
            w = (int) (h * ratio);
        }
        int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getMaskBounds(), paint);
    }
}
