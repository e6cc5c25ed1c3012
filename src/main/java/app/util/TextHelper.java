/*
 * Stateless static helpers for text building, protobuf size calculation, view updates, EMV tag
 * lists, request execution and logging. Builder methods write into caller-owned buffers and, where
 * they return a string, return the whole buffer. computeStringSize picks its size function from
 * the raw element type, the same way AppHelper.writeRawString picks its write call.
 */
package app.util;

import android.widget.EditText;
import android.widget.TextView;

import cn.leancloud.Messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.LazyStringList;
import com.huawei.hms.support.log.HMSLog;
import com.newland.lakala.mtype.module.common.emv.EmvTagValueType;
import com.newland.lakala.mtypex.module.common.emv.EmvTag;

import app.progress.HttpRequest2;
import app.protocol.ImageResult;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1Sequence;
import org.xmlpull.v1.XmlPullParser;

public final class TextHelper {
    /**
     * Length is never negative, so the result lies in 0 to |divisor| - 1, and a divisor of 0
     * throws ArithmeticException; length 7 with divisor 3 appends 1.
     */
    public static void appendLengthMod(String str, int divisor, StringBuilder sb) {
        sb.append(str.length() % divisor);
    }

    /**
     * Prints the whole buffer, earlier content included, and leaves str appended in sb.
     */
    public static void printBuilder(StringBuilder sb, String str, PrintStream out) {
        sb.append(str);
        out.println(sb.toString());
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The pattern is compiled on every call, and matches needs the whole input to match, so a+
     * rejects aab.
     */
    public static boolean regexMatches(String pattern, String input) {
        return Pattern.compile(pattern).matcher(input).matches();
    }

    /**
     * Shifts value by origin, scales it, then offsets it: (5, 1, 2, 3) gives (4 * 2) + 3 = 11.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Returns fieldNumber plus the payload size without a tag; a string counts as its length
     * prefix plus its UTF-8 bytes, so "abc" is 1 + 3 = 4 and fieldNumber 2 gives 6. fieldNumber is
     * added as a plain number, not turned into a tag size.
     */
    public static int computeStringSize(LazyStringList list, int index, int fieldNumber) {
        Object raw = list.getRaw(index);
        int size = raw instanceof String ? CodedOutputStream.computeStringSizeNoTag((String) raw)
                : CodedOutputStream.computeBytesSizeNoTag((ByteString) raw);
        return fieldNumber + size;
    }

    /**
     * Indexes the message types of the Messages descriptor; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public static Object getMessageType(int index) {
        return Messages.getDescriptor().getMessageTypes().get(index);
    }

    /**
     * trim strips leading and trailing characters up to U+0020 and keeps inner spaces.
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String appendClassNameAndSuffix(Object obj, StringBuilder sb, String suffix) {
        sb.append(obj.getClass().getName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * Concatenation uses Class.toString, so the text reads class or interface followed by the
     * name.
     */
    public static String concatClass(String prefix, Class<?> clazz) {
        return prefix + clazz;
    }

    public static String concatObject(String prefix, Object obj) {
        return prefix + obj;
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Both chars are appended as characters, not as their numeric codes.
     */
    public static String appendChars(StringBuilder sb, String str, char c1, char c2) {
        sb.append(str);
        sb.append(c1);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Uses the formatter's own pattern and time zone at the moment of the call.
     */
    public static String formatNow(SimpleDateFormat sdf) {
        return sdf.format(new Date());
    }

    public static String appendSequenceSize(ASN1Sequence seq, StringBuilder sb) {
        sb.append(seq.size());
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuffer newStringBufferOf(String str) {
        return new StringBuffer().append(str);
    }

    public static StringBuilder newBuilderOfChar(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder newBuilderWithIntPart(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderOfFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Setting the lookup failure as the cause keeps its stack trace in the new error, which is
     * returned, not thrown.
     */
    public static Throwable toNoClassDefError(ClassNotFoundException e) {
        NoClassDefFoundError error = new NoClassDefFoundError();
        error.initCause(e);
        return error;
    }

    /**
     * Returns a mutable HashMap, so entries can still be added, unlike Collections.singletonMap.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Wraps the builder in a new HttpRequest2 and returns whatever its execute call gives.
     */
    public static ImageResult executeRequest(HttpRequest2.Builder request) {
        return new HttpRequest2<>(request).execute();
    }

    public static void addEmvTagEntry(int tagId, String value, int length, EmvTagValueType type, List list) {
        list.add(new EmvTag(tagId, value, length, type));
    }

    /**
     * Sets text, tag and visibility in that order on the same view; visibility takes View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public static void setTextAndTag(TextView view, String text, String tag, int visibility) {
        view.setText(text);
        view.setTag(tag);
        view.setVisibility(visibility);
    }

    /**
     * Logs suffix followed by the decimal value under tag, so count= and 3 log count=3.
     */
    public static void logInfo(String suffix, int value, String tag) {
        HMSLog.i(tag, suffix + value);
    }
}
