package callback;

/**
 * 安全键盘的显示状态回调（CEditTextView.setKeyBoardStateCallBack 的参数类型）
 */
public interface KeyBoardStateCallback {
}
