/*
 * One method only, so a lambda can implement it.
 */
package callback;

/**
 * 安全输入框失去焦点时回调
 */
public interface FocusLoseCallback {
    void onFocusLost();
}
