package callback;

/**
 * 等待中的回调（SdkUtils.pendingCallback 的类型）
 */
public interface PendingCallback {
}
