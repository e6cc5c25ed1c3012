/*
 * Supplies BaseImageView with a bitmap holding a filled, anti-aliased black oval that spans the
 * view's current width and height, on an otherwise transparent ARGB_8888 bitmap.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 使用椭圆形 bitmap 的ImageView
 *
 */
public class CornerImageView
        extends BaseImageView {

    public CornerImageView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerImageView(Context context,
                           AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 得到椭圆形bitmap
     *
     * @param width  宽度
     * @param height 高度
     * @return 椭圆形Bitmap
     */
    public static Bitmap getBitmap(int width, int height) {
        // A new bitmap is allocated on every call, and Bitmap.createBitmap rejects a zero width or
        // height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        return bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return getBitmap(getWidth(), getHeight());
    }
}
