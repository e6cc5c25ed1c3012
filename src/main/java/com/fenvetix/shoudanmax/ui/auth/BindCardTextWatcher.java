/*
 * Re-checks the bind screen's agreement button on every edit by calling
 * BindCardActivity.refreshAgreementButton from onTextChanged. The other two callbacks do nothing,
 * and the watcher keeps no per-field state, so one instance can serve several fields.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;

public class BindCardTextWatcher implements TextWatcher {

    public final BindCardActivity activity;

    public BindCardTextWatcher(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        BindCardActivity.refreshAgreementButton(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
