/*
 * Base RxJava Observer for API calls: onSubscribe opens a loading dialog, onNext screens
 * ResponseResult items for token errors before calling onSuccess, and onError turns HTTP and
 * network failures into a dialog or toast before calling onFailure. onComplete and onError both
 * close the dialog, so it stays open until the stream ends. Subclasses implement only onSuccess
 * and onFailure.
 */
package com.fenvetix.shoudanmax.request;

import android.content.Context;

import app.dorledex.bridge.SessionBridge;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import mvp.BasePresenter2;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    public Context context;
    public boolean showLoading;
    public boolean showToast;
    /**
     * Created in the constructor for every observer, but shown and dismissed only when showLoading
     * is true.
     */
    public DialogController loadingDialog;

    public BaseObserver(Context context, boolean showLoading, boolean showToast) {
        this.context = context;
        this.showLoading = showLoading;
        this.showToast = showToast;
        loadingDialog = new DialogController();
        if (context != null && context instanceof AppBaseActivity) {
            AppBaseActivity activity = (AppBaseActivity) context;
            BasePresenter2 presenter2 = (BasePresenter2) activity.getPresenter();
        }
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (showLoading && loadingDialog != null) {
            loadingDialog.show(context);
        }
    }

    @Override
    public void onNext(T e) {
        // Items that are not a ResponseResult are dropped without reaching onSuccess.
        if (e instanceof ResponseResult) {
            ResponseResult result = (ResponseResult) e;
            // Both token codes show the same dialog and stop there; every other retCode goes to
            // onSuccess, including codes other than SUCCESS_CODE, so subclasses must check
            // isSuccess() themselves.
            if (ResponseResult.TOKEN_ERROR.equals(result.retCode)) {
                //token校验失败
                SessionBridge.getInstance();
                SessionBridge.showConfirmDialog(context, context.getString(R.string.token_error_message));
            } else if (ResponseResult.REFRESH_TOKEN_ERROR.equals(result.retCode)) {
                //refresh token失败
                SessionBridge.getInstance();
                SessionBridge.showConfirmDialog(context, context.getString(R.string.token_error_message));
            } else {
                onSuccess(e);
            }
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // An HTTP status passes on its own code; the listed network exceptions map to -1, which
        // falls to the last branch of handleHttpError and toasts network_error when showToast is
        // set. Any other exception shows nothing here, yet onFailure still runs in every case.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            handleHttpError(code);
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof SSLHandshakeException
                || e instanceof SocketException
                || e instanceof UnknownHostException) {
            String message = e.getMessage();
            handleHttpError(-1);
        }
        onFailure(e);
    }

    /**
     * 5xx and 401/403 always open a confirm dialog whatever showToast says; every other code only
     * toasts, and only when showToast is true. For example 503 gives the server error dialog, 400
     * the bad-request toast, 9999 unknown_error, and 404, -1 or any unlisted code network_error.
     */
    public final void handleHttpError(int code) {
        if (code >= 500 && code < 600) {
            //server error
            SessionBridge.getInstance();
            SessionBridge.showConfirmDialog(context, context.getString(R.string.server_error_message));
        } else if (code == 400) {
            if (showToast) {
                ToastUtil.toast(this.context, R.string.bad_request_call_service);
            }
        } else if (code == 401 || code == 403) {
            SessionBridge.getInstance();
            SessionBridge.showConfirmDialog(context, context.getString(R.string.token_error_message));
        } else if (code == 404 || code == 1000 || code == 1006) {
            if (showToast) {
                ToastUtil.toast(this.context, R.string.network_error);
            }
        } else if (code == 9999) {
            if (showToast) {
                ToastUtil.toast(this.context, R.string.unknown_error);
            }
        } else if (code == 1002 || code == 1003) {
            if (showToast) {
                ToastUtil.toast(this.context, R.string.network_error);
            }
        } else {
            if (showToast) {
                ToastUtil.toast(this.context, R.string.network_error);
            }
        }
    }

    /**
     * 服务器请求数据成功处理
     */
    public abstract void onSuccess(T response);

    /**
     * 接口请求数据失败处理
     */
    public abstract void onFailure(Throwable e);

    /**
     * 隐藏加载对话框
     */
    public final void dismissLoading() {
        // Acts only when showLoading is set, and any exception is swallowed so a failing dialog
        // cannot stop onError from reaching onFailure.
        try {
            if (showLoading && loadingDialog != null) {
                loadingDialog.dismissDelayed();
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
