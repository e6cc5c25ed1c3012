/*
 * Text field with a tap-to-clear icon at its right edge and RSA decryption of secure-keyboard
 * input. The icon is shown whenever the text becomes non-empty and is hidden when focus leaves.
 * Gaining focus shows it only if there is text. A touch released over the icon empties the field.
 * decryptText uses the SecureInputRegistry given to setSecurityManager to find a registered field
 * by key, reads that field's encrypted value and decrypts it with the private key loaded at
 * construction.
 */
package com.fenvetix.shoudanmax.securitykeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zalreria.iprotect.plugin.CEditText;

import com.fenvetix.library.jni.FenvetixNative;
import com.fenvetix.library.encryption.RSAEncrypt;
import com.fenvetix.shoudanmax.R;

import java.util.HashMap;

import keyboard.SecureInputField;
import keyboard.SecureInputRegistry;

public class SecurityEditText extends CEditText implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearIcon;
    /**
     * Fetched once per instance from native code; decryptText loads it into a fresh RSAEncrypt on
     * each call.
     */
    public final String keyboardPrivateKey = FenvetixNative.getKeyBoardPrivateKey();

    public SecureInputRegistry securityManager;

    public SecurityEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SecurityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right-hand drawable, so an icon set in layout XML is kept and the default
        // clear drawable is used only when none is set.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.drawable.ic_clear);
        }
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds
        // already set, so the icon is sized here once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        String timestamp = System.currentTimeMillis() + "";
        if (initialized) {
            getValue(timestamp);
        }
    }


    /**
     * The parameter is a key into the registry's field map, not cipher data. The result is the
     * empty string when no registry is set, the registry has no field map, or the found field is
     * not initialized. Otherwise the field's getValue result is decrypted. A failed key load is
     * printed and decryption still proceeds.
     */
    public String decryptText(String transformedCipherData) {
        String password = "";

        RSAEncrypt rsaEncrypt = new RSAEncrypt();
        try {
            rsaEncrypt.loadPrivateKey(keyboardPrivateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (securityManager != null) {
            String timestamp = String.valueOf(Long.valueOf(System.currentTimeMillis()) / 1000);
            HashMap<String, SecureInputField> securityFields = securityManager.fields;
            String ciphertextData = "";
            if (securityFields != null) {
                CEditText fieldEditText = securityFields.get(transformedCipherData).editText;
                ciphertextData = null;
                if (fieldEditText.initialized) {
                    ciphertextData = fieldEditText.getValue(null);
                }
            }
            if (!TextUtils.isEmpty(ciphertextData)) {

                // getBytes uses the platform default charset, which is UTF-8 on Android.
                password = rsaEncrypt.decrypt(ciphertextData.getBytes());
            }

        }
        return password;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // On focus gain the icon follows the current content, so an empty field shows none.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three drawables are read back and passed through, so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The hit area runs from the left edge of the right compound area to the inner
                // edge of plain right padding, widened by 10 px on each side. With width 300,
                // total right padding 60 and right padding 10, a release at x between 230 and 300
                // clears the text.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight() - 10)
                        && (event.getX() < ((getWidth() - getPaddingRight()) + 10));

                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The superclass still gets every event, so cursor placement and focus behave as usual.
        // Returning true keeps this view receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }

    public void setSecurityManager(SecureInputRegistry securityManager) {
        this.securityManager = securityManager;
    }
}
