package app.push.http;

import com.meizu.cloud.pushsdk.http.g_2;
import com.meizu.cloud.pushsdk.http.k_2;

import progress.PushConnection;

import stream.BufferedSink;
import stream.RealBufferedSink;

import java.io.IOException;

public class ProgressRequestBody extends k_2
{
	public BufferedSink sink;
	public final k_2 delegate;
	public ProgressHandler progressHandler;
	// Held for the body's lifetime: the handler refers to it only weakly.
	public final PushConnection connection;

	public ProgressRequestBody(final k_2 delegate, final PushConnection mConnection)
	{
		this.delegate = delegate;
		this.connection = mConnection;
		progressHandler = new ProgressHandler(mConnection);
	}

	@Override
	public g_2 a()
	{
		return delegate.a();
	}

	@Override
	public void e(BufferedSink sink) throws IOException
	{
		// Each write wraps the sink it is given, so a repeated write goes to its own sink and counts
		// its progress from 0.
		this.sink = new RealBufferedSink(new UploadProgressSink(this, sink));
		delegate.e(this.sink);
		// Flushing pushes buffered bytes through UploadProgressSink, so the final progress message
		// is sent.
		this.sink.flush();
	}

	@Override
	public long f() throws IOException
	{
		return delegate.f();
	}
}
