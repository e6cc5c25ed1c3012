/*
 * Drives a custom-keyboard calculator for entering a payment amount and passes the final value to
 * a subclass through onAmountEntered. Digit and operator keys go to calculatorItemOnClick and
 * calculatorOperator, which edit shared state: inputBuffer holds the number being typed, result
 * holds the left operand, and expressionBuffer holds the comma-formatted left side shown in the
 * expression line. handleOperatorKey chooses between deleting, starting an expression, swapping an
 * operator or calling calculate, and calculate folds the pending operation into result. resultView
 * mirrors the expression line whenever it holds no sign, and initView must run before any key
 * handler because it creates inputBuffer.
 */
package com.fenvetix.shoudanmax.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.DimenUtils;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activity.payment.base.DecimalCalculator;
import com.fenvetix.shoudanmax.activity.payment.base.MccProductBean;
import com.fenvetix.shoudanmax.bean.data.DataUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import n5.AmountInputClickListener;
import n5.AmountInputTextWatcher;

/**
 * 收款输入框类.
 */
public abstract class AmountInputNewActivity extends AppBaseActivity {

    /**
     * 显示输入金额提示TextView
     */
    protected TextView tipsView;
    /**
     * mcc类别
     */
    public LinearLayout mccLayout;
    /**
     * 自定义键盘LinearLayout
     */
    private LinearLayout keyboardLayout;
    /**
     * 计算结果
     */
    private String result = "";

    /**
     * 计算结果第二部分
     */
    private String secondOperand = "";

    /**
     * 无运算符
     */
    static final int OP_NULL = 0;

    /**
     * 用运算符号，拼接第一部分结果及第二部分结果
     */
    private int pendingOperator = OP_NULL;

    /**
     * 金额输入缓存
     */
    private StringBuffer inputBuffer;

    /**
     * Used as the context for every toast shown by the confirm and calculation logic.
     */
    private Activity hostActivity;


    /**
     * 运算结果.
     */
    public TextView calculatorResultView;

    /**
     * 收款金额TextView
     */
    private TextView resultView;

    /**
     * 银行卡号
     */
    private TextView bankCodeView;

    /**
     * 银行卡名称
     */
    private TextView bankNameView;

    /**
     * 文字大小
     */
    public float defaultTextSize;

    /**
     * 最大文字长度
     */
    public int maxTextLength;

    private TextView yuanView;

    /**
     * 选择MCC类型TextView
     */
    public TextView mccProductView;

    /**
     * onActivityResult keeps only one of these two set, nulling the other whenever it stores a
     * pick.
     */
    public MccProductBean.RetDataBean.DefaultBean defaultProduct;
    public MccProductBean.RetDataBean.CustomBean customProduct;
    /**
     * 返回界面时是否清除输入.
     */
    public static boolean resetOnResume;

    /**
     * 显示运算结果
     */
    private StringBuffer expressionBuffer = new StringBuffer();

    /**
     * Read from the "isCloudFlash" extra in initView; when true, the confirm limit drops from
     * 9999999 to 1000.
     */
    private boolean cloudFlash = false;

