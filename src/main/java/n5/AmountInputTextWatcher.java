package n5;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenvetix.shoudanmax.ui.pay.AmountInputNewActivity;

// 实现 TextWatcher 接口
public class AmountInputTextWatcher implements TextWatcher {

    // 持有依赖的 Activity 实例
    public final AmountInputNewActivity activity;

    public AmountInputTextWatcher(AmountInputNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each text change resets the hint to "请选择" until the activity records a selection.
        if (!activity.hasSelection) {
            activity.mccProductView.setText("请选择");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 自动缩小字体以适应宽度
        String contents = s.toString();
        // 控件宽度，单位px
        float length = activity.calculatorResultView.getWidth();
        // Text shorter than minTextLength goes back to the default size, but only when the view
        // has shrunk below it.
        if (contents.length() < activity.maxTextLength && activity.calculatorResultView.getTextSize() < activity.defaultTextSize) {
            activity.calculatorResultView.getPaint().setTextSize(activity.defaultTextSize);
        } else {
            float size = activity.calculatorResultView.getPaint().getTextSize();
            // 获取paint，复制一份
            TextPaint textPaintClone = new TextView(activity).getPaint();
            textPaintClone.setTextSize(activity.calculatorResultView.getPaint().getTextSize());
            // Shrinks in 2px steps while the text is wider than the view, with a 30px floor. For
            // example, a 40px font stops at 30px after five steps.
            while (textPaintClone.measureText(contents) > length && textPaintClone.getTextSize() > 30) {
                size = size - 2.0F;
                textPaintClone.setTextSize(size);
            }
            // The view's own paint changes only once, after the separate paint has done the
            // measuring.
            activity.calculatorResultView.getPaint().setTextSize(size);
        }
    }
}
