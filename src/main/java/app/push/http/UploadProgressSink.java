/*
 * Counts the request body's bytes as they pass to the wrapped sink. After each write, it posts the
 * running count and the total to the body's handler.
 */
package app.push.http;

import stream.Buffer;
import stream.ForwardingSink;
import stream.Sink;

import java.io.IOException;

public class UploadProgressSink extends ForwardingSink
{
	public final ProgressRequestBody requestBody;
	public long bytesWritten = 0;
	public long totalBytes = 0;

	public UploadProgressSink(final ProgressRequestBody requestBody, final Sink delegate)
	{
		super(delegate);
		this.requestBody = requestBody;
	}

	@Override
	public void write(Buffer source, long byteCount) throws IOException
	{
		delegate.write(source, byteCount);

		// A total of 0 counts as not yet known, so f() is queried again on every write while it
		// keeps returning 0.
		if(totalBytes == 0)
		{
			totalBytes = this.requestBody.f();
		}

		bytesWritten += byteCount;
		if(requestBody.progressHandler != null)
		{
			requestBody.progressHandler.obtainMessage(1, new com.meizu.cloud.pushsdk.b.f.a_2(bytesWritten, totalBytes)).sendToTarget();
		}
	}
}
