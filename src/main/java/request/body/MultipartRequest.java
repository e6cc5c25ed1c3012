/*
 * Builds a POST call that uploads files as multipart form data, or sends a plain form when there
 * are no files. With files, each subMenuCache entry becomes a text part, each existing file
 * becomes a file part under fileKey, and the parts go to postMultipart. Without files,
 * subMenuCache itself goes to postForm. Both paths use the inherited context string and
 * menuItemCache.
 */
package request.body;

import android.text.TextUtils;

import app.api.ApiRequest;
import app.menu.BaseMenuWrapper;
import app.network.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;

public class MultipartRequest extends BaseMenuWrapper {
    /**
     * A null or empty list selects the plain form path.
     */
    public List<File> files;
    /**
     * Name for each file part; a null or empty key given to the constructor becomes "file".
     */
    public String fileKey;
    public MediaType mediaType = null;
    /**
     * Content type for each file body when mediaType is null.
     */
    public static MediaType multipartMediaType = MediaType.parse("multipart/form-data");

    @Override
    public ApiRequest getRequest() {
        Objects.requireNonNull(ApiClient.service);
        return ApiClient.retrofit.create(ApiRequest.class);
    }

    public MultipartRequest(String str, Map<String, String> map, Map<String, String> map2, MediaType mediaType, List<File> list, String str2) {
        super(str, map, map2);
        this.files = list;
        this.fileKey = str2;
        this.mediaType = mediaType;
        if (TextUtils.isEmpty(str2)) {
            this.fileKey = "file";
        }
    }

    @Override
    public Call<ResponseBody> createCall(ApiRequest apiRequest) {
        if (apiRequest == null) {
            return null;
        }
        List<File> list = this.files;
        if (list != null && list.size() != 0) {
            if (this.mediaType == null) {
                this.mediaType = multipartMediaType;
            }
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if ((Map) this.subMenuCache != null) {
                for (String str : (Set<String>) ((Map) this.subMenuCache).keySet()) {
                    builder.addFormDataPart(str, (String) ((Map) this.subMenuCache).get(str));
                }
            }
            // Example: files [a.jpg, gone.png] where only a.jpg exists, fileKey "" and
            // subMenuCache {"id":"7"} give the parts id=7 and file=a.jpg.
            for (File file : this.files) {
                // Null or missing files are skipped. If no part at all was added, OkHttp's build()
                // throws IllegalStateException.
                if (file != null && file.exists()) {
                    builder.addFormDataPart(this.fileKey, file.getName(), RequestBody.create(this.mediaType, file));
                }
            }
            // Only the parts list is passed on, not the built body.
            List<MultipartBody.Part> parts = builder.build().parts();
            if ((Map) this.subMenuCache == null) {
                this.subMenuCache = new HashMap();
            }
            // Null maps become empty ones, so postMultipart and postForm never receive null maps.
            if ((Map) this.menuItemCache == null) {
                this.menuItemCache = new HashMap();
            }
            return apiRequest.postMultipart((String) this.context, parts, (Map) this.menuItemCache);
        }
        if ((Map) this.subMenuCache == null) {
            this.subMenuCache = new HashMap();
        }
        if ((Map) this.menuItemCache == null) {
            this.menuItemCache = new HashMap();
        }
        return apiRequest.postForm((String) this.context, (Map) this.subMenuCache, (Map) this.menuItemCache);
    }
}
