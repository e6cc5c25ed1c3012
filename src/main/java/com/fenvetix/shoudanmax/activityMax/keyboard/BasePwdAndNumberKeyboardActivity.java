/*
 * Replaces the system soft keyboard with an in-app NumberKeyboard for EditTexts registered through
 * bindEditText, which records each edit's keyboard type and makes this activity its touch and
 * focus listener. A touch-up or a gain of focus attaches the keyboard to that edit and remembers
 * it in focusedEdit. Losing focus, the hide button or the back key detach it again, and each
 * change is reported through onKeyboardVisibilityChanged. initKeyboard must run after the layout
 * holding the keypad views is set, because every show, hide and visibility query does nothing
 * until keypadRootLayout is found.
 */
package com.fenvetix.shoudanmax.activityMax.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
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

import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.common.AppConstants;
import com.fenvetix.shoudanmax.util.FocusHelper;
import com.fenvetix.shoudanmax.util.ViewUtil;
import com.fenvetix.ui.component.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字密码键盘Activity
 */
public class BasePwdAndNumberKeyboardActivity extends AppBaseActivity implements
		View.OnFocusChangeListener, View.OnTouchListener{

    /**
     * The edit the keyboard is currently attached to, or null while hidden; hideKeyboardFor acts
     * only when asked for this same edit, so focus loss on any other edit leaves the keyboard up.
     */
    private EditText focusedEdit;
    private Activity activity;
    /**
     * Set by initKeyboard; its being non-null is the readiness test in isKeypadReady, and its
     * height is the keypad height passed to subclasses.
     */
    private ViewGroup keypadRootLayout;
    /**
     * Root of the inflated layout (first child of android.R.id.content), used as the container for
     * the downward focus search.
     */
    private ViewGroup contentView;
    public Button hideButton;
    private View.OnClickListener hideClickListener;
    private FocusChangeListener focusChangeListener;
    private NumberKeyboard keyboard;
    /**
     * Only when true does the back key also call hideClickListener with hideButton before hiding.
     */
    private boolean notifyHideOnBack = false;


    public interface FocusChangeListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    /**
     * Caps an edit's length and moves on to the next input when the cap is reached; type is the
     * same keyboard type given to bindEditText.
     */
    protected class MaxLengthWatcher implements TextWatcher {

        private int maxLength;
        private int type;

        public MaxLengthWatcher(int maxLength, int type) {
            this.maxLength = maxLength;
            this.type = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 类型为1的输入不允许以0开头
            if (type == 1 && s.length()>0 && s.charAt(0)=='0') {
                // With type 1, text starting with 0 is wiped entirely, not just its first digit:
                // typing 0 into an empty box leaves it empty, and "05" also becomes empty.
                s.clear();
                return;
            }

            if (s.length() == maxLength) {
                hideAndFocusNext();
            } else if (s.length() > maxLength) {
                // One extra character is cut at index maxLength; for maxLength 6, "1234567" loses
                // the '7'. This edit re-enters afterTextChanged, so "12345678" loses one character
                // per pass until it is "123456", where hideAndFocusNext runs.
                s.delete(maxLength, maxLength + 1);
            }
        }
    }

    /**
     * Keyboard type per bound edit, keyed by the edit's hashCode(); a view missing here is ignored
     * by onTouch and gets no keyboard on focus.
     */
    private Map<Integer, Integer> inputTypes = new HashMap<Integer, Integer>();

	/**
	 * 焦点变化管理
	 */
	private final FocusHelper focusHelper = new FocusHelper();

    @SuppressLint("UseSparseArrays")
    public BasePwdAndNumberKeyboardActivity() {
        // focusHelper is enabled from construction, so it receives focus changes on bound edits
        // from the first event.
        focusHelper.setEnabled(true);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (null != focusChangeListener) {
            focusChangeListener.onFocusChanged(view, hasFocus);
        }

        if (view instanceof ClearEditText){
            ((ClearEditText) view).onFocusChange(view, hasFocus);
        }
        // Keyboard handling runs only after focusChangeListener and ClearEditText have been told.
        // A gain shows the keyboard only for edits registered in inputTypes; a loss always calls
        // hideKeyboardFor, which ignores edits the keyboard is not attached to.
        if (view instanceof EditText){
            focusHelper.onFocusChange(view, hasFocus);
            if (hasFocus) {
                if (inputTypes.containsKey(view.hashCode())) {
                    ViewUtil.prepareForInput(view);
                    showKeyboardFor((EditText) view, inputTypes.get(view.hashCode()));
                }
            } else {
                hideKeyboardFor((EditText) view);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!inputTypes.containsKey(view.hashCode())) return false;

        // ACTION_DOWN is left to default handling after prepareForInput. ACTION_UP is consumed, so
        // the EditText's own touch handling does not run for it: the keyboard is attached, focus
        // is requested and the cursor is placed from the touch position.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewUtil.prepareForInput(view);
                return false;
            case MotionEvent.ACTION_UP:
                EditText et = (EditText) view;
                showKeyboardFor(et, inputTypes.get(view.hashCode()));
                if (view instanceof ClearEditText) {
					((ClearEditText) view).handleTouchEvent(motionEvent);
				}
				// If the edit was not focused yet, this also triggers onFocusChange, which
				// attaches the keyboard a second time to the same edit.
				view.requestFocus();
				int cursorOffset = getCursorOffset(et, motionEvent);
				Selection.setSelection(et.getEditableText(), cursorOffset);
				return true;
        }

		return false;
    }

    int getCursorOffset(EditText et, MotionEvent e) {
        Layout layout = et.getLayout();
        if(layout==null)
            return 0;

        // Only the first line is used: x is shifted by the scroll, mapped to an offset and moved
        // back by one unless x lies past the line's widest extent. For "1234", a tap mapped to
        // offset 3 yields 2, while a tap past the last digit keeps 4.
        float fx = e.getX() + et.getScrollX();
        int offset = layout.getOffsetForHorizontal(0, fx);
        if(offset>0) {
            if (fx > layout.getLineMax(0))
                ;
            else
                offset--;
        }

        return offset;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.id_keypad_hide) return;

        hideKeyboard();
        //隐藏按钮Listener
        if ( null != hideClickListener){
            hideClickListener.onClick(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the keypad is visible is consumed to hide it; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeypadReady() && isKeyboardVisible()){
            if ( notifyHideOnBack && hideClickListener != null)
                hideClickListener.onClick(hideButton);
            hideKeyboard();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化键盘
     */
    public void initKeyboard() {
        // Repeated calls return early, so the keyboard is created only once.
        if (isKeypadReady()) return;

        activity = this;
        contentView = (ViewGroup)((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        keypadRootLayout = (ViewGroup) findViewById(R.id.id_keypad_root_layout);
        hideButton = (Button) findViewById(R.id.id_keypad_hide);
        hideButton.setOnClickListener(this);

        keyboard = new NumberKeyboard(activity, null, false);
    }

    public void setHideClickListener(View.OnClickListener listener) {
        this.hideClickListener = listener;
    }

    /**
     * 监听EditText触摸事件
     * 弹出对应的键盘(密码和数字)
     * 添加输入字数监听（可选）
     */
    protected void bindEditText(EditText edit, int type, int maxLen){
        // Setting this activity as the touch and focus listener replaces any listeners set earlier
        // on the edit. A maxLen of 0 or less adds no length watcher; binding the same edit twice
        // adds a second watcher.
        edit.setLongClickable(false);
        inputTypes.put(edit.hashCode(), type);
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.setOnTouchListener(this);
        edit.setOnFocusChangeListener(this);

        if (maxLen > 0) {
            edit.addTextChangedListener(new MaxLengthWatcher(maxLen, type));
        }
    }


    protected void showKeyboardFor(EditText edit, int type){
    	if (!isKeypadReady()) return;
    	
        // The hide button listener is set again on every show, and subclasses get the keypad
        // root's current height.
        keyboard.attachTo(edit, type);
        focusedEdit = edit;
        hideButton.setOnClickListener(this);
        onKeyboardVisibilityChanged(true, keypadRootLayout.getHeight());
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboardFor(EditText edit){
        if (!isKeypadReady()) return;

        // Clears focusedEdit before reporting the hidden state, so later hideKeyboard calls do
        // nothing.
        if (edit.equals(focusedEdit)){
            keyboard.hide();
            focusedEdit = null;
            onKeyboardVisibilityChanged(false, keypadRootLayout.getHeight());
        }
    }

    protected void hideKeyboard() {
        if (null == focusedEdit) return;

        hideKeyboardFor(focusedEdit);
    }

    /**
     * Resize the given {@code ViewGroup} to fill the available space on the
     * screen.
     */
    protected void resizeGroupToWindow(ViewGroup groupToResize){
        // Height is the screen height minus the visible keypad, the group's top, the visible
        // frame's top and 100. With screenHeight 1920, a 600-pixel keypad, top 200 and r.top 60
        // this is 1920-600-200-60-100 = 960, or 1560 with the keypad hidden.
        int keypadHeight = 0;
        // reduce the available space for the keypad.
        if (isKeyboardVisible())
            keypadHeight = getKeypadHeight();
        final Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int height = groupToResize.getTop();
        height = AppConstants.screenHeight - keypadHeight - height - r.top - 100;
        ViewGroup.LayoutParams layoutParams = groupToResize.getLayoutParams();
        layoutParams.height = height;
        groupToResize.setLayoutParams(layoutParams);
    }

    protected boolean isKeyboardVisible(){
        if (!isKeypadReady()){
            return false;
        }

        return keyboard.getVisibility() == View.VISIBLE;
    }

    protected int getKeypadHeight(){
        if (!isKeypadReady()) return 0;

        return keypadRootLayout.getHeight();
    }

    private void moveFocusToNext(View focusedEdit){
        if (!isKeypadReady()) return;

        /** 获取下一个可以获得焦点的控件，并将焦点移至下一个控件上 **/
        View nextView = contentView.focusSearch(focusedEdit, View.FOCUS_DOWN);
        // If nothing focusable lies below, focus stays put with the keyboard already hidden;
        // otherwise the next view's focus gain reopens the keyboard if it is bound.
        if ( null != nextView) {
            nextView.requestFocus();
        }
    }

    /**
     * 当前是否可以使用键盘
     */
    public boolean isKeypadReady(){
        return (keypadRootLayout != null);
    }

    /**
     * 当前密码输入完成，直接隐藏键盘，并将焦点自动移到下一个可编辑控件上
     */
    private void hideAndFocusNext() {
        // Captured before hideKeyboard, because hiding sets focusedEdit to null and the focus
        // search needs the edit just filled.
        View focusedEdit = this.focusedEdit;
        hideKeyboard();
        moveFocusToNext(focusedEdit);
    }

    /**
     * Hook for subclasses, called after each show or hide with the keypad root's height; empty by
     * default.
     */
    protected void onKeyboardVisibilityChanged(boolean visible,
                                               int keypadHeight) {}
}
