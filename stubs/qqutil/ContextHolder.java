// Stand-in for the QQ open SDK's global context holder (renamed qqutil.ContextHolder).
package qqutil;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
