/*
 * Plain holder for an HTTP result; toString builds a one-line summary of the code, then body and
 * message, through the string helpers.
 */
package app.http;

import app.util.AppHelper;
import app.util.StringHelper;
import app.util.TextHelper;

public class HttpResponse {
    public String body;
    public int code;
    public String message;

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilderOf("HttpResponse{code=");
        sb.append(this.code);
        sb.append(", body='");
        AppHelper.appendStringCharString(sb, this.body, '\'', ", message='");
        return TextHelper.appendChars(sb, this.message, '\'', '}');
    }
}
