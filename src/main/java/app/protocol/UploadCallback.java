/*
 * Receives one grouped batch of hq items together with two strings.
 */
package app.protocol;

import com.xiaomi.push.hq;

import java.util.List;

public interface UploadCallback {
    void upload(List<hq> data, String type, String tm);
}
