/*
 * Loading-state callbacks for an HttpRequest: start, finish, success, and error carrying its
 * BaseException.
 */
package com.fenvetix.core.http;

import com.fenvetix.library.exception.BaseException;

/**
 * 请求状态的监听（用于 loading 状态）
 */
public interface RequestListener {
    void onRequestStart(HttpRequest request);

    void onRequestFinish(HttpRequest request);

    void onRequestSuccess(HttpRequest request);

    void onRequestError(HttpRequest request, BaseException e);
}
