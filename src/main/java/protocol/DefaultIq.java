package protocol;

/**
 * An iq without a child element.
 */
public class DefaultIq extends com.xiaomi.push.b_2 {
}
