// Stand-in for QQ open SDK helpers (renamed qqutil.SdkUtil): request codes and version compare.
package qqutil;

public class SdkUtil {
    /** Action of a QQ request code: 10103 share, 11101 login; null for others. */
    public static String actionForRequestCode(int requestCode) {
        if (requestCode == 10103) {
            return "action_share";
        }
        if (requestCode == 11101) {
            return "action_login";
        }
        return null;
    }

    /** Compares dotted versions number by number: negative, 0 or positive. */
    public static int compareVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
