/*
 * Shows a DatePickerDialog and reports the chosen date through OnDatePickerListener. It converts
 * between callers' 1-12 months and the picker's 0-11 months in both directions. The returned
 * dialog can then have its day column hidden by setDayGone.
 */
package com.fenvetix.library.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date picker dialogs. Months given and reported are 1-12.
 */
public class BasisTimesUtils {

    /**
     * onConfirm receives the month already shifted back to 1-12.
     */
    public interface OnDatePickerListener {
        void onConfirm(int year, int month, int day);

        void onCancel();
    }

    /**
     * Shows a date picker starting at year/month/day; isSpinner picks the spinner style (needed to
     * hide the day column).
     */
    public static CustomerDatePickerDialog showDatePickerDialog(Context context, boolean isSpinner, String title,
                                                               int year, int month, int day,
                                                               final OnDatePickerListener listener) {
        // Theme 0 uses the context's default dialog theme; THEME_HOLO_LIGHT gives the spinner
        // layout that setDayGone can act on.
        int theme = isSpinner ? AlertDialog.THEME_HOLO_LIGHT : 0;
        // DatePicker months are 0-based, so a caller's March (3) becomes 2; the date-set listener
        // is null because the buttons below read the picker directly.
        final CustomerDatePickerDialog dialog = new CustomerDatePickerDialog(context, theme, null, year, month - 1, day);
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                DatePicker picker = dialog.getDatePicker();
                if (listener != null) {
                    // Shifts back to 1-12, so a picker month of 11 is reported as 12.
                    listener.onConfirm(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                }
            }
        });
        // Only this button calls onCancel; closing the dialog any other way calls neither listener
        // method.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
        // The dialog is returned already shown, so the caller can still call setDayGone on it.
        return dialog;
    }

    public static class CustomerDatePickerDialog extends DatePickerDialog {

        public CustomerDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int month, int day) {
            super(context, theme, listener, year, month, day);
        }

        /** Hides the day column, leaving year and month. */
        public void setDayGone() {
            // getIdentifier returns 0 when the platform has no "day" id, and the null checks then
            // leave the picker unchanged.
            int id = Resources.getSystem().getIdentifier("day", "id", "android");
            View day = id == 0 ? null : getDatePicker().findViewById(id);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
    }
}
