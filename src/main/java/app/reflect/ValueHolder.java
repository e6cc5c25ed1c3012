/*
 * A mutable box for one value plus a separate hasValue flag, which start as null and false.
 */
package app.reflect;

public class ValueHolder<T> {
    public T value;
    public boolean hasValue;
}
