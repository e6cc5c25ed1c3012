package text;

/**
 * Joins two parts of a path or URL as they are: join("v1.0/", "trade") is "v1.0/trade".
 */
public class PathJoiner {

    public static String join(String first, String second) {
        return new StringBuilder().append(first).append(second).toString();
    }
}
