/*
 * Validates and submits the amount typed on the amount-entry screen when the confirm button is
 * pressed. It first forces any pending calculation, strips thousands separators and parses the
 * text as a two-decimal amount. Non-numeric, zero, negative or over-limit values are rejected with
 * a toast, and only a value that passes every check reaches the activity's confirmAmount.
 */
package app.swiper.callback;

import android.view.View;
import android.widget.Toast;

import com.dorledex.swiper.R;
import com.dorledex.swiper.activity.AmountInputNewActivity;

import config.BusinessFactory;

import java.math.BigDecimal;

public class AmountInputConfirmClickListener implements View.OnClickListener {

    private final AmountInputNewActivity activity;

    public AmountInputConfirmClickListener(AmountInputNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set first, so that from here on edits to the field no longer reset the trade-type label
        // in AmountInputTextWatcher.onTextChanged.
        activity.amountConfirmed = true;
        if (R.id.key_equals != activity.lastKeyId)// 如果最后一次输入框没有计算
        {
            activity.calculate(R.id.key_equals);
        }
        // Commas are removed so that a displayed "1,234.5" parses as 1234.5. An empty field
        // becomes "0", which then fails the positive check below.
        String amToKen = activity.amountInput.getText().toString().replace(",", "");
        if (amToKen.length() == 0) {
            amToKen = "0";
        }
        activity.amountText.setText(amToKen);

        BigDecimal amount;
        try {
            // Rounds half up to two places, so "12.345" becomes 12.35 and "0.004" becomes 0.00,
            // which is then rejected as not positive.
            amount = new BigDecimal(amToKen).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            activity.amountInput.setText("0");
            activity.amountText.setText("0");
            BusinessFactory.showToast(activity.context, "请输入正确的交易金额", Toast.LENGTH_SHORT);
            return;
        }
        if (amount.compareTo(new BigDecimal(0)) <= 0) {
            activity.amountInput.setText("0");
            activity.amountText.setText("0");
            BusinessFactory.showToast(activity.context, "请输入正确的交易金额", Toast.LENGTH_SHORT);
        }
        else {
            // The cap is inclusive: with smallAmountOnly, 1000.00 passes and 1000.01 is refused.
            // Otherwise the limit is 9999999.
            BigDecimal maxValue = new BigDecimal(activity.smallAmountOnly ? "1000" : "9999999");
            if (amount.compareTo(maxValue) > 0) {
                BusinessFactory.showToast(activity.context, activity.smallAmountOnly ?
                        "仅支持1000元（含）以下的交易。"
                        : "金额过大!", Toast.LENGTH_SHORT);
            } else {
                activity.confirmAmount(amount);
            }
        }
    }
}
