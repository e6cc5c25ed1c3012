/*
 * Builder collects rows and settings. build() turns them into a vertical LinearLayout of centred
 * TextView rows, sets it as the content of a new dialog, and anchors the window to the bottom.
 * Item rows keep the order in which they were added, and the cancel row comes last. build() does
 * not show the dialog; the caller calls show().
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of actions at the bottom of the screen, one row each, and a cancel row.
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * items and listeners are parallel lists kept in step by addItem: entry i of one belongs
         * to entry i of the other.
         */
        private final List<String> items = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();
        private boolean titleVisible = true;
        private boolean cancelVisible = true;
        private String cancelText = "取消";
        private View.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Item rows do not close the dialog on their own, so a listener that should close the
         * sheet must dismiss the dialog itself.
         */
        public Builder addItem(String text, View.OnClickListener listener) {
            items.add(text);
            listeners.add(listener);
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        public Builder setCancelVisible(boolean visible) {
            cancelVisible = visible;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public ActionSheetDialog build() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) sheet.addView(row(items.get(i), listeners.get(i)));
            // Without a cancel listener, the row cancels the dialog. With one, only that listener
            // runs, so it has to close the dialog itself.
            if (cancelVisible) sheet.addView(row(cancelText, cancelListener != null ? cancelListener : v -> dialog.cancel()));
            // requestWindowFeature has to run before setContentView on the next line; Android
            // throws if a feature is requested after content has been added.
            if (!titleVisible) dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(sheet);
            if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }

        private TextView row(String text, View.OnClickListener listener) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            // This padding is in raw pixels, not dp, so row height changes with screen density.
            row.setPadding(0, 32, 0, 32);
            row.setOnClickListener(listener);
            return row;
        }
    }
}
