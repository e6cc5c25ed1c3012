package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvetix.platform.common.ApplicationEx;

/**
 * Shows an error dialog from a place without a screen (e.g. a service): the dialog is held, this screen is
 * started in a new task, shows it and closes when the dialog goes away.
 */
public class ErrorDialogActivity extends FragmentActivity {
    private static DialogFragment pendingDialog;

    public static void showDialog(DialogFragment dialog) {
        pendingDialog = dialog;
        ApplicationEx app = ApplicationEx.getInstance();
        app.startActivity(new Intent(app, ErrorDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogFragment dialog = pendingDialog;
        pendingDialog = null;
        if (dialog == null) {
            finish();
            return;
        }
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
                finish();
            }
        }, false);
        dialog.show(getSupportFragmentManager(), "error_dialog");
    }
}
