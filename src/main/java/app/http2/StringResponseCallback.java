/*
 * Turns a raw Retrofit response into an HttpResponse holding the status code, message and body
 * text, leaving onSuccess and onFail to subclasses.
 */
package app.http2;

import okhttp3.ResponseBody;

import app.http.HttpResponse;

import java.io.IOException;

import retrofit2.Response;

public abstract class StringResponseCallback extends ResponseCallback<HttpResponse> {

	@Override
	public HttpResponse parseResponse(Response<ResponseBody> rsp) {
		HttpResponse response = getResponse(rsp);
		return response;
	}

	private HttpResponse getResponse(Response<ResponseBody> response) {
		// A null response gives a null result, which handlers must expect.
		if (response == null) {
			return null;
		}

		HttpResponse strHttpResponse = new HttpResponse();
		int code = response.code();
		strHttpResponse.code = code;
		strHttpResponse.message = response.message();

		ResponseBody body = response.body();
		if (body != null) {
			try {
				// string() reads the whole body into memory and consumes it, so the body cannot be
				// read again.
				strHttpResponse.body = body.string();
				return strHttpResponse;
			} catch (IOException e) {
				e.printStackTrace();
				// An unreadable body is handed on empty, so the caller's parse fails into its error branch.
				strHttpResponse.body = "";
			}
		}
		return strHttpResponse;
	}

}
