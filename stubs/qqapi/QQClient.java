// Stand-in for the QQ open SDK's client (Tencent instance, renamed qqapi.QQClient): app id and its token.
package qqapi;

import android.content.Context;
import android.text.TextUtils;

public class QQClient {
    public static QQClient instance;
    public final Auth auth;

    public QQClient(String appId, Context context) {
        auth = new Auth(new Token(appId));
    }

    /** The SDK takes an app id as configured when one is given. */
    public static boolean isConfigured(Context context, String appId) {
        return !TextUtils.isEmpty(appId);
    }

    public void release() {
    }

    public static class Auth {
        public final Token token;

        public Auth(Token token) {
            this.token = token;
        }
    }

    public static class Token {
        public final String appId;

        public Token(String appId) {
            this.appId = appId;
        }
    }
}
