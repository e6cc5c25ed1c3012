package app.http2;

import ca.b0;

import app.http.HttpResponse;

import java.io.IOException;

import retrofit2.Response;

public abstract class StringResponseCallback extends ResponseCallback<HttpResponse> {

	@Override
	public HttpResponse parseResponse(Response<b0> rsp) {
		HttpResponse response = getResponse(rsp);
		return response;
	}

	private HttpResponse getResponse(Response<b0> response) {
		if (response == null) {
			return null;
		}

		HttpResponse strHttpResponse = new HttpResponse();
		int code = response.code();
		strHttpResponse.code = code;
		strHttpResponse.message = response.message();

		b0 body = response.body();
		if (body != null) {
			try {
				strHttpResponse.body = body.string();
				return strHttpResponse;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strHttpResponse;
	}

}
