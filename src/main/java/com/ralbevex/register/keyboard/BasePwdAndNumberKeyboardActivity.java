/*
 * Replaces the system soft keyboard with an in-app keypad for the EditTexts whose hashCode is a
 * key in inputLengths, each mapped to its maximum length. Focus and touch events both lead to
 * showKeypadFor or dismissKeypadFor, and the back key and the hide button lead to hideKeypad.
 * currentEditText is the shared state that records which field owns the keypad. InputLengthWatcher
 * enforces the length limit and moves focus to the next field once a field is full. Subclasses
 * must assign keyboardContainer, keypadView, hideButton and rootView before any of this works;
 * until keyboardContainer is set, every keypad call does nothing.
 */
package com.ralbevex.register.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import config.BusinessFactory;

import com.common.ui.activity.AppBaseActivity;
import com.ralbevex.register.R$id;
import com.ralbevex.register.component.ClearEditText;

import keypad.FocusHelper;
import keypad.KeypadView;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义键盘解决方案：
 * <p/>
 * 1：实现两个接口，OnFocusChangeListener 及 OnTouchListener
 * 2：定义容器：rootView 为整个页面最外层的容器，keyboardContainer 为键盘容器
 * 3：定义键盘控件：hideButton 为键盘隐藏按钮，keypadView 为键盘控件
 * 4：定义 inputLengths 控制哪些 EditText 需要自定义键盘以及设置最大长度
 */
public class BasePwdAndNumberKeyboardActivity extends AppBaseActivity implements View.OnTouchListener, View.OnFocusChangeListener {
    /**
     * 整个页面最外层的容器
     */
    public ViewGroup rootView;
    /**
     * 键盘容器
     */
    public ViewGroup keyboardContainer;
    /**
     * 隐藏键盘按钮
     */
    public Button hideButton;
    /**
     * 自定义键盘控件
     */
    public KeypadView keypadView;

    /**
     * Optional extra callback that runs after the hide button has already hidden the keypad.
     */
    public android.view.View.OnClickListener onClickListener;

    /**
     * Field the keypad is serving; showKeypadFor sets it, and dismissKeypadFor sets it back to
     * null.
     */
    public EditText currentEditText;

    /**
     * key 为 EditText 的 hashCode，value 为最大长度
     */
    public Map<Integer, Integer> inputLengths = new HashMap<>();


    /**
     * Receives every EditText focus change before the keypad logic runs.
     */
    public final FocusHelper focusHelper = new FocusHelper();
    public Activity activity;

    @SuppressLint("UseSparseArrays")
    public BasePwdAndNumberKeyboardActivity() {
        // Set in the constructor so the helper is enabled before any view can report a focus
        // change.
        focusHelper.enabled = true;
    }


    /**
     * 隐藏键盘
     */
    public void hideKeypad() {
        if (this.currentEditText != null) {
            dismissKeypadFor(this.currentEditText);
        }
    }

    /**
     * Acts only when et is the current field, so losing focus on some other field never closes a
     * keypad shown for a different one. The layout is hidden and the field cleared before the
     * animation hook runs.
     */
    public void dismissKeypadFor(EditText et) {

        // Readiness checks only keyboardContainer, so keypadView is assumed to be set whenever the
        // container is.
        if (isKeypadReady()) {

            if (et.equals(this.currentEditText)) {
                if (keypadView.keypadLayout.getVisibility() == View.VISIBLE) {
                    keypadView.keypadLayout.setVisibility(View.GONE);
                }
                this.currentEditText = null;
                animateKeypad(false, keyboardContainer.getHeight());

            }
        }

    }

    public boolean isKeypadReady() {
        return keyboardContainer != null;
    }

