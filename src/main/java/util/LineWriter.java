/*
 * Buffers characters up to each newline and then discards the line; flush and close discard any
 * partial line, and the name argument is ignored.
 */
package util;

import java.io.Writer;

@Deprecated
public class LineWriter extends Writer {
	public StringBuilder buffer = new StringBuilder(128);

	public LineWriter(String name) {
	}

	@Override
	public void close() {
		flushBuffer();
	}

	@Override
	public void flush() {
		flushBuffer();
	}

	public final void flushBuffer() {
		if (buffer.length() > 0) {
			// The completed line is not written anywhere, only cleared.
			buffer.toString();
			buffer.delete(0, buffer.length());
		}
	}

	@Override
	public void write(char[] data, int offset, int length) {
		// The newline itself is never appended to the buffer.
		for (int i = 0; i < length; i++) {
			char current = data[offset + i];
			if (current == '\n')
				flushBuffer();
			else
				buffer.append(current);
		}
	}
}
