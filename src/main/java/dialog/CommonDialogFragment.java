/*
 * A DialogFragment that builds its layout in code: a title, a message and a row of equal-width
 * buttons, one per text. Callers fill the public fields before showing. onCreateView then copies
 * title and message into the views and tags each button with its index, so onClick can pass that
 * index to whichever ButtonClickListener field is set. Several fields are alternates of one
 * another, and a getter resolves each group in a fixed order. Showing goes through showDialog,
 * which also copes with a FragmentManager whose state is already saved.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 通用对话框：标题、消息和一到多个按钮（buttonTexts 与 buttons 一一对应），按钮点击交给 ButtonClickListener，
 * 下标从 0 开始。视图创建前设置的 title / message 在创建时写入 titleView / messageView。
 */
public class CommonDialogFragment extends DialogFragment implements View.OnClickListener {
    /** 宿主页面，activity / hostActivity / context 任设其一 */
    public FragmentActivity activity;
    public FragmentActivity hostActivity;
    public Context context;

    public String title;
    public TextView titleView;
    public String message;
    public TextView messageView;
    /** 按钮文字，buttonTexts / buttonTitles 任设其一 */
    public String[] buttonTexts;
    public String[] buttonTitles;
    public Button[] buttons;
    /** 按钮点击，listener / buttonClickListener / clickListener / buttonListener 任设其一 */
    public ButtonClickListener listener;
    public ButtonClickListener buttonClickListener;
    public ButtonClickListener clickListener;
    public ButtonClickListener buttonListener;
    /** 升级提示：点外部和返回键都不关闭 */
    public boolean isUpdateDialog;

    /** 按钮点击回调：覆盖 onClick / onButtonClick / onConfirm / onDialogButtonClick 其一即可 */
    public static abstract class ButtonClickListener {
        /**
         * Each default passes the call down to the next method, so a subclass can override
         * whichever one it likes. A listener that overrides none makes a click do nothing, not
         * even dismiss.
         */
        public void onClick(CommonDialogFragment dialog, View view, int index) {
            onButtonClick(dialog, view, index);
        }

        public void onButtonClick(CommonDialogFragment dialog, View view, int index) {
            onConfirm(dialog, view, index);
        }

        public void onConfirm(CommonDialogFragment dialog, View view, int index) {
            onDialogButtonClick(dialog, view, index);
        }

        public void onDialogButtonClick(CommonDialogFragment dialog, View view, int index) {
        }
    }

    /**
     * Before the view exists, the text is only kept and is applied in onCreateView. Afterwards it
     * updates the view and hides it for a null or empty title.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Checks activity first, then hostActivity, then context if it is a FragmentActivity, and
     * returns null otherwise. show() needs a non-null result here.
     */
    public FragmentActivity getHostActivity() {
        if (activity != null) {
            return activity;
        }
        if (hostActivity != null) {
            return hostActivity;
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    /**
     * Returns the first non-null of listener, buttonClickListener, clickListener and
     * buttonListener. Null means a click simply dismisses the dialog.
     */
    public ButtonClickListener getButtonClickListener() {
        if (listener != null) {
            return listener;
        }
        if (buttonClickListener != null) {
            return buttonClickListener;
        }
        return clickListener != null ? clickListener : buttonListener;
    }

    public void showDialog(FragmentManager manager) {
        // a result handed back while the host is stopped (e.g. the liveness screen's) shows once it is back
        if (manager.isStateSaved()) {
            // After the state is saved, show() would throw, so the fragment is added with
            // commitAllowingStateLoss instead.
            manager.beginTransaction().add(this, "CommonDialogFragment").commitAllowingStateLoss();
            return;
        }
        show(manager, "CommonDialogFragment");
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }

    /** 在宿主页面上显示 */
    public void show() {
        showDialog(getHostActivity().getSupportFragmentManager());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout supplies its own title view, so the window's title bar is removed.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // An update prompt closes neither on an outside touch nor on back; setCancelable is the
        // fragment-level switch that covers the back key.
        if (isUpdateDialog) {
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        // This is 16dp converted to pixels; at density 2.0 it gives 32 px.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(ctx);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView);
        messageView = new TextView(ctx);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView);
        // Applies fields set before the view existed, and hides an empty title.
        setTitle(title);
        setMessage(message);
        // buttonTexts wins over buttonTitles; with neither set, the dialog has no buttons.
        String[] texts = buttonTexts != null ? buttonTexts : buttonTitles;
        if (texts == null) {
            texts = new String[0];
        }
        // A caller-sized array of the right length is reused and filled, and any other is
        // replaced, so buttons matches the texts.
        if (buttons == null || buttons.length != texts.length) {
            buttons = new Button[texts.length];
        }
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < texts.length; i++) {
            Button button = new Button(ctx);
            button.setText(texts[i]);
            // The tag carries the index that onClick reports; for example, the second button is
            // tagged 1.
            button.setTag(i);
            button.setOnClickListener(this);
            // Zero width with weight 1 splits the row equally between the buttons.
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons[i] = button;
        }
        root.addView(row);
        return root;
    }

    @Override
    public void onClick(View v) {
        ButtonClickListener l = getButtonClickListener();
        if (l != null) {
            // The listener decides whether to dismiss; the dialog is closed here only when there
            // is no listener.
            l.onClick(this, v, (Integer) v.getTag());
        } else {
            dismissAllowingStateLoss();
        }
    }
}