    public boolean isKeypadShowing() {
        if (!isKeypadReady()) {
            return false;
        }
        // A keypad with no layout yet counts as not showing.
        LinearLayout keypadLayout = keypadView.keypadLayout;
        return keypadLayout != null && keypadLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示键盘
     */
    public void showKeypadFor(EditText et, int maxLength) {
        // Returns silently when the containers are not set, so currentEditText stays unchanged.
        if (!isKeypadReady()) {
            return;
        }

        keypadView.show(et, maxLength);

        currentEditText = et;


        // The listener is set again on each show, and clicks on the hide button come back through
        // onClick.
        hideButton.setOnClickListener(this);

        animateKeypad(true, keyboardContainer.getHeight());

    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Only the hide button is handled here; any other view's click is ignored.
        if (viewId == R$id.id_keypad_hide) {
            hideKeypad();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }

    /**
     * 键盘显示或隐藏时调用，height 为键盘容器高度
     */
    public void animateKeypad(boolean show, int height) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).onFocusChange(v, hasFocus);
        }
        if (v instanceof EditText) {
            focusHelper.onFocusChange(v, hasFocus);
            if (hasFocus) {
                // The lookup is by hashCode, so only registered fields get the keypad; on focus
                // loss any EditText is passed on, but dismissKeypadFor ignores fields other than
                // the current one.
                if (inputLengths.containsKey(v.hashCode())) {
                    BusinessFactory.hideSoftInput(v);
                    showKeypadFor(((EditText) v), inputLengths.get(v.hashCode()));
                }
            } else {
                dismissKeypadFor((EditText) v);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the keypad is visible; otherwise the default back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeypadReady() && isKeypadShowing()) {
            hideKeypad();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Unregistered views return false, so their normal touch handling still runs.
        if (inputLengths.containsKey(v.hashCode())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    BusinessFactory.hideSoftInput(v);

                    break;
                case MotionEvent.ACTION_UP:
                    // On release the keypad is shown, the clear-icon touch is forwarded, focus is
                    // taken and the cursor is placed by hand, because returning true below stops
                    // the EditText from doing this itself.
                    showKeypadFor(((EditText) v), inputLengths.get(v.hashCode()));

                    if (v instanceof ClearEditText) {
                        ((ClearEditText) v).handleTouch(event);
                    }

                    v.requestFocus();
                    EditText edittext = (EditText) v;


                    // Before the first layout pass getLayout is null, and the cursor then goes to
                    // position 0.
                    Layout layout = ((EditText) v).getLayout();
                    int selstart = 0;
                    if (layout != null) {
                        float x = event.getX();

                        // Adding the horizontal scroll turns the touch x into a position along the
                        // text.
                        float offset = edittext.getScrollX();

                        x += offset;
                        int line = 0;

                        selstart = layout.getOffsetForHorizontal(line, x);
                        selstart = selstart > 0 ? x > layout.getLineMax(line) ? selstart : selstart - 1 : selstart;
                    }
                    Selection.setSelection(edittext.getEditableText(), selstart);


                    return true;
            }
        }

        return false;
    }


    public class InputLengthWatcher implements TextWatcher {
        public int maxLength;
        /**
         * 为 1 时不允许以 0 开头
         */
        public int inputType;

        public InputLengthWatcher(int maxLength, int inputType) {
            this.maxLength = maxLength;
            this.inputType = inputType;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With inputType 1, a leading zero clears the whole text, so "05" becomes "" rather
            // than "5".
            if (inputType == 1 && s.length() > 0 && s.charAt(0) == '0') {
                s.clear();
            } else if (s.length() == maxLength) {
                // The field is read before hideKeypad sets it to null, because focusSearch needs
                // it as the starting point.
                EditText currentEditText = BasePwdAndNumberKeyboardActivity.this.currentEditText;
                hideKeypad();
                if (isKeypadReady()) {
                    View nextView = rootView.focusSearch(currentEditText, View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                }
            } else if (s.length() > maxLength) {
                // Removes only the character at index maxLength; with maxLength 6, "1234567"
                // becomes "123456". That edit calls this method again, and the new length, equal
                // to the limit, then hides the keypad and moves focus on.
                s.delete(maxLength, maxLength + 1);
            }
        }
    }
}
