/*
 * Builds a POST call with a raw text body. createCall wraps content in an OkHttp RequestBody of
 * the chosen media type and sends it through postBody, with the inherited context string and
 * menuItemCache map.
 */
package request.body;

import android.text.TextUtils;

import app.api.ApiRequest;
import app.menu.BaseMenuWrapper;
import app.network.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;

public class JsonRequest extends BaseMenuWrapper {

    public String content;
    public MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Null means the JSON UTF-8 type is used; createCall writes that default back here the first
     * time.
     */
    public MediaType mediaType = null;

    /**
     * The path, the two maps, the media type and the body text are stored here. The body type comes from the
     * mediaType field.
     */
    public JsonRequest(String str, Map<String, String> map, Map<String, String> map2, MediaType mediaType, String str2) {
        super(str, map, map2);
        this.mediaType = mediaType;
        this.content = str2;
    }

    @Override
    public ApiRequest getRequest() {
        Objects.requireNonNull(ApiClient.service);
        return ApiClient.retrofit.create(ApiRequest.class);
    }

    @Override
    public Call<ResponseBody> createCall(ApiRequest apiRequest) {
        if (apiRequest == null) {
            // This check comes before the content check, so a null ApiRequest returns null even
            // when content is empty.
            return null;
        }
        if (this.mediaType == null) {
            this.mediaType = this.jsonMediaType;
        }
        String str = this.content;
        // A null or empty body is rejected with IllegalArgumentException before any call is built.
        if (str == null || TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("content is null");
        }
        if ((Map) this.menuItemCache == null) {
            this.menuItemCache = new HashMap();
        }
        return apiRequest.postBody((String) this.context, RequestBody.create(this.mediaType, this.content), (Map) this.menuItemCache);
    }
}
