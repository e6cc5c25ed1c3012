/*
 * Declares four Retrofit calls that each take the full target URL through @Url plus
 * caller-supplied headers, and return the raw ResponseBody unparsed. They differ only in how the
 * request body is sent: none, raw body, multipart parts or form fields.
 */
package app.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Raw requests sent for weex pages: the path is the page's, the answer is the body as is.
 */
public interface ApiRequest {

    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Call<ResponseBody> postBody(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * Each part in the list is sent as its own multipart section.
     */
    @Multipart
    @POST
    Call<ResponseBody> postMultipart(@Url String url, @Part List<MultipartBody.Part> parts, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> fields, @HeaderMap Map<String, String> headers);
}
