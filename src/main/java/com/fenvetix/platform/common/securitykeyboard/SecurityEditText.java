/*
 * Password field built on CEditText, with a clear icon on its right side and encryption of input
 * on request. Focus and text-change callbacks decide when the icon shows, and a tap on the icon's
 * area empties the text. encrypt runs a caller's value through the InputTransformer given to
 * setSecurityManager, then through an Encryptor keyed with the key from the native library.
 */
package com.fenvetix.platform.common.securitykeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zalreria.iprotect.plugin.CEditText;

import com.fenvetix.library.encryption.Encryptor;
import com.fenvetix.library.jni.FenvetixNative;
import com.fenvetix.platform.R;

/**
 * 密码输入框
 */
public class SecurityEditText extends CEditText implements TextWatcher,
        View.OnFocusChangeListener {

    private boolean hasFocus;
    private Drawable clearIcon;
    /**
     * Fetched once per instance at construction, and handed to each new Encryptor in doEncrypt.
     */
    private final String privateKey =  FenvetixNative.getKeyBoardPrivateKey();
    private InputTransformer securityManager;

    public SecurityEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SecurityEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        String env = System.currentTimeMillis() + "";
        this.getValue(env);
    }

    private void init() {
        // Slot 2 is the right drawable, so an icon set in the layout is kept; otherwise the
        // bundled selector is used.
        this.clearIcon = getCompoundDrawables()[2];
        if(this.clearIcon == null)
        this.clearIcon = getResources().getDrawable(
                R.drawable.l_edit_delete_selector);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // here.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(),
                this.clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A null right slot means the icon is hidden, and taps then fall through. Example:
            // width 500, total right padding 60 and right padding 10 give a hit band of x between
            // 430 and 500, both ends excluded.
            if ((getCompoundDrawables()[2] != null)) {
                // 点击右侧清除图标区域时清空输入
                boolean touchable = (event.getX() > (getWidth() - getTotalPaddingRight() - 10))
                        && (event.getX() < (getWidth() - getPaddingRight() + 10));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon again.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus)
            setClearIconVisible(getText().length() > 0);
        else
            setClearIconVisible(false);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable x = visible ? this.clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], x,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, whether or not the field has focus.
        setClearIconVisible(s.length() > 0);
    }

    public void setSecurityManager(InputTransformer securityManager) {
        this.securityManager = securityManager;
    }

    private String doEncrypt(String random) {
        Encryptor RSA = new Encryptor();
        try {
            // A setKey failure is only printed, and encryption still goes on.
            RSA.setKey(privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no transformer set, the result is the empty string.
        if (securityManager == null)
            return "";

        String inputValue = securityManager.encrypt(random);

        // Null or empty output from the transformer also gives the empty string.
        if (TextUtils.isEmpty(inputValue)) {
            return "";
        }
        String encryptValue = RSA.encrypt(inputValue.getBytes());
        return encryptValue;
    }

    public String encrypt(String random) {
        return doEncrypt(random);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
