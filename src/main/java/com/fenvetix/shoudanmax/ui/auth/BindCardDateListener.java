/*
 * Takes the date confirmed in the picker and writes it into the bind-card screen twice: as MM/YY
 * text in the validity field and as a YYMM buffer on the activity. It then refreshes the agreement
 * button. Cancelling the picker does nothing.
 */
package com.fenvetix.shoudanmax.ui.auth;

import com.fenvetix.library.util.BasisTimesUtils;

public class BindCardDateListener implements BasisTimesUtils.OnDatePickerListener {
    public final BindCardActivity activity;

    public BindCardDateListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int year, int month, int day) {
        String sYear = year + "";
        // Keeps the last two digits of the year, so a four-digit year gives a two-character
        // string.
        sYear = sYear.substring(2);
        activity.validityDateInput.getEditText().setText((month > 9 ? month : "0" + month) + "/" + sYear);
        // The stored value puts the year first (YYMM), while the field shows month first; month 3
        // gives "03" in both.
        activity.validityDateBuffer = new StringBuffer(sYear).append(month > 9 ? month : "0" + month);
        BindCardActivity.refreshAgreementButton(activity);
    }

    @Override
    public void onCancel() {
    }
}
