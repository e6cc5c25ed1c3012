/*
 * Shrinks or restores the amount field's font so that the typed amount fits the field's width. It
 * also resets the trade-type label on each edit made before the amount is confirmed.
 * afterTextChanged either restores maxTextSize for short text, or measures the text with a scratch
 * TextView and steps the size down until it fits.
 */
package app.swiper.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dorledex.swiper.activity.AmountInputNewActivity;

/**
 * 监听动态调节输入框字体大小
 */
public class AmountInputTextWatcher implements TextWatcher {

    private final AmountInputNewActivity activity;

    public AmountInputTextWatcher(AmountInputNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!activity.amountConfirmed) activity.tradeTypeText.setText("请选择");
    }

    @Override
    public void afterTextChanged(Editable s) {
        String src = s.toString();
        float viewWidth = activity.amountInput.getWidth();
        // Short text that is already at maxTextSize takes the else branch, where it fits at once
        // and keeps its size.
        if (src.length() < activity.maxLength
                && activity.amountInput.getTextSize() < activity.maxTextSize)// 如果字符串长度小于限定最大长度 并且 当前字体小于最大基体 则恢复默认字体大小显示
            activity.amountInput.getPaint().setTextSize(activity.maxTextSize);
        else {// 字符串长度有字体大小都超过最大限制 则动态调节
            // The scratch view is measured instead of amountInput, so the field's own paint
            // changes only once, after the final size is known.
            TextView view = new TextView(activity);
            float textSize = activity.amountInput.getPaint().getTextSize();
            view.getPaint().setTextSize(activity.amountInput.getPaint().getTextSize());
            // Each pass lowers the size by 2. The loop ends when the text fits the field's width
            // or the scratch size is no longer above 30.
            while (view.getPaint().measureText(src) > viewWidth && view.getTextSize() > 30)
                view.getPaint().setTextSize(textSize -= 2);
            activity.amountInput.getPaint().setTextSize(textSize);

        }
    }
}
