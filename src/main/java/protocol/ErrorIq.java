package protocol;

/**
 * The error reply to an iq request that had no child element.
 */
public class ErrorIq extends com.xiaomi.push.b_2 {
}
