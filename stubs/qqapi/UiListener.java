// Stand-in for the QQ open SDK's UI listener (IUiListener, renamed qqapi.UiListener).
package qqapi;

public interface UiListener {
    void onComplete(Object response);

    void onError(ShareError error);

    void onCancel();
}
