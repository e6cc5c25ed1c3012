/*
 * Builds a GET call. getRequest creates the ApiRequest interface from ApiClient's Retrofit
 * instance. createCall passes the inherited context string and menuItemCache map to
 * ApiRequest.get.
 */
package request.body;

import app.api.ApiRequest;
import app.menu.BaseMenuWrapper;
import app.network.ApiClient;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;

public class FormRequest extends BaseMenuWrapper {

    public FormRequest(String str, Map<String, String> map, Map<String, String> map2) {
        super(str, map, map2);
    }

    @Override
    public ApiRequest getRequest() {
        // Throws NullPointerException when ApiClient.service is null, even though the interface is
        // created from ApiClient.retrofit.
        Objects.requireNonNull(ApiClient.service);
        return ApiClient.retrofit.create(ApiRequest.class);
    }

    @Override
    public Call<ResponseBody> createCall(ApiRequest apiRequest) {
        // A null ApiRequest gives a null call rather than an exception.
        if (apiRequest == null) {
            return null;
        }
        // A null map is replaced by an empty one and kept, so get never receives null.
        if ((Map) this.menuItemCache == null) {
            this.menuItemCache = new HashMap();
        }
        return apiRequest.get((String) this.context, (Map) this.menuItemCache);
    }
}
