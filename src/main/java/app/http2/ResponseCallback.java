/*
 * Base callback for a request: parseResponse turns the raw Retrofit response into T, and
 * subclasses supply the success and failure handlers; progress is a no-op by default.
 */
package app.http2;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class ResponseCallback<T> {

	public void progress(float speed, long total) {
	}

	public abstract T parseResponse(Response<ResponseBody> rsp);

	public abstract void onSuccess(T rspData);

	public abstract void onFail(int failKind, String errMsg, Throwable t);

}
