/*
 * Transparent view that records a finger signature as one Path, can draw a centred text string
 * under it, and exports what is drawn as a bitmap. Touch events extend the path and invalidate,
 * and onDraw paints the text first and then the path. The first onMeasure fixes the scale that
 * getBitmap applies, so the exported image is at least 237 by 79 pixels. clear, hasSignature and
 * onDraw all work on the same path field that setPath can replace.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetix.shoudanmax.R;

public class SignatureView extends View {

    private String text;// 绘制文本

    private Paint textPaint;
    private int textSize;
    private int height;
    private int width;
    private int textHeight;
    private int textWidth;
    private int textAscent;

    /**
     * Makes onMeasure compute scale only once; later measures update width and height but keep the
     * first scale.
     */
    private boolean first = true;

    private Paint paint;
    public Path path;
    private float scale;// 原图与控件大小的缩放比率
    /**
     * A box between 2:1 and 3:1 wide, fitted to the measured size and used only to pick scale.
     */
    private float drawHeight;
    private float drawWidth;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public Paint getPaint() {
        return textPaint;
    }

    private void initPaints() {
        scale = 1f;
        path = new Path();
        textSize = 32;
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5);

        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            // x centres the measured text width, and y puts the text box's top at (height -
            // textHeight) / 2, then subtracts the negative ascent to reach the baseline. Example:
            // height 200, textHeight 38 and ascent -30 give top 81 and baseline 111.
            canvas.drawText(text, (width - textWidth) / 2,
                    (height - textHeight) / 2 - textAscent, textPaint);
        }
        canvas.drawPath(path, paint);

    }

    public void clear(){
        path.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each MOVE draws a segment from the last point and then starts a new subpath
                // there, and the round caps make the segments look continuous. Returning true
                // keeps the later MOVE and UP events coming to this view.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                path.moveTo(event.getX(), event.getY());
                invalidate();
                break;

        }
        return true;
    }

    /**
     * 根据控件宽高比计算输出图片的缩放比率,使宽度>=237px,高度>=79px
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (first) {
            first = false;
            float tmp = (float) height / width;
            // Examples: 600x250 (ratio 0.42) gives scale 237/600 = 0.395, and 250 * 0.395 = 98.75
            // passes the height check. 400x300 (0.75) uses drawHeight 200 and scale 0.5925.
            // 900x200 (0.22) uses drawHeight 200 and scale 79/200 = 0.395.
            if ((tmp >= 1.0f / 3) && (tmp <= 1.0f / 2)) {
                drawWidth = width;
                drawHeight = height;
                scale = 237 / drawWidth;// 按宽度的缩放比率
                if (scale * drawHeight < 79) {// 验证高度是否合格
                    scale = 79 / drawHeight;
                }
            } else if (tmp > 1.0f / 2) {
                drawWidth = width;
                drawHeight = width / 2;
                scale = 237 / drawWidth;
            } else if (tmp < 1.0f / 3) {
                drawHeight = height;
                drawWidth = height * 3;
                scale = 79 / drawHeight;
                if (scale * drawWidth < 237) {// 验证宽度是否合格
                    scale = 237 / drawWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public String getStr() {
        return text;
    }

    /**
     * Caches the string's height, width and ascent as ints for onDraw; it does not invalidate, so
     * new text appears on the next redraw.
     */
    public void setStr(String str) {
        this.text = str;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textHeight = (int) (fm.descent - fm.ascent);
        textWidth = (int) textPaint.measureText(str);
        textAscent = (int) fm.ascent;
    }

    public int getStrsize() {
        return textSize;
    }

    public void setStrsize(int strsize) {
        this.textSize = strsize;
        textPaint.setTextSize(strsize);
        // Measures the current text again so onDraw centres it at the new size.
        if (text != null) {
            setStr(text);
        }
    }

    private Bitmap scaleBitmap(Bitmap mBitmap) {
        Matrix matrix = new Matrix();
        // Applies one filtered scale to the whole bitmap; for example, 600x250 at 0.395 gives
        // about 237x99.
        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(mBitmap, 0, 0,
                mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    public Bitmap getBitmap() {
        setDrawingCacheEnabled(true);
        // The copy is made before the cache is disabled, because disabling it drops the cached
        // bitmap.
        Bitmap nbitmap = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return scaleBitmap(nbitmap);
    }

    /**
     * Same snapshot at view size with no scale; returns null when no drawing cache could be built.
     */
    public Bitmap getOriginalBitmap() {
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache();
        if (bitmap != null) {
            Bitmap nbitmap = Bitmap.createBitmap(bitmap);
            setDrawingCacheEnabled(false);
            return nbitmap;
        }else
            setDrawingCacheEnabled(false);
        return null;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }



    public boolean hasSignature() {
        // Reads the same path that clear resets, so it is false right after clear.
        return !path.isEmpty();
    }

    public Paint getPaint2() {
        return paint;
    }
}
