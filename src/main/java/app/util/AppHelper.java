/*
 * Static helpers with no shared state: a merchant gate that either lets a listener continue or
 * first queries merchant info, small arithmetic and string-building shortcuts, protobuf
 * lazy-string writing, request and map builders, Rx composition and logging calls. Most
 * append-style methods change the caller's builder and return its whole content, so the caller
 * owns the buffer and sees every earlier append in the result. applySchedulers delegates to
 * composeWithTransformer, and newBuilderOf delegates to StringHelper.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.AVLogger;

import com.alibaba.fastjson.asm.MethodWriter;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.LazyStringList;
import com.huawei.hms.support.log.HMSLog;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.newland.mtype.module.common.emv.EmvTagValueType;

import app.callback.MerchantInfoRequestCallback;
import app.progress.HttpRequest2;
import merchant.MerchantInfoManager;
import params.ParamUtils;
import rx.BusinessFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.json.JSONObject;

import io.reactivex.Observable;

import listener.ResultListener;

public final class AppHelper {

    /**
     * Does nothing when context or listener is null, so the listener is never called in that case.
     * With checkStatus false it continues at once; otherwise it reads the cached merchant status,
     * and only status 0 starts a query. The query's callback receives the listener, so
     * continuation then rests with that callback.
     */
    public static void runMerchantCheck(final Context context, final boolean checkStatus,
            final ResultListener listener) {
        if (context != null && listener != null) {
            if (!checkStatus) {
                listener.onContinue();
                return;
            }
            // Merchants with status 0 have their info queried first
            if (DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus() == 0) {
                MerchantInfoManager.getInstance().query(
                        new MerchantInfoRequestCallback(context, true, false, listener));
            } else {
                // Any nonzero status, negative ones included, continues without a query.
                listener.onContinue();
            }
        }
    }

    /**
     * A relative path is resolved against the process working directory, as java.io.File does; a
     * null path throws NullPointerException from the File constructor.
     */
    public static boolean fileExists(final String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Int arithmetic wraps on overflow; for example (2, 3, 4, 5) gives (6 + 4) * 5 = 50.
     */
    public static int multiplyAdd(final int a, final int b, final int c, final int d) {
        return (a * b + c) * d;
    }

    /**
     * Throwable.toString gives the class name, plus ": " and the message when one is set; the
     * whole builder content is returned, not only the appended part.
     */
    public static String appendException(final Exception e, final StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }

    /**
     * Evaluated left to right: (1, 2, 3, 4) gives 3 - 3 - 4 = -4.
     */
    public static int addSubtract(final int a, final int b, final int c, final int d) {
        return a + b - c - d;
    }

    /**
     * Reading the raw element lets a String be written as a string field and anything else be cast
     * to ByteString and written as bytes, with no conversion between the two. An element of any
     * other type throws ClassCastException. The return value is only a + b and does not depend on
     * what was written.
     */
    public static int writeRawString(final LazyStringList segment, final int index,
            final CodedOutputStream output, final int fieldNumber, final int a,
            final int b) throws IOException {
        Object raw = segment.getRaw(index);
        if (raw instanceof String) {
            output.writeString(fieldNumber, (String) raw);
        } else {
            output.writeBytes(fieldNumber, (ByteString) raw);
        }
        return a + b;
    }

    /**
     * The request is only built here; running it is left to the caller, for example through
     * TextHelper.executeRequest.
     */
    public static HttpRequest2.Builder newRequestWithParams(final String url, final LinkedHashMap params) {
        final HttpRequest2.Builder request = new HttpRequest2.Builder<>(url);
        request.addParams(params);
        return request;
    }

    /**
     * Looks up by position in the message types of descriptor.proto's file descriptor; an index
     * outside the list throws IndexOutOfBoundsException.
     */
    public static Object getMessageType(final int index) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    /**
     * Integer.toHexString treats the value as unsigned, so 255 appends ff and -1 appends ffffffff.
     */
    public static String appendHex(final int hash, final StringBuilder sb) {
        sb.append(Integer.toHexString(hash));
        return sb.toString();
    }

    /**
     * String concatenation shows a null adapter or layout manager as null instead of throwing.
     */
    public static String appendViewLabel(final RecyclerView s, final StringBuilder sb) {
        sb.append(" " + s + ", adapter:" + s.getAdapter() + ", layout:" + s.getLayoutManager() + ", context:" + s.getContext());
        return sb.toString();
    }

    public static String appendClassName(final Class clz, final StringBuilder sb) {
        sb.append(clz.getName());
        return sb.toString();
    }

    /**
     * A null message is appended as the text null.
     */
    public static String appendMessage(final Exception e, final StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    /**
     * getName gives the binary name, so an inner class appears as Outer$Inner; a null obj throws
     * NullPointerException.
     */
    public static String appendObjectClass(final Object obj, final StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    /**
     * String conversion turns a null argument into the text null here and in the concat helpers
     * below.
     */
    public static String concatInt(final String s, final int e) {
        return s + e;
    }

    public static String concatUri(final String s, final Uri e) {
        return s + e;
    }

    public static String concatFragment(final String s, final Fragment f, final String suffix) {
        return s + f + suffix;
    }

    /**
     * Produces the same text as s1 + s2; a null argument is appended as null.
     */
    public static String concatStrings(final String s1, final String s2) {
        return new StringBuffer().append(s1).append(s2).toString();
    }

    public static String concatFive(final String s1, final String s2, final String s3,
            final String s4, final String s5) {
        return s1 + s2 + s3 + s4 + s5;
    }

    public static String concatJson(final String s, final JSONObject e) {
        return s + e;
    }

    public static String appendTwo(final StringBuffer sb, final String left, final String right) {
        sb.append(left);
        sb.append(right);
        return sb.toString();
    }

    public static String appendTagNumber(final ASN1TaggedObject obj, final StringBuilder sb) {
        sb.append(obj.getTagNo());
        return sb.toString();
    }

    /**
     * Emits one method-call instruction into the writer, then returns a fresh empty builder that
     * has no link to the call.
     */
    public static StringBuilder visitMethodAndNewBuilder(final MethodWriter methodVisitor,
            final int opcode, final String owner, final String name, final String desc) {
        methodVisitor.visitMethodInsn(opcode, owner, name, desc);
        return new StringBuilder();
    }

    public static StringBuilder newBuilderOf(final String s) {
        return StringHelper.newBuilderOf(s);
    }

    public static StringBuilder newBuilderWith(final String s1, final String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    /**
     * When k1 equals k2 the second put replaces v1, so the map holds one entry mapped to v2.
     */
    public static HashMap mapOfPairs(final String k1, final String v1, final String k2,
            final String v2) {
        final HashMap map = new HashMap();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /**
     * compose applies a new BusinessFactory as the transformer on each call and returns the
     * resulting observable, not the input.
     */
    public static Observable composeWithTransformer(final Observable observable) {
        return observable.compose(new BusinessFactory());
    }

    /**
     * Gives the same result as composeWithTransformer, which it calls directly.
     */
    public static Observable applySchedulers(final Observable observable) {
        return composeWithTransformer(observable);
    }

    public static void addEmvTag(final int tagId, final String value, final int length,
            final EmvTagValueType type, final List list) {
        list.add(new com.newland.mtypex.module.common.emv.EmvTag(tagId, value, length, type));
    }

    /**
     * The message stays appended in sb after logging, so reusing sb carries it forward.
     */
    public static void logWarning(final Exception e, final StringBuilder sb, final AVLogger logger) {
        sb.append(e.getMessage());
        logger.w(sb.toString());
    }

    public static void logError(final Exception e, final StringBuilder sb, final String tag) {
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    /**
     * The separator is appended as a character, not as its numeric code.
     */
    public static void appendStringCharString(final StringBuilder sb, final String left,
            final char separator, final String right) {
        sb.append(left);
        sb.append(separator);
        sb.append(right);
    }

    /**
     * Stores the value that ParamUtils.extract takes from source under targetKey in target, then
     * logs message followed by the string form of logged, which need not be the same map as
     * target.
     */
    public static void putParamAndLog(final LinkedHashMap source, final String key,
            final LinkedHashMap target, final String targetKey, final String message,
            final LinkedHashMap logged, final String tag) {
        target.put(targetKey, ParamUtils.extract(source, key));
        DebugLogger.i(tag, message + logged);
    }

}
