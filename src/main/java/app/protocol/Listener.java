/*
 * Empty marker interface; it declares no methods for implementers.
 */
package app.protocol;

public interface Listener {
}
