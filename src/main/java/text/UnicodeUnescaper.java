/*
 * Turns backslash-u escapes back into characters, but only for code points in the CJK ideograph,
 * CJK symbol, general punctuation and halfwidth/fullwidth blocks. Other escapes, including
 * malformed ones, are written back with their prefix. The input is split on the literal escape
 * prefix. Each piece after the first is checked for a four-digit hex head, and the result is
 * rebuilt in a StringBuffer.
 */
package text;

/**
 * 将字符串中中日韩文字及标点的 Unicode 转义还原为字符
 */
public class UnicodeUnescaper {
    /**
     * input must be non-null, since split is called on it directly.
     */
    public static String decodeUnicodeEscapes(String input) {

        StringBuffer res = new StringBuffer();
        // The split drops every backslash-u, so pieces after the first that are not decoded get
        // their escape prefix back.
        String[] strings = input.split("\\\\u");

        for (int i = 0; i < strings.length; i++) {
            try {
                // Piece 0 is the text before the first escape and is copied unchanged. A later
                // piece shorter than four characters cannot hold a code, so it only gets its
                // prefix back.
                if (i > 0 && strings[i].length() >= 4) {
                    String hex = strings[i].substring(0, 4);

                    try {
                        char cnChar = (char) Integer.parseInt(hex, 16);
                        Character.UnicodeBlock block = Character.UnicodeBlock.of(cnChar);
                        boolean isCJK = block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;

                        if (isCJK) {
                            res.append(cnChar);
                            res.append(strings[i].substring(4));
                        } else {
                            res.append("\\u").append(strings[i]);
                        }

                    } catch (NumberFormatException ex) {
                        // A non-hex head such as "zzzz" lands here, and the piece is restored with
                        // its prefix.
                        res.append("\\u").append(strings[i]);
                    }
                } else {
                    res.append(i > 0 ? "\\u" : "").append(strings[i]);
                }
            } catch (NumberFormatException ex) {
                res.append(strings[i]);
            }
        }

        return res.toString();
    }
}
