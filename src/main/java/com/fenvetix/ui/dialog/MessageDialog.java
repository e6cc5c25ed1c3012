/*
 * Adapts the base fragment's button callback so listeners receive this MessageDialog. setButtons
 * and the listener setters write the base class's buttonTexts and listener fields.
 */
package com.fenvetix.ui.dialog;

import android.view.View;

import dialog.CommonDialogFragment;

/**
 * 消息对话框：标题、消息和若干按钮，按钮下标从 0 开始交给 ButtonClickListener
 */
public class MessageDialog extends CommonDialogFragment {

    /** 按钮点击回调：覆盖 onClick 或 onButtonClick 其一即可 */
    public static abstract class ButtonClickListener {
        /**
         * By default this forwards to onButtonClick. A subclass that overrides onClick without
         * calling super means onButtonClick is never reached.
         */
        public void onClick(MessageDialog dialog, View view, int index) {
            onButtonClick(dialog, view, index);
        }

        public void onButtonClick(MessageDialog dialog, View view, int index) {
        }
    }

    public void setButtons(String[] texts) {
        buttonTexts = texts;
    }

    public void setButtonClickListener(final ButtonClickListener l) {
        // Passing null clears the base listener. Otherwise the wrapper drops the base dialog
        // argument and passes MessageDialog.this instead.
        listener = l == null ? null : new CommonDialogFragment.ButtonClickListener() {
            @Override
            public void onClick(CommonDialogFragment dialog, View view, int index) {
                l.onClick(MessageDialog.this, view, index);
            }
        };
    }

    public void setOnButtonClickListener(ButtonClickListener l) {
        setButtonClickListener(l);
    }
}
