/*
 * Runnable that hands a stored HttpException to the task's request through onFailure and then
 * calls onFinish, reading the request only when run.
 */
package com.belrivio.net.http;

import com.belrivio.net.exception.HttpException;

public class ErrorAndFinishNotifier implements Runnable {
    public final HttpException error;
    public final AbstractHttpTask task;

    public ErrorAndFinishNotifier(AbstractHttpTask abstractHttpTask, HttpException httpException) {
        this.task = abstractHttpTask;
        this.error = httpException;
    }

    @Override
    public void run() {
        this.task.httpRequest.onFailure(this.error);
        this.task.httpRequest.onFinish();
    }
}
