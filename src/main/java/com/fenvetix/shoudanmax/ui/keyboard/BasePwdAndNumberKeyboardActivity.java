/*
 * Replaces the system keyboard with a custom KeyboardLayout on EditText views registered in
 * inputTypes. Focus and touch callbacks hide the system keyboard and call showKeyboard, which
 * attaches the view with its input mode and wires the OK button to onClick. Losing focus, the OK
 * button and the back key all lead to dismissKeyboard, which hides the panel and clears
 * currentInput. keyboardContainer, keyboardView, okButton and rootView are not assigned here:
 * showKeyboard returns early while keyboardContainer is null, and later steps dereference the
 * others. MaxLengthWatcher limits the typed length and moves focus on when the limit is reached.
 */
package com.fenvetix.shoudanmax.ui.keyboard;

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

import app.password.ui.HintFocusListener;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.ui.component.ClearEditText;

import keyboard.KeyboardLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用的步骤：<br/>
 * 1.将{@link BasePwdAndNumberKeyboardActivity#focusHelper}注册到目标对象上，用于做hint的动画（同时保证文本过滤器有效）<br/>
 * 2.将{@link BasePwdAndNumberKeyboardActivity#onFocusChange}注册到目标对象上，用于拉起键盘显示（同时保证文本过滤器有效）<br/>
 * 3.将{@link BasePwdAndNumberKeyboardActivity#onTouch}注册到目标对象上，用于拉起键盘显示 <br/>
 * 4.初始化文本过滤器{@link BasePwdAndNumberKeyboardActivity.MaxLengthWatcher}<br/>
 * 5.使用{@link BasePwdAndNumberKeyboardActivity#inputTypes}注册目标对象，同时设置输入模式<br/>
 *
 */
public class BasePwdAndNumberKeyboardActivity extends AppBaseActivity implements
        View.OnTouchListener, View.OnFocusChangeListener {
    public Activity hostActivity;//当前使用键盘的Activity
    //键盘所在的根视图
    public ViewGroup keyboardContainer;
    //当前输入焦点对象
    public EditText currentInput;
    //目标组件-->输入模式集合
    public Map<Integer, Integer> inputTypes = new HashMap<>();
    //键盘的完成按钮
    public Button okButton;
    //键盘组件
    public KeyboardLayout keyboardView;
    //目标组件为TextView管理类
    public final HintFocusListener focusHelper = new HintFocusListener();
    //根视图
    public ViewGroup rootView;

    /**
     * 初始化软键盘允许的目标组件
     */
    @SuppressLint("UseSparseArrays")
    public BasePwdAndNumberKeyboardActivity() {
        // keyboardSuppressed is set on the shared hint helper in the constructor, before any view
        // can be registered with it.
        focusHelper.keyboardSuppressed = true;
    }

    /**
     * 隐藏可能正在显示的键盘
     */
    public void hideKeyboard(){
        if(currentInput!=null) dismissKeyboard(currentInput);
    }
    public void dismissKeyboard(final EditText editText ){
        // Only the field that currently owns the keyboard can dismiss it; calls for any other
        // EditText are ignored once showKeyboard has moved currentInput elsewhere.
        if (!isKeyboardShowing()) return;
        if(editText.equals(currentInput)){
            //处理键盘布局的显示/隐藏
            if (keyboardView.panel.getVisibility() == View.VISIBLE) {
                keyboardView.panel.setVisibility(View.GONE);
            }
            currentInput = null;
            keyboardContainer.getHeight();
        }
    }

    /**
     * 判断键盘是否正在显示
     *
     * @return 是否显示
     */
    public boolean isKeyboardShowing() {
        // This checks only that the container reference is set; panel visibility is checked
        // separately, as in onKeyDown.
        return keyboardContainer != null;
    }

    /**
     * 键盘是否已创建（keyboardView 只在首次初始化时赋值）
     */
    public boolean isKeyboardInitialized() {
        return keyboardView != null;
    }

    public void showKeyboard(final EditText editText, int inputType) {
        if (!this.isKeyboardShowing()) {
            return;
        }

        this.keyboardView.attach(editText, inputType);
        this.currentInput = editText;
        // The OK button is rebound on every show; its clicks reach onClick, which hides the
        // keyboard for currentInput.
        this.okButton.setOnClickListener(this);

        this.keyboardContainer.getHeight();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.keyboard_ok_btn) {
                // 隐藏软键盘
                hideKeyboard();
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focus event is forwarded to ClearEditText so its own focus handling still runs
        // alongside this listener.
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).onFocusChange(v, hasFocus);
        }
        if (v instanceof EditText) {
            final HintFocusListener focusHelper = this.focusHelper;
            focusHelper.onFocusChange(v, hasFocus);
            if (hasFocus) {
                //获得焦点时拉起自定义键盘
                if (inputTypes.containsKey(v.hashCode())) {
                    // The system keyboard is hidden first so it does not appear together with the
                    // custom one.
                    Util.hideKeyboard(v);
                    showKeyboard((EditText) v, inputTypes.get(v.hashCode()));
                }
            } else {
                dismissKeyboard((EditText) v);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyboardShowing()) {
                // Back is consumed only when the panel is visible; otherwise the event falls
                // through to the superclass.
                boolean keyboardVisible = isKeyboardShowing() && keyboardView.panel != null ? keyboardView.panel.getVisibility() == View.VISIBLE : false;
                if (keyboardVisible) {
                    hideKeyboard();
                    return  true;//关闭键盘，事件终止
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //此处重写了控制键盘显示的逻辑。
        if (inputTypes.containsKey(v.hashCode())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Util.hideKeyboard(v);
                    break;
                case MotionEvent.ACTION_UP://拉起键盘
                    showKeyboard((EditText) v, inputTypes.get(v.hashCode()));
                    if (v instanceof ClearEditText) {//右侧清楚按钮热区判断
                        // Index 2 of getCompoundDrawables is the right-hand drawable; without it
                        // there is no clear zone to test.
                        final boolean touchable = ((ClearEditText) v).getCompoundDrawables()[2] != null;
                        if (touchable) {
                            final float x = event.getX();
                            final int width = v.getWidth() - ((ClearEditText) v).getTotalPaddingRight(),
                                    offset = 10, left = width - offset, right = v.getWidth() - v.getPaddingRight() + offset;
                            if (x > left && x < right) {// 判断是否为删除键
                                ((ClearEditText) v).setText("");
                            }
                        }
                    }

                    v.requestFocus();
                    EditText editText = (EditText)v;
                    int selection = 0;
                    int line = 0;
                    Layout layout = editText.getLayout();
                    if(layout != null) {
                        float touchX = event.getX() + (float)editText.getScrollX();
                        int offset = layout.getOffsetForHorizontal(line, touchX);
                        if(offset > 0) {
                            if (touchX > layout.getLineMax(0)) {
                                selection = 1;
                            }

                            if(selection == 0) {
                                --offset;
                            }
                        }

                        selection = offset;
                    }

                    Selection.setSelection(editText.getEditableText(), selection);
                    return true;//此处应终止事件传递
            }
        }
        return false;
    }

    /**
     * 输入最大长度过滤
     */
    public class MaxLengthWatcher implements TextWatcher {

        //预设输入文本的最大长度
        public int maxLength;
        //输入文本时的编辑模式
        public int mode;


        public MaxLengthWatcher(int maxLength, int mode) {
            this.maxLength = maxLength;
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //数字输入时输入首位不能是0
            if (mode == 1  && s.length() > 0 && s.charAt(0) == '0') {
                s.clear();
            } else if (s.length() == maxLength) {//达到最大输入长度时，隐藏键盘并拉起下一输入组件
                // currentInput is saved first because hideKeyboard sets it to null, and
                // focusSearch still needs the finished field as its starting point.
                EditText input = currentInput;

                //输入达到最大长度后光标跳到下一个组件
                hideKeyboard();
                if (isKeyboardShowing()) {
                    View nextFocusView = rootView.focusSearch(input, View.FOCUS_DOWN);
                    if (nextFocusView != null) {
                        // Moving focus fires onFocusChange on the next view, which shows the
                        // keyboard there if that view is registered.
                        nextFocusView.requestFocus();
                    }
                }
            } else if (s.length() > maxLength) {
                //如果输入超过最大长度直接删除多余字符
                s.delete(maxLength, maxLength + 1);
            }
        }
    }
}
