package listener;

/**
 * 一次请求的结果：是否成功和提示信息。调用方收到 onResult；实现 onResult 或 onLoaded 其一即可
 */
public interface ResultCallback {
    default void onResult(boolean isSuccess, String msg) {
        onLoaded(isSuccess, msg);
    }

    default void onLoaded(boolean isSuccess, String msg) {
    }
}
