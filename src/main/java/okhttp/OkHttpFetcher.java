/*
 * Fetches image bytes for Glide over an HTTP call: loadData builds a request from the image URL
 * and its headers and enqueues it with this object as callback, and onResponse or onFailure then
 * reports to Glide's callback. The response body and stream stay in fields so cleanup can close
 * them after Glide has read the data, and cancel stops the call in flight.
 */
package okhttp;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import http.HttpCall;
import http.HttpCallback;
import http.HttpRequest2;
import http.HttpResponse;
import http.HttpResponseBody;
import http.RealHttpCall;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import model.ImageUrl;

import stream.SizedInputStream;

public class OkHttpFetcher implements DataFetcher<InputStream>, HttpCallback {
	public final HttpCall.Factory callFactory;
	public final ImageUrl url;
	public InputStream stream;
	public HttpResponseBody responseBody;
	public DataFetcher.DataCallback<? super InputStream> callback;
	public volatile HttpCall call;

	public OkHttpFetcher(HttpCall.Factory callFactory, ImageUrl url) {
		this.callFactory = callFactory;
		this.url = url;
	}
	
	@Override
	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}
	
	@Override
	public void cleanup() {
		try {
			if (this.stream != null) {
				this.stream.close();
			}
		} catch (IOException exception) {
			// Ignored
		}

		if (this.responseBody != null) {
			this.responseBody.close();
		}
		this.callback = null;
	}
	
	@Override
	public void cancel() {
		// Reads the volatile field once, so the null check and the cancel act on the same call.
		HttpCall temp = this.call;
		if (temp != null) {
			((RealHttpCall) temp).cancel();
		}
	}

	@Override
	public DataSource getDataSource() {
		return DataSource.REMOTE;
	}

	@Override
	public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
		final HttpRequest2.HttpRequestBuilder requestBuilder = new HttpRequest2.HttpRequestBuilder();
		requestBuilder.url(this.url.toStringUrl());
		for (Map.Entry<String, String> headerEntry :
				this.url.headers.getHeaders().entrySet()) {

			String key = headerEntry.getKey();
			requestBuilder.headers.add(key, headerEntry.getValue());
		}

		final HttpRequest2 request = requestBuilder.build();
		// Stored before enqueueing, because the response callbacks may run on another thread as
		// soon as the call starts.
		this.callback = callback;
		this.call = this.callFactory.newCall(request);
		FirebasePerfOkHttpClient.enqueue(this.call, this);
	}

	@Override
	public void onFailure(HttpCall call, IOException exception) {
		Log.isLoggable("OkHttpFetcher", Log.DEBUG);

		this.callback.onLoadFailed(exception);
	}

	@Override
	public void onResponse(HttpCall call, HttpResponse response) {
		// Kept before the status check, so cleanup closes the body on error responses too.
		this.responseBody = response.body;
		if (!response.isSuccessful()) {
			this.callback.onLoadFailed(new HttpException(response.message, response.code));
			return;
		}

		HttpResponseBody body = this.responseBody;
		Objects.requireNonNull(body, "Argument must not be null");
		long contentLength = body.contentLength();
		InputStream inputStream = this.responseBody.byteStream();
		// Wraps the body stream with the declared content length; stored so cleanup can close it.
		this.stream = new SizedInputStream(inputStream, contentLength);
		this.callback.onDataReady(this.stream);
	}
}
