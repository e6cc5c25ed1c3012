package util;

/**
 * text.PathJoiner under this package's name.
 */
public class PathJoiner extends text.PathJoiner {
}
