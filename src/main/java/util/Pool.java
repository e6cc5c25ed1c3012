package util;

/**
 * A bounded pool of objects: push keeps one (false when full), pop takes the last kept one (null
 * when empty).
 */
public interface Pool {
    boolean push(Object object);

    Object pop();
}
