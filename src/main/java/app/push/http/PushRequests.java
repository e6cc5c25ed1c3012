/*
 * Turns an HttpRequest into a built i_2 request and runs it synchronously on a new e_2 client. The
 * client is stored in httpRequest.call before the call. Every entry point first sets the URL and
 * then calls buildHeaders. execute picks the method from httpRequest.method. executeToFile always
 * does a GET and writes the response to disk. executePostBody always sends POST with a
 * progress-reporting body. An IOException from building or sending is rethrown wrapped in a_2.
 */
package app.push.http;

import com.meizu.cloud.pushsdk.http.c_2;
import com.meizu.cloud.pushsdk.http.e_2;
import com.meizu.cloud.pushsdk.http.i_2;
import com.meizu.cloud.pushsdk.http.k_2;
import com.meizu.cloud.pushsdk.http.l_2;

import app.media.ImageUtils;
import request.HttpRequest;
import app.progress.ProgressReporter;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class PushRequests
{
	public static l_2 execute(HttpRequest httpRequest) throws com.meizu.cloud.pushsdk.b.b.a_2
	{
		try
		{
			final i_2.b_2 requestBuilder = new i_2.b_2();
			requestBuilder.b(httpRequest.getUrl());

			buildHeaders(requestBuilder, httpRequest);

			// Codes 0 to 5 map to GET, POST, PUT, DELETE, HEAD and PATCH; any other code matches
			// no case and leaves the method as the builder had it.
			switch(httpRequest.method)
			{
				case 0:
					requestBuilder.a();
					break;
				case 1:
					requestBuilder.c("POST", httpRequest.getBody());
					break;
				case 2:
					requestBuilder.c("PUT", httpRequest.getBody());
					break;
				case 3:
					requestBuilder.c("DELETE", httpRequest.getBody());
					break;
				case 4:
					// HEAD is sent with a null body, whatever getBody returns.
					requestBuilder.c("HEAD", null);
					break;
				case 5:
					requestBuilder.c("PATCH", httpRequest.getBody());
					break;
			}
			final i_2 okRequest = requestBuilder.d();

			final e_2 client = new e_2();
			// Assigned before the blocking call, so httpRequest.call refers to this client while
			// the request is in flight.
			httpRequest.call = client;

			final l_2 response = client.a(okRequest);
			return response;
		}
		catch(IOException e)
		{
			throw new com.meizu.cloud.pushsdk.b.b.a_2(e);
		}
	}

	/**
	 * The User-Agent added first is on the old header builder, which is then replaced wholesale,
	 * so it does not survive. It is re-added only when the custom headers lack one. For example,
	 * headers {User-Agent: X} with userAgent Y end with X.
	 */
	public static void buildHeaders(final i_2.b_2 requestBuilder, final HttpRequest httpRequest)
	{
		if(httpRequest.userAgent != null)
			requestBuilder.c.a("User-Agent", httpRequest.userAgent);

		// Request customization: add request headers
		final c_2.b_2 headerBuilder = new c_2.b_2();
		try
		{
			// If iteration or adding fails, the trace is printed and the headers added before the
			// failure are kept.
			for(Map.Entry<String, String> tmpMap : httpRequest.headers.entrySet())
				headerBuilder.a(tmpMap.getKey(), tmpMap.getValue());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		final c_2 requestHeaders = headerBuilder.b();

		final c_2.b_2 builder = new c_2.b_2();
		// Copies the built header array into a fresh builder so further headers can still be
		// appended after the replacement below.
		Collections.addAll(builder.a, requestHeaders.a_5);
		requestBuilder.c = builder;

		if(httpRequest.userAgent != null && !requestHeaders.e().contains("User-Agent"))
		{
			final String UA = httpRequest.userAgent;
			requestBuilder.c.a("User-Agent", UA);
		}
	}

	/**
	 * Downloads an URL resource and immediately stores it on disk on the path specified
	 */
	public static l_2 executeToFile(HttpRequest httpRequest) throws com.meizu.cloud.pushsdk.b.b.a_2
	{
		try
		{
			final i_2.b_2 requestBuilder = new i_2.b_2();
			requestBuilder.b(httpRequest.getUrl());

			buildHeaders(requestBuilder, httpRequest);

			// Always a GET, regardless of httpRequest.method.
			requestBuilder.a();
			final i_2 okRequest = requestBuilder.d();
			final e_2 client = new e_2();
			httpRequest.call = client;

			final l_2 response = client.a(okRequest);
			ImageUtils.saveToFile(response, httpRequest.directory, httpRequest.fileName);
			return response;
		}
		catch(IOException e)
		{
			try
			{
				// Remove the partially written file
				final File hostFile = new File(httpRequest.directory + File.separator + httpRequest.fileName);
				if(hostFile.exists())
				{
					hostFile.delete();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			throw new com.meizu.cloud.pushsdk.b.b.a_2(e);
		}
	}

	public static l_2 executePostBody(HttpRequest httpRequest) throws com.meizu.cloud.pushsdk.b.b.a_2
	{
		try
		{
			final i_2.b_2 requestBuilder = new i_2.b_2();
			requestBuilder.b(httpRequest.getUrl());

			buildHeaders(requestBuilder, httpRequest);

			final k_2 requestBody = httpRequest.getRequestBody();
			// The body is always sent as POST; each byte written is reported through a
			// ProgressReporter built on this same request.
			requestBuilder.c("POST", new ProgressRequestBody(requestBody, new ProgressReporter(httpRequest)));

			i_2 okRequest = requestBuilder.d();
			final e_2 client = new e_2();
			httpRequest.call = client;

			final l_2 response = client.a(okRequest);
			return response;
		}
		catch(IOException e)
		{
			throw new com.meizu.cloud.pushsdk.b.b.a_2(e);
		}
	}
}
