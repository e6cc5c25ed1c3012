package client;

import app.http2.ResponseCallback;
import app.menu.BaseMenuWrapper;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one wrapped request (path, headers, body) and hands the parsed answer to a callback.
 */
public class HttpClient {
    public final BaseMenuWrapper request;

    public HttpClient(BaseMenuWrapper request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final ResponseCallback<T> callback) {
        Call<ResponseBody> call = request.createCall(request.getRequest());
        if (call == null) {
            callback.onFail(-1, "request is null", new IllegalStateException("request is null"));
            return;
        }
        // The answer is handed over on the main thread, as Retrofit does on a device (callers
        // show dialogs and start screens from it).
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                main.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(callback.parseResponse(response));
                    } else {
                        callback.onFail(response.code(), response.message(), new retrofit2.HttpException(response));
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                main.post(() -> callback.onFail(t instanceof IOException ? -2 : -1, String.valueOf(t.getMessage()), t));
            }
        });
    }
}
