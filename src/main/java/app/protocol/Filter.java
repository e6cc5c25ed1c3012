/*
 * Predicate that decides whether a given ClientInfo is accepted.
 */
package app.protocol;

public interface Filter {
    boolean accept(ClientInfo networkClient);
}
