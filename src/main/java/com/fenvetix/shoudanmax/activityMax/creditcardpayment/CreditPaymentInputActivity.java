/*
 * Collects the card number and the amount for a credit-card repayment, checks both, and opens
 * CreditCardPaymentActivity with them in a CreditCardPaymentInfo under "trans_info". The history
 * link opens PaymentHistoryRecordCardActivity for a result, and a card picked there fills the
 * number field.
 */
package com.fenvetix.shoudanmax.activityMax.creditcardpayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Credit-card repayment, first step: the card to repay (typed, or picked from the cards repaid before) and the
 * amount; next opens the repayment screen with them.
 */
public class CreditPaymentInputActivity extends AppBaseActivity {

    private EditText cardNoEdit;
    private EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_payment_input);
        navigationBar.setTitle("信用卡还款");
        cardNoEdit = findViewById(R.id.et_card_no);
        amountEdit = findViewById(R.id.et_amount);
        findViewById(R.id.tv_history).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.tv_history) {
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(new Intent(this, PaymentHistoryRecordCardActivity.class), 1);
        } else if (v.getId() == R.id.btn_next) {
            // Spaces typed to group the digits are removed before the number is checked and sent.
            String number = cardNoEdit.getText().toString().replace(" ", "");
            BigDecimal amount;
            try {
                // Cut, not rounded, to two places: "12.349" becomes 12.34. Empty or non-numeric
                // text throws and counts as zero.
                amount = new BigDecimal(amountEdit.getText().toString()).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (TextUtils.isEmpty(number)) {
                ToastUtil.show(this, "请输入信用卡号");
            } else if (amount.signum() <= 0) {
                ToastUtil.show(this, "请输入还款金额");
            } else {
                CreditCardPaymentInfo info = new CreditCardPaymentInfo();
                info.setNumber(number);
                // Amount and price get the same two-place string.
                info.setAmount(amount.toPlainString());
                info.setPrice(amount.toPlainString());
                startActivity(new Intent(this, CreditCardPaymentActivity.class).putExtra("trans_info", info));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // A picked card replaces whatever number was typed.
            cardNoEdit.setText(data.getStringExtra("credit_card_number"));
        }
    }
}
