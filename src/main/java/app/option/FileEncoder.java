/*
 * Writes a value of type T to a file under the given Options and returns whether encoding
 * succeeded.
 */
package app.option;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
