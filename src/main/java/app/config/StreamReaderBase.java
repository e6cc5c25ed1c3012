/*
 * Base type holding an input stream field; its constructor takes a context but keeps nothing from
 * it.
 */
package app.config;

import android.content.Context;

import java.io.InputStream;

public abstract class StreamReaderBase {

    public StreamReaderBase(Context context) {
    }
    public InputStream stream;
}
