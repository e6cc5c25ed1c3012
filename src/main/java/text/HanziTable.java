package text;

/**
 * Weight table of the CJK characters U+4E00+7000 .. U+4E00+13999 (one flag bit per character in
 * highBits, the low byte of its weight in lowBytes). The table's data is not in this repository,
 * so every weight reads as 0.
 */
public class HanziTable {

    public static final byte[] highBits = new byte[7000 / 8];

    public static final byte[] lowBytes = new byte[7000];
}
