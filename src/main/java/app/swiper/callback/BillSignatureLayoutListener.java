/*
 * Runs after layout to size the bill's decorative side strips. It makes the centre content wrap
 * its width and gives the left and right strips the content's measured height. It then paints both
 * strips with the same vertically repeating bitmap and sets each strip's width to that bitmap's
 * width.
 */
package app.swiper.callback;

import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorledex.swiper.R;
import com.dorledex.swiper.activity.BillSignatureActivity;

public class BillSignatureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final BillSignatureActivity activity;

    public BillSignatureLayoutListener(BillSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View context = activity.findViewById(R.id.context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) context.getLayoutParams();
        LinearLayout leftLinearLayout = activity.findViewById(R.id.bg_left);
        LinearLayout rightLinearLayout = activity.findViewById(R.id.bg_right);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; it is used for the content's width and for
        // the strips' initial width.
        layoutParams.width = -2;
        // context.getHeight() only holds a real value once layout has run, which is why this
        // sizing sits in a global-layout callback.
        RelativeLayout.LayoutParams leftParm = new RelativeLayout.LayoutParams(-2, context.getHeight());
        leftParm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams rightParm = new RelativeLayout.LayoutParams(-2, context.getHeight());
        rightParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftLinearLayout.setLayoutParams(leftParm);
        rightLinearLayout.setLayoutParams(rightParm);
        BitmapDrawable bm = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fenvetix_bg_qgd));
        // Only the Y axis repeats, so the bitmap tiles down the full height of the strip.
        bm.setTileModeY(Shader.TileMode.REPEAT);
        ViewGroup.LayoutParams layoutParams2 = leftLinearLayout.getLayoutParams();
        // The width is changed on the params object just attached to the strip, making the strip
        // exactly one bitmap wide.
        layoutParams2.width = bm.getBitmap().getWidth();
        leftLinearLayout.setBackgroundDrawable(bm);
        BitmapDrawable bm3 = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fenvetix_bg_qgd));
        bm3.setTileModeY(Shader.TileMode.REPEAT);
        bm3.setGravity(Gravity.RIGHT);
        rightLinearLayout.setBackgroundDrawable(bm3);
        ViewGroup.LayoutParams layoutParams3 = rightLinearLayout.getLayoutParams();
        layoutParams3.width = bm3.getBitmap().getWidth();
    }
}