    /**
     * 1 = 刷卡收款, 2 = 扫码收款; set by the subclass before onCreate.
     */
    public int payMode;
    /**
     * 优惠券: the coupon picker (request 6, result 7) returns its name and number.
     */
    public TextView couponText;
    public String couponName = "";
    public String couponNumber = "";
    /**
     * Set on confirm, so that writing the result no longer puts "请选择" back into the trade type.
     */
    public boolean hasSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorledex_calculator_new);
        hostActivity = this;
    }

    public void initView() {
        cloudFlash = getIntent().getBooleanExtra("isCloudFlash", false);
        navigationBar.setTitleImgDrawable(R.drawable.bg_information_white);
        navigationBar.setTitleImgLeftPadding(DimenUtils.dp2px(this, 5.0f));
        // Created here rather than at its declaration, so every key handler depends on initView
        // having run.
        inputBuffer = new StringBuffer();
        tipsView = (TextView) findViewById(R.id.tv_tips);
        navigationBar.setTitle(getString(R.string.receivables));
        navigationBar.setBackText("返回");
        yuanView = (TextView) findViewById(R.id.yuan);
        mccProductView = (TextView) findViewById(R.id.mcc_product);
        mccLayout = (LinearLayout) findViewById(R.id.mcc);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        keyboardLayout = (LinearLayout) findViewById(R.id.keyboard_soudan);
        findViewById(R.id.show_hide).setOnClickListener(this);
        mccLayout.setOnClickListener(this);

        /*清除*/
        findViewById(R.id.all_clean).setOnClickListener(this);

        calculatorResultView = (TextView) findViewById(R.id.dorledex_calculator_rslt);
        // The expression line starts as "0" and hidden; updateResultVisibility shows it only while
        // it holds a sign.
        calculatorResultView.setText("0");
        calculatorResultView.setVisibility(View.INVISIBLE);

        resultView = (TextView) findViewById(R.id.dorledex_result);

        findViewById(R.id.click_show_keybroad).setOnClickListener(this);

        bankCodeView = (TextView) findViewById(R.id.bank_code);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        //初始银行卡名称及卡号
        bankNameView.setText(DataUtils.getInstance().getMerchantInfoMax().bankName());
        bankCodeView.setText(StringUtil.formatCardNo(DataUtils.getInstance().getMerchantInfoMax().bankNo()));

        resultView.setText("0");
        // Captured once as the baseline size that the text watcher restores when the text becomes
        // short again.
        defaultTextSize = calculatorResultView.getPaint().getTextSize();
        maxTextLength = getMaxTextLength();
        addResultTextWatcher();

        /*确定*/
        findViewById(R.id.key_confirm).setOnClickListener(new AmountInputClickListener(this));
    }

    /**
     * 确定.
     */
    public void confirmAmount() {
        hasSelection = true;
        // Finishes any pending operation as if equals were pressed. "12+3" becomes "15", and "12+"
        // with no second operand loses its trailing sign to leave "12", because equals has an
        // empty symbol.
        if (R.id.key_equals != pendingOperator) {
            handleOperatorKey(R.id.key_equals);
        }

        // Commas added by formatWithCommas are removed so BigDecimal can parse the text, e.g.
        // "1,200.5" becomes "1200.5".
        String calculatorResult = calculatorResultView.getText().toString().replace(",", "");
        if (calculatorResult.length() == 0) {
            calculatorResult = "0";
        }
        resultView.setText(calculatorResult);

        BigDecimal decimal;
        try {
            // Rounds to two decimals half-up, so "12.345" becomes 12.35; text that is not a plain
            // number fails here and resets both views.
            decimal = new BigDecimal(calculatorResult).setScale(2,
                    BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            calculatorResultView.setText("0");
            resultView.setText("0");
            ToastUtil.showToast(hostActivity, "请输入正确的交易金额");
            return;
        }
        // Zero and negative totals, such as "3-5" giving -2, are rejected in the same way.
        if (decimal.compareTo(new BigDecimal(0)) <= 0) {
            calculatorResultView.setText("0");
            resultView.setText("0");
            ToastUtil.showToast(hostActivity, "请输入正确的交易金额");
            return;
        }
        // The bound is inclusive: exactly 1000 or 9999999 passes, because only compareTo greater
        // than 0 is refused.
        if (decimal.compareTo(new BigDecimal(cloudFlash ? "1000" : "9999999")) > 0) {
            if (cloudFlash) {
                ToastUtil.showToast(hostActivity, "仅支持1000元（含）以下的交易。");
            } else {
                ToastUtil.showToast(hostActivity, "金额过大!");
            }
            return;
        }

        onAmountEntered(decimal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns an industry pick. "select2" is checked second, so if both extras are
        // present the custom product wins.
        if (requestCode == 1) {
            if (data != null) {
                if (data.getParcelableExtra("select1") != null) {
                    defaultProduct = data.getParcelableExtra("select1");
                    mccProductView.setText(defaultProduct.getIndustryName());
                    customProduct = null;
                }
            }
            if (data != null) {
                if (data.getParcelableExtra("select2") != null) {
                    customProduct = data.getParcelableExtra("select2");
                    mccProductView.setText(customProduct.getIndustryName());
                    defaultProduct = null;
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            /*切换*/
            case R.id.show_hide:
                // Hiding the keyboard also hides the expression line; click_show_keybroad brings
                // the keyboard back.
                keyboardLayout.setVisibility(View.GONE);
                calculatorResultView.setVisibility(View.INVISIBLE);
                break;
            /*选择行业*/
            case R.id.mcc:
                keyboardLayout.setVisibility(View.GONE);
                break;
            /*清除*/
            case R.id.all_clean:
                clearInput();
                break;
            case R.id.click_show_keybroad:
                // Acts only when the keyboard is hidden, then decides again whether the expression
                // line should show.
                if (keyboardLayout.getVisibility() == View.GONE) {
                    keyboardLayout.setVisibility(View.VISIBLE);
                    updateResultVisibility();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resetOnResume is static, so every instance shares it; the first one resumed after it is
        // set clears its input and sets it back to false.
        if (resetOnResume) {
            clearInput();
            resetOnResume = false;
        }
    }

    /**
     * 清除数据.
     */
    private void clearInput() {
        // Returns to the start state. inputBuffer holds "0", so the next digit replaces it rather
        // than following it. result, secondOperand and pendingOperator are emptied, so the next
        // operator starts a new expression.
        expressionBuffer.delete(0, expressionBuffer.length());
        calculatorResultView.setText("0");
        resultView.setText("0");
        pendingOperator = OP_NULL;
        result = "";
        inputBuffer.delete(0, inputBuffer.length());
        inputBuffer.append("0");
        secondOperand = "";
        calculatorResultView.setVisibility(View.INVISIBLE);
    }

    public void calculatorItemOnClick(View view) {
        int id = view.getId();
        // Shown first, then updateResultVisibility hides it again unless the text now holds a
        // sign.
        if (calculatorResultView.getVisibility() == View.INVISIBLE) {
            calculatorResultView.setVisibility(View.VISIBLE);
        }

        appendDigit(id);
        updateResultVisibility();
    }


    /**
     * 更新View.
     */
    private void updateResultVisibility() {
        String calculatorResult = calculatorResultView.getText().toString();
        // A negative number also contains "-", so it keeps the line visible too.
        if (calculatorResult.contains("+")
                || calculatorResult.contains("-")
                || calculatorResult.contains("x")
                || calculatorResult.contains("÷")) {
            calculatorResultView.setVisibility(View.VISIBLE);

        } else {
            calculatorResultView.setVisibility(View.INVISIBLE);
        }
    }

    public void calculatorOperator(View view) {
        if (calculatorResultView.getVisibility() == View.INVISIBLE) {
            calculatorResultView.setVisibility(View.VISIBLE);
        }
        handleOperatorKey(view.getId());
        updateResultVisibility();
    }


    /**
     * 处理运算符号.
     */
    private boolean handleOperatorKey(int operator) {
        // Equals on an empty expression line with an operation pending does nothing.
        if (operator == R.id.key_equals && calculatorResultView.getText().length() == 0
                && pendingOperator != OP_NULL) {
            return false;
        }
        boolean calculateResult;

        // The new key becomes pending only when nothing is pending or the last key was delete.
        // Otherwise the earlier operator stays pending for calculate, so "12+3" followed by "x"
        // still computes 12+3.
        if (pendingOperator == OP_NULL || pendingOperator == R.id.key_del) {
            pendingOperator = operator;
        }

        if (operator == R.id.key_del) {// 删除
            // With digits typed, delete removes the last one; emptying both buffers puts "0" back
            // so the display never goes blank.
            if (inputBuffer.length() > 0) {
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                if (expressionBuffer.length() == 0 && inputBuffer.length() == 0) {
                    inputBuffer.append("0");
                    calculatorResultView.setText("0");
                    syncResultIfNoOperator(calculatorResultView.getText().toString());

                } else {
                    calculatorResultView.setText(expressionBuffer.toString()
                            + formatWithCommas(inputBuffer.toString()));
                    syncResultIfNoOperator(calculatorResultView.getText().toString());
                }
                return false;
            } else {
                // With nothing typed, delete undoes the last operator: "1,200+" loses its "+", and
                // "1200" moves back into inputBuffer for editing as a plain number.
                result = "";
                pendingOperator = OP_NULL;
                if (expressionBuffer.length() == 0) {// 表达式为空
                    clearInput();
                    return false;
                }
                // 删除表达式的运算符号
                expressionBuffer.delete(expressionBuffer.length() - 1, expressionBuffer.length());
                inputBuffer.append(expressionBuffer.toString().replace(",", ""));
                expressionBuffer.delete(0, expressionBuffer.length());
                calculatorResultView.setText(formatWithCommas(inputBuffer.toString()));
                calculatorResultView.setVisibility(View.INVISIBLE);
                syncResultIfNoOperator(calculatorResultView.getText().toString());
                return false;
            }
        }


        // 备份输入表达式
        if (result.length() == 0) {
            expressionBuffer = new StringBuffer();
            expressionBuffer.append(formatWithCommas(inputBuffer.toString()));
            /*在表达式中加入运算符*/
            appendOperator(operator);
            calculatorResultView.setText(expressionBuffer.toString());
            result = inputBuffer.toString();
            inputBuffer.delete(0, inputBuffer.length());
        } else {
            // A second operand exists only if digits were typed since the last operator.
            secondOperand = inputBuffer.toString();
            if (secondOperand.length() == 0) {
                // A second operator right after another just swaps the sign and becomes pending,
                // e.g. "12+" then "-" shows "12-".
                pendingOperator = operator;
                appendOperator(operator);
                calculatorResultView.setText(expressionBuffer);

                return false;
            } else {
                // 点总结果
                if (operator == R.id.key_equals) {
                    calculateResult = calculate(pendingOperator);
                    if (calculateResult) {// 如果运算成功，把等号加入表达式
                        pendingOperator = operator;
                        // 在表达式中加入等号
                        appendOperator(operator);
                        return true;
                    }

                } else { // 点其它符号
                    calculateResult = calculate(pendingOperator);
                    // Chaining: the running total replaces the expression and the new sign follows
                    // it, e.g. "12+3" then "x" shows "15x" with multiply pending.
                    if (calculateResult) {// 运算成功,将表达式缓存替换为运算结果
                        pendingOperator = operator;
                        // 在表达式中加入符号
                        appendOperator(operator);
                        calculatorResultView.setText(expressionBuffer);
                        syncResultIfNoOperator(calculatorResultView.getText().toString());

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 在表达式中加入符号.
     */
    private void appendOperator(int key) {
        // An empty expression gets no sign.
        if (expressionBuffer.length() == 0) {
            return;
        }
        String lastString = expressionBuffer.substring(expressionBuffer.length() - 1,
                expressionBuffer.length());
        // A trailing sign is replaced, not stacked. operatorSymbol returns "" for equals and
        // delete, so those keys just strip a trailing sign.
        if (!"-+÷x".contains(lastString)) {
            expressionBuffer.append(operatorSymbol(key));
        } else {
            expressionBuffer.delete(expressionBuffer.length() - 1, expressionBuffer.length());
            expressionBuffer.append(operatorSymbol(key));
        }
    }

    /**
     * 输入数字.
     */
    private void appendDigit(int id) {
        // After a finished calculation, the next digit starts a fresh amount rather than extending
        // the result.
        if (R.id.key_equals == pendingOperator) {
            clearInput();
        }

        // 避免0.
        if (inputBuffer.length() == 1 && inputBuffer.toString().equals("0")) {
            inputBuffer.delete(0, inputBuffer.length());
        }
        // The length checks run before appending and skip the dot key. Nothing is added once the
        // buffer holds more than 15 characters. Without a dot, more than 8 characters stops
        // digits, so "123456789" ignores a tenth digit; with a dot, the dot's position is checked
        // instead.
        if (id != R.id.key_dot) {
            if (inputBuffer.length() > 15) {
                return;
            }

            if (inputBuffer.indexOf(".") != -1) {
                if (inputBuffer.indexOf(".") > 8) {
                    return;
                }
            } else if (inputBuffer.length() > 8) {
                return;
            }
        }

        switch (id) {
            case R.id.key_0:
                inputBuffer.append("0");
                break;
            case R.id.key_1:
                inputBuffer.append("1");
                break;
            case R.id.key_2:
                inputBuffer.append("2");
                break;
            case R.id.key_3:
                inputBuffer.append("3");
                break;
            case R.id.key_4:
                inputBuffer.append("4");
                break;
            case R.id.key_5:
                inputBuffer.append("5");
                break;
            case R.id.key_6:
                inputBuffer.append("6");
                break;
            case R.id.key_7:
                inputBuffer.append("7");
                break;
            case R.id.key_8:
                inputBuffer.append("8");
                break;
            case R.id.key_9:
                inputBuffer.append("9");
                break;
            case R.id.key_dot:
                // Only one dot is allowed per number; on an empty buffer it becomes "0.".
                if (inputBuffer.indexOf(".") == -1) {
                    if (inputBuffer.length() == 0) {
                        inputBuffer.append("0");
                    }
                    inputBuffer.append(".");
                }
                break;
            case R.id.key_00:
                inputBuffer.append("00");
                break;
            default:
                break;
        }
        // The display is the frozen left side plus the live number, e.g. "1,200+" and "35" show
        // "1,200+35".
        calculatorResultView.setText(expressionBuffer.toString()
                + formatWithCommas(inputBuffer.toString()));
        syncResultIfNoOperator(calculatorResultView.getText().toString());
    }

    /**
     * 如果表达式中没有运算符，同步显示收款金额.
     */
    private void syncResultIfNoOperator(String text) {
        // Text with any of the four signs is not copied to resultView; a negative value contains
        // "-", so it is not copied either.
        if (text.contains("+")
                || text.contains("-")
                || text.contains("x")
                || text.contains("÷")) {
        } else {
            resultView.setText(text);
        }
    }

    /**
     * 为整数部分添加千分位逗号.
     */
    private String formatWithCommas(String value) {
        // A dotIndex of 0 is treated as no dot. Otherwise the fraction part is kept as it is and
        // only the integer digits are grouped, so "1234567.8" becomes "1,234,567.8".
        int dotIndex = (value.indexOf(".") == -1) ? 0 : value.indexOf(".");
        StringBuffer tempSB2 = new StringBuffer();
        if (dotIndex > 0) {
            tempSB2.append(value.substring(dotIndex, value.length()));
        }
        StringBuffer tempSB = new StringBuffer();

        char[] charNumber;

        if (0 == dotIndex) {
            charNumber = value.toCharArray();
        } else {
            charNumber = (value.substring(0, dotIndex)).toCharArray();
        }

        int mRemain = 0;
        int temp = 1;
        // Walks the digits from right to left, prepending each one, while temp counts the digits
        // so far. For "1234567", commas go before the 3rd and 6th digits from the right; "-123"
        // stays "-123".
        for (int i = charNumber.length - 1; i >= 0; i--) {
            if (tempSB.length() == 0) {
                tempSB.append(charNumber[i]);
            } else {
                tempSB.insert(0, charNumber[i]);
            }
            // A comma goes before every third digit counted from the right, but never before the
            // first character or right after a leading minus sign.
            mRemain = temp % 3;
            if (mRemain == 0 && i != 0 && !(i == 1 && charNumber[0] == '-')) {
                tempSB.insert(0, ",");
            }
            temp++;
        }
        return tempSB.append(tempSB2).toString();
    }

    /**
     * 计算可显示的最大文字长度.
     */
    private int getMaxTextLength() {
        // Adds zeros to a string that starts with six until its measured width exceeds the view's
        // width, then returns that length minus two. If the 13th zero is the first to overflow,
        // the result is 11; with a width of 0, the first measure already exceeds it and the result
        // is 5.
        float textMaxWidth = calculatorResultView.getWidth();
        StringBuffer buffer = new StringBuffer("000000");
        float width = textMaxWidth;
        while (width <= textMaxWidth) {
            buffer.append("0");
            width = calculatorResultView.getPaint().measureText(buffer.toString());
        }
        return buffer.length() - 2;
    }

    /**
     * 添加TextWatcher.
     */
    private void addResultTextWatcher() {
        calculatorResultView.addTextChangedListener(new AmountInputTextWatcher(this));
    }

    /**
     * 去除交易金额的逗号.
     */
    private String stripCommas(String str) {
        return str.replace(",", "");
    }

    /**
     * 运算结果最多保留五位小数.
     */
    private String formatNumber(String val) {
        // "#.#####" keeps at most five fraction digits, drops trailing zeros and adds no grouping,
        // e.g. "10.000" gives "10" and "2.3333333" gives "2.33333".
        DecimalFormat df = new DecimalFormat("#.#####");
        if (val == null) {
            return "";
        }
        BigDecimal bg = new BigDecimal(val);
        return df.format(bg);
    }

    /**
     * 计算.
     */
    private boolean calculate(int key) {
        // Kept so the old left operand can be restored if the new result is too long.
        String previousResult = result;
        // An empty left operand counts as 0.
        if (result == null || result.length() == 0) {
            result = "0";// 当输入表达式为“-5*3”时
        }

        result = stripCommas(result);
        // 除数为零
        boolean divideByZero = false;
        switch (key) {
            // Delete does no arithmetic, so the current result is simply shown again below.
            case R.id.key_del:
                break;
            case R.id.key_plus:

                result = formatNumber(DecimalCalculator.add(result, secondOperand));
                break;
            case R.id.key_min:

                result = formatNumber(DecimalCalculator.subtract(result, secondOperand));
                break;
            case R.id.key_mul:

                result = formatNumber(DecimalCalculator.multiply(result, secondOperand));
                break;
            case R.id.key_div:

                // A divisor that cannot be parsed shows a toast and leaves result unchanged. A
                // zero divisor such as "0" or "0.00" clears everything and sets divideByZero.
                BigDecimal bigDecimal = null;
                try {
                    bigDecimal = new BigDecimal(secondOperand);
                } catch (Exception e) {
                    Logger.print(e.toString());
                }
                if (bigDecimal == null) {
                    ToastUtil.showToast(hostActivity, "除数有误");
                } else if (new BigDecimal("0.0").compareTo(bigDecimal) == 0) {
                    ToastUtil.showToast(hostActivity, "除数为零");
                    clearInput();
                    divideByZero = true;
                } else {
                    result = formatNumber(DecimalCalculator.divide(result, secondOperand));
                }
                break;
        }
        // 整数部分超过10位时提示超出运算长度
        if (result.length() != 0) {
            int index = result.indexOf(".");
            if (index == -1) {
                index = result.length();
            }
            if (index > 10) {
                result = previousResult;
                ToastUtil.showToast(hostActivity, "超出运算长度");
                return false;
            }
        }

        // On success, the result becomes the whole left side with no sign, and inputBuffer is
        // emptied for the next operand.
        expressionBuffer = new StringBuffer();
        expressionBuffer.append(formatWithCommas(result));
        calculatorResultView.setText(formatWithCommas(result));
        syncResultIfNoOperator(calculatorResultView.getText().toString());
        inputBuffer.delete(0, inputBuffer.length());

        // The zero-divisor branch's clearInput emptied result, so the lines above showed empty
        // text; clearing again restores "0" in both views.
        if (divideByZero) {
            clearInput();
        }
        return true;
    }

    /**
     * 运算符号字符串.
     */
    private String operatorSymbol(int key) {
        // Equals, delete and any other key map to "", which appendOperator relies on to strip a
        // trailing sign.
        String result = "";
        switch (key) {
            /*除*/
            case R.id.key_div:
                result = "÷";
                break;
            /*减*/
            case R.id.key_min:
                result = "-";
                break;
            /*乘*/
            case R.id.key_mul:
                result = "x";
                break;
            /*加*/
            case R.id.key_plus:
                result = "+";
                break;
        }
        return result;
    }

    /**
     * confirmAmount calls this with a positive amount rounded to two decimals and within its
     * limit.
     */
    protected abstract void onAmountEntered(BigDecimal decimal);
}
