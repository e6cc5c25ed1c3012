// Stand-in for the QQ open SDK's error (UiError, renamed qqapi.ShareError).
package qqapi;

public class ShareError {
    public final int errorCode;
    public final String errorMessage;
    public final String detail;

    public ShareError(int errorCode, String errorMessage, String detail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.detail = detail;
    }
}
