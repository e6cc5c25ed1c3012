package com.fenvetix.shoudanmax.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import n5.AmountInputClickListener;
import n5.AmountInputTextWatcher;

/**
 * 收款金额输入（计算器键盘）. payMode 1 = 刷卡收款, 2 = 扫码收款; set by subclasses before super.onCreate.
 * A confirmed amount (positive, within the limit, two decimals) goes to onConfirmAmount.
 */
public abstract class AmountInputNewActivity extends AppBaseActivity {
    public int payMode;
    /** 运算表达式 / 收款金额 */
    public TextView amountView;
    public TextView amountText;
    /** 交易类型提示，未选择时显示“请选择” */
    public TextView hintView;
    public boolean hasSelection;
    public TextView couponText;
    public String couponName = "";
    public String couponNumber = "";
    public LinearLayout keyboardLayout;
    public float defaultTextSize;
    public int minTextLength;
    /** 小额模式（云闪付）上限 1000 元 */
    public boolean smallAmountOnly;
    public int lastKeyId;
    public String result = "";
    public String secondOperand = "";
    public StringBuffer inputBuffer = new StringBuffer();
    public StringBuffer expressionBuffer = new StringBuffer();

    public static final int[] DIGIT_KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    public abstract void onConfirmAmount(BigDecimal amount);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorledex_calculator_new);
    }

    public void initView() {
        smallAmountOnly = getIntent().getBooleanExtra("isCloudFlash", false);
        navigationBar.setTitle(payMode == 2 ? "扫码收款" : getString(R.string.receivables));
        navigationBar.setBackText("返回");
        hintView = (TextView) findViewById(R.id.mcc_product);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        keyboardLayout = (LinearLayout) findViewById(R.id.keyboard_soudan);
        amountView = (TextView) findViewById(R.id.dorledex_calculator_rslt);
        amountText = (TextView) findViewById(R.id.dorledex_result);
        amountView.setText("0");
        amountView.setVisibility(View.INVISIBLE);
        amountText.setText("0");
        findViewById(R.id.show_hide).setOnClickListener(this);
        findViewById(R.id.all_clean).setOnClickListener(this);
        findViewById(R.id.click_show_keybroad).setOnClickListener(this);
        defaultTextSize = amountView.getPaint().getTextSize();
        minTextLength = getMaxTextLength();
        amountView.addTextChangedListener(new AmountInputTextWatcher(this));
        findViewById(R.id.key_confirm).setOnClickListener(new AmountInputClickListener(this));
    }

    /** 确定: finishes a pending operation, checks the amount and hands it to onConfirmAmount. */
    public static void confirmAmount(AmountInputNewActivity activity) {
        activity.hasSelection = true;
        if (R.id.key_equals != activity.lastKeyId) {
            activity.handleOperatorKey(R.id.key_equals);
        }
        String text = activity.amountView.getText().toString().replace(",", "");
        if (text.length() == 0) {
            text = "0";
        }
        activity.amountText.setText(text);
        BigDecimal amount;
        try {
            amount = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            activity.amountView.setText("0");
            activity.amountText.setText("0");
            ToastUtil.toast(activity, "请输入正确的交易金额");
        } else if (amount.compareTo(new BigDecimal(activity.smallAmountOnly ? "1000" : "9999999")) > 0) {
            ToastUtil.toast(activity, activity.smallAmountOnly ? "仅支持1000元（含）以下的交易。" : "金额过大!");
        } else {
            activity.onConfirmAmount(amount);
        }
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.show_hide:
                keyboardLayout.setVisibility(View.GONE);
                amountView.setVisibility(View.INVISIBLE);
                break;
            case R.id.all_clean:
                clearInput();
                break;
            case R.id.click_show_keybroad:
                if (keyboardLayout.getVisibility() == View.GONE) {
                    keyboardLayout.setVisibility(View.VISIBLE);
                    updateResultVisibility();
                }
                break;
        }
    }

    public void clearInput() {
        expressionBuffer.setLength(0);
        amountView.setText("0");
        amountText.setText("0");
        lastKeyId = 0;
        result = "";
        secondOperand = "";
        inputBuffer.setLength(0);
        inputBuffer.append("0");
        amountView.setVisibility(View.INVISIBLE);
    }

    /** 数字键 (android:onClick in the layout) */
    public void calculatorItemOnClick(View view) {
        amountView.setVisibility(View.VISIBLE);
        appendDigit(view.getId());
        updateResultVisibility();
    }

    /** 运算键 (android:onClick in the layout) */
    public void calculatorOperator(View view) {
        amountView.setVisibility(View.VISIBLE);
        handleOperatorKey(view.getId());
        updateResultVisibility();
    }

    public void updateResultVisibility() {
        amountView.setVisibility(hasOperator(amountView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
    }

    public static boolean hasOperator(String text) {
        return text.contains("+") || text.contains("-") || text.contains("x") || text.contains("÷");
    }

    public boolean handleOperatorKey(int operator) {
        if (operator == R.id.key_equals && amountView.getText().length() == 0 && lastKeyId != 0) {
            return false;
        }
        if (lastKeyId == 0 || lastKeyId == R.id.key_del) {
            lastKeyId = operator;
        }
        if (operator == R.id.key_del) {
            if (inputBuffer.length() > 0) {
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                if (expressionBuffer.length() == 0 && inputBuffer.length() == 0) {
                    inputBuffer.append("0");
                }
                showText(expressionBuffer + formatWithCommas(inputBuffer.toString()));
                return false;
            }
            result = "";
            lastKeyId = 0;
            if (expressionBuffer.length() == 0) {
                clearInput();
                return false;
            }
            expressionBuffer.deleteCharAt(expressionBuffer.length() - 1);
            inputBuffer.append(expressionBuffer.toString().replace(",", ""));
            expressionBuffer.setLength(0);
            showText(formatWithCommas(inputBuffer.toString()));
            return false;
        }
        if (result.length() == 0) {
            expressionBuffer = new StringBuffer(formatWithCommas(inputBuffer.toString()));
            appendOperator(operator);
            amountView.setText(expressionBuffer.toString());
            result = inputBuffer.toString();
            inputBuffer.setLength(0);
            return false;
        }
        secondOperand = inputBuffer.toString();
        if (secondOperand.length() == 0) {
            lastKeyId = operator;
            appendOperator(operator);
            amountView.setText(expressionBuffer);
            return false;
        }
        if (calculate(lastKeyId)) {
            lastKeyId = operator;
            appendOperator(operator);
            if (operator != R.id.key_equals) {
                showText(expressionBuffer.toString());
            }
            return true;
        }
        return false;
    }

    public void appendOperator(int key) {
        if (expressionBuffer.length() == 0) {
            return;
        }
        if ("-+÷x".contains(expressionBuffer.substring(expressionBuffer.length() - 1))) {
            expressionBuffer.deleteCharAt(expressionBuffer.length() - 1);
        }
        expressionBuffer.append(operatorSymbol(key));
    }

    public void appendDigit(int id) {
        if (R.id.key_equals == lastKeyId) {
            clearInput();
        }
        if (inputBuffer.length() == 1 && "0".equals(inputBuffer.toString())) {
            inputBuffer.setLength(0);
        }
        if (id != R.id.key_dot) {
            int dot = inputBuffer.indexOf(".");
            if (inputBuffer.length() > 15 || (dot != -1 ? dot > 8 : inputBuffer.length() > 8)) {
                return;
            }
        }
        if (id == R.id.key_dot) {
            if (inputBuffer.indexOf(".") == -1) {
                if (inputBuffer.length() == 0) {
                    inputBuffer.append("0");
                }
                inputBuffer.append(".");
            }
        } else if (id == R.id.key_00) {
            inputBuffer.append("00");
        } else {
            for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
                if (DIGIT_KEYS[digit] == id) {
                    inputBuffer.append(digit);
                }
            }
        }
        showText(expressionBuffer + formatWithCommas(inputBuffer.toString()));
    }

    /** Shows the text; the amount line follows it while it holds no operator. */
    public void showText(String text) {
        amountView.setText(text);
        if (!hasOperator(text)) {
            amountText.setText(text);
        }
    }

    public static String formatWithCommas(String value) {
        int dotIndex = value.indexOf(".") == -1 ? 0 : value.indexOf(".");
        String decimals = dotIndex > 0 ? value.substring(dotIndex) : "";
        char[] digits = (dotIndex == 0 ? value : value.substring(0, dotIndex)).toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = digits.length - 1, n = 1; i >= 0; i--, n++) {
            sb.insert(0, digits[i]);
            if (n % 3 == 0 && i != 0) {
                sb.insert(0, ",");
            }
        }
        return sb.append(decimals).toString();
    }

    public int getMaxTextLength() {
        float maxWidth = amountView.getWidth();
        StringBuilder buffer = new StringBuilder("000000");
        float width = maxWidth;
        while (width <= maxWidth) {
            buffer.append("0");
            width = amountView.getPaint().measureText(buffer.toString());
        }
        return buffer.length() - 2;
    }

    public static String formatNumber(BigDecimal value) {
        return new DecimalFormat("#.#####").format(value);
    }

    public boolean calculate(int key) {
        String previousResult = result;
        BigDecimal first = new BigDecimal(result.length() == 0 ? "0" : result.replace(",", ""));
        boolean divideByZero = false;
        BigDecimal second;
        try {
            second = new BigDecimal(secondOperand);
        } catch (Exception e) {
            ToastUtil.toast(this, "除数有误");
            return false;
        }
        if (key == R.id.key_plus) {
            result = formatNumber(first.add(second));
        } else if (key == R.id.key_min) {
            result = formatNumber(first.subtract(second));
        } else if (key == R.id.key_mul) {
            result = formatNumber(first.multiply(second));
        } else if (key == R.id.key_div) {
            if (second.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtil.toast(this, "除数为零");
                divideByZero = true;
            } else {
                result = formatNumber(first.divide(second, 10, BigDecimal.ROUND_HALF_UP));
            }
        } else {
            result = formatNumber(first);
        }
        int index = result.indexOf(".") == -1 ? result.length() : result.indexOf(".");
        if (index > 10) {
            result = previousResult;
            ToastUtil.toast(this, "超出运算长度");
            return false;
        }
        expressionBuffer = new StringBuffer(formatWithCommas(result));
        showText(formatWithCommas(result));
        inputBuffer.setLength(0);
        if (divideByZero) {
            clearInput();
        }
        return true;
    }

    public static String operatorSymbol(int key) {
        if (key == R.id.key_div) return "÷";
        if (key == R.id.key_min) return "-";
        if (key == R.id.key_mul) return "x";
        if (key == R.id.key_plus) return "+";
        return "";
    }
}
