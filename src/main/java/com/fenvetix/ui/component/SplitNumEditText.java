/*
 * Wraps an EditText and a clear button in one inflated layout, and regroups the input with spaces
 * as the user edits. Layout attributes pick a content type. The content type fixes the keyboard
 * class, the allowed characters and where the spaces fall. The text watcher records each change's
 * offsets in onTextChanged. Then afterTextChanged shows or hides the clear button, notifies the
 * listener, rebuilds the whole text with spaces when needed, and places the cursor. getText hands
 * back the content with every space removed.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;

public class SplitNumEditText extends LinearLayout {

    private final EditText editText;
    private final ImageView clearButton;

    /**
     * These values are compared with the integer read from the item_type attribute in init; when
     * the attribute is unset, TYPE_DECIMAL is used.
     */
    private final int TYPE_DECIMAL = 0;
    private final int TYPE_CARD = 1;
    private final int TYPE_TEXT = 2;
    private final int TYPE_PHONE = 3;

    /**
     * This caps only the cursor position chosen after an end-of-text or multi-character regroup;
     * the real length limit is the LengthFilter built from item_max_len in init.
     */
    private final int MAX_LENGTH = 50;
    /**
     * Holds the characters the DigitsKeyListener accepts; it is null for text, which keeps the key
     * listener that setInputType installed.
     */
    private String keyChars;

    private TextChangeListener textChangeListener;
    private int contentType;

    /*提供给textWatcher使用*/
    private int beforeCount;
    /**
     * start and count are copied from onTextChanged so that afterTextChanged, which gets no
     * offsets, can tell where the edit happened and how many characters it added.
     */
    private int count;
    private int start;

    public SplitNumEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_split_num, this);
        editText = (EditText) this.findViewById(R.id.et_input);
        clearButton = (ImageView) this.findViewById(R.id.iv_delete);
        init(context, attrs);
    }

    /**
     * The argument is overridden by the class the content type implies. The key listener is set
     * afterwards because setInputType installs its own key listener.
     */
    private void setInputType(int inputType){
        if (contentType == TYPE_DECIMAL || contentType == TYPE_PHONE || contentType == TYPE_CARD){
            inputType = InputType.TYPE_CLASS_NUMBER;
        } else if (contentType == TYPE_TEXT){
            inputType = InputType.TYPE_CLASS_TEXT;
        }
        editText.setInputType(inputType);
        if (!TextUtils.isEmpty(keyChars)){
            editText.setKeyListener(DigitsKeyListener.getInstance(keyChars));
        }
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SplitNumEditText);
        String hintText = array.getString(R.styleable.SplitNumEditText_item_hint);
        ColorStateList textColor = array
                .getColorStateList(R.styleable.SplitNumEditText_item_text_color);
        if (array.hasValue(R.styleable.SplitNumEditText_item_text_size)) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelOffset(
                    R.styleable.SplitNumEditText_item_text_size,
                    36));
        }

        // Falls back to 30 when item_max_len is absent; the limit counts the inserted spaces as
        // well as the typed characters.
        int maxLen = 30;
        contentType = array.getInt(R.styleable.SplitNumEditText_item_type, TYPE_DECIMAL);
        maxLen = array.getInteger(R.styleable.SplitNumEditText_item_max_len, maxLen);
        array.recycle();

        applyContentType();
        editText.setHint(hintText);
        editText.setHintTextColor(Color.parseColor("#d7d7d7"));
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
        if (textColor != null) {
            editText.setTextColor(textColor);
        }
        editText.setSingleLine();
        editText.addTextChangedListener(textWatcher);

        // Clearing goes through setText, so the watcher also runs and hides the button.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                if (textChangeListener != null){
                    textChangeListener.onTextChange(editText.getText().toString());
                }
            }
        });
    }

    private void updateClearButton(Editable s){
        if (s.toString().length() > 0){
            clearButton.setVisibility(View.VISIBLE);
        }else{
            clearButton.setVisibility(View.GONE);
        }
    }

    private void applyContentType(){
        if (contentType == TYPE_DECIMAL){
            keyChars = ".0123456789 ";
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (contentType == TYPE_PHONE){
            keyChars = "0123456789 ";
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (contentType == TYPE_CARD){
            keyChars = "0123456789 ";
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (contentType == TYPE_TEXT){
            keyChars = null;
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Positions are 1-based places in the formatted text where a space belongs. Card puts spaces
     * at 5, 10, 15, as in 1234 5678 9012. Phone uses 4, 9, 14, as in 123 4567 8901. Text uses 7,
     * 12, 17, as in 123456 7890 1234. Decimal never gets a space, so regrouping only strips its
     * spaces.
     */
    private boolean isSeparatorPosition(int i){
        if (contentType == TYPE_PHONE){
            return isPhoneSeparator(i);
        }else if (contentType == TYPE_CARD){
            return isCardSeparator(i);
        }else if (contentType == TYPE_TEXT){
            return isTextSeparator(i);
        }
        return false;
    }

    private boolean isPhoneSeparator(int i){
        // The check (i + 1) % 5 == 0 already holds at 4, so this is true for 4, 9, 14 and so on.
        return (i >= 4) && (i == 4 || ((i + 1) % 5 == 0));
    }

    private boolean isCardSeparator(int i){
        boolean selected = false;
        // This is also true for 0; when the text is emptied, the regroup just rebuilds an empty
        // string.
        if ((i) % 5 == 0){
            selected = true;
        }
        return selected;
    }

    private boolean isTextSeparator(int i){
        // True for 7, 12, 17 and so on; 7 also passes the modulo test.
        return (i > 6) && (i == 7 || ((i - 2) % 5 == 0));
    }

    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SplitNumEditText.this.start = start;
            beforeCount = before;
            SplitNumEditText.this.count = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null){
                return;
            }


            updateClearButton(s);
            if (textChangeListener != null){
                // The listener sees the text before regrouping, so spaces may be missing or
                // misplaced at that moment; the regroup runs with this watcher removed and does
                // not notify again.
                textChangeListener.onTextChange(s.toString());
            }

            /*是否在文本中间编辑*/
            boolean isBefore = start + count < s.length();
            /*是否在末尾且处于分隔位*/
            boolean isCard = !isBefore && isSeparatorPosition(s.length());
            /*需要重新分隔时处理*/
            if (isBefore || isCard || count > 1){
                // The loop checks builder length plus one after each character. For a card with
                // 12345 typed at the end, the fourth digit hits position 5, so a space goes in and
                // the result is 1234 5. A count that exactly fills a group, such as four pasted
                // digits, leaves a trailing space.
                String digital = s.toString().replace(" ","");
                StringBuilder stringBuilder = new StringBuilder();
                int lenAdd = 0;
                for (int i = 0 ;i < digital.length(); i++){
                    stringBuilder.append(digital.substring(i,i+1));
                    if (isSeparatorPosition(i+2 + lenAdd)){
                        stringBuilder.append(" ");
                        lenAdd++;
                    }
                }
                // Removed so the replace below does not re-enter this watcher and regroup again;
                // it is added back at the end of the block.
                editText.removeTextChangedListener(textWatcher);
                s.replace(0, s.length(), stringBuilder);

                /**
                 * 修复输入部分后再修改时的光标位置
                 */
                if (!isBefore || count > 1){
                    editText.setSelection(s.length() > MAX_LENGTH ? MAX_LENGTH : s.length());
                }else {

                    /**
                     * 若在间隔位前减,增不动光标
                     * 若在间隔位,删减动光标
                     */
                    if (count == 0) {
                        /*删除*/
                        if (isSeparatorPosition((start - beforeCount) + 1)) {
                            // When one character is deleted, start - beforeCount + 1 equals start.
                            // Example: deleting 5 from 1234 5678 gives start 5 and the text 1234
                            // 678. Position 5 is a separator, so the cursor goes to 4, just before
                            // the space.
                            editText.setSelection((start - beforeCount) > 0 ? (start - beforeCount) - 0 : 0);
                        } else {
                            editText.setSelection((start - beforeCount + 1) > s.length() ? s.length() : (start - beforeCount + 1));
                        }
                    } else {
                        // After an insert, the cursor goes after the added text, one place further
                        // when a space now sits there. Example: typing 9 at index 4 of 1234 5678
                        // gives start 4 and count 1. Position 5 is a separator, so the text
                        // becomes 1234 9567 8 and the cursor lands at 6, right after the 9.
                        if (isSeparatorPosition(start - beforeCount + count)) {
                            editText.setSelection((start + count - beforeCount + 1) < s.length() ? (start + count - beforeCount + 1) - 0 : s.length());
                        } else {
                            editText.setSelection((start + count - beforeCount));
                        }
                    }
                }
                editText.addTextChangedListener(textWatcher);
            }
        }
    };

    public String getText() {
        // Strips every space, including any the user typed, so callers get the bare characters.
        return(editText.getText().toString().replaceAll(" ", ""));
    }

    /**
     * Goes through the watcher, which regroups whenever the new text has more than one character.
     */
    public void setText(String text){editText.setText(text);}

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Watchers added here stay attached during regrouping, so they also see the replace that
     * inserts spaces.
     */
    public void addTextChangedListener(TextWatcher edtWatcher){
        editText.addTextChangedListener(edtWatcher);
    }

    public void append(String text){
        editText.append(text);
    }

    public EditText getEditText(){
        return editText;
    }

    interface TextChangeListener{
        void onTextChange(String text);
    }
}
