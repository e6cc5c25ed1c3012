// Stand-in for LeanCloud's cn.leancloud.callback.AVCallback: result callback of an async LeanCloud call.
package cn.leancloud.callback;

import cn.leancloud.AVException;

public abstract class AVCallback<T> {
    public void done(T result, AVException e) {
        internalDone0(result, e);
    }

    public abstract void internalDone0(T result, AVException e);
}
