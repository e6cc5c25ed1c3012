/*
 * Runnable that hands a stored HttpException to the task's request through onFailure only, without
 * any onFinish call.
 */
package com.belrivio.net.http;

import com.belrivio.net.exception.HttpException;

public class ErrorNotifier implements Runnable {
    public final HttpException error;
    public final AbstractHttpTask task;

    public ErrorNotifier(AbstractHttpTask abstractHttpTask, HttpException httpException) {
        this.task = abstractHttpTask;
        this.error = httpException;
    }

    @Override
    public void run() {
        this.task.httpRequest.onFailure(this.error);
    }
}
