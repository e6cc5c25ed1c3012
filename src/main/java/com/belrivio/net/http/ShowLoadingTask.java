/*
 * Runnable that execute passes to runOnUiThread; it sets the request's loading dialog message to
 * null and then shows the dialog.
 */
package com.belrivio.net.http;

import java.util.Objects;

import widget.LoadingDialog;

public class ShowLoadingTask implements Runnable {
    public final ApiRequest request;

    public ShowLoadingTask(ApiRequest apiRequest) {
        this.request = apiRequest;
    }

    @Override
    public void run() {
        LoadingDialog loadingDialog = this.request.loadingDialog;
        Objects.requireNonNull(this.request);
        loadingDialog.setMessage(null);
        this.request.loadingDialog.show();
    }
}
