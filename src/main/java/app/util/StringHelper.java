/*
 * String helpers shared with AppHelper, whose newBuilderOf delegates here; appending methods
 * return the builder's whole content.
 */
package app.util;

public final class StringHelper {

    /**
     * Appends Class.toString, so the text begins with class or interface, unlike the getName form
     * in AppHelper.
     */
    public static String appendObjectClass(final Object obj, final StringBuilder sb) {
        sb.append(obj.getClass());
        return sb.toString();
    }

    public static String concatWithInt(final String s1, final int e, final String s2) {
        return s1 + e + s2;
    }

    public static String appendTwoStrings(final StringBuilder sb, final String s1, final String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static StringBuilder newBuilderOf(final String s) {
        return new StringBuilder().append(s);
    }

}
