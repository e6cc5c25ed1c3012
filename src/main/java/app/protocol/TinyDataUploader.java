/*
 * Normalizes a batch of hq items in place and uploads them grouped by their e field, with one
 * callback call per group. Items flagged a_8 get the channel name, a missing f gets a generated
 * id, and every item gets the current time through f(long). An empty list only logs at debug
 * level.
 */
package app.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.hq;

import logger.Logger2;

import support.IdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TinyDataUploader {
    public static void uploadItems(Context context, UploadCallback callback, List<hq> items) {
        HashMap itemsByAppId = null;
        if (items.size() != 0) {
            itemsByAppId = new HashMap();
            for (hq item : items) {
                if (item.a_8) {
                    item.a_6 = "push_sdk_channel";
                }

                if (TextUtils.isEmpty(item.f)) {
                    item.f = IdGenerator.generate();
                }

                item.f(System.currentTimeMillis());
                // An empty g files the item under the package name even if e was already set; an
                // item with g set but e empty takes g as its group key.
                if (TextUtils.isEmpty(item.g)) {
                    item.e = context.getPackageName();
                }

                if (TextUtils.isEmpty(item.e)) {
                    item.e = item.g;
                }

                ArrayList itemsForApp = (ArrayList) itemsByAppId.get(item.e);
                if (itemsForApp == null) {
                    itemsForApp = new ArrayList();
                    itemsByAppId.put(item.e, itemsForApp);
                }

                itemsForApp.add(item);
            }
        }

        if (itemsByAppId == null || itemsByAppId.size() == 0) {
            Logger2.debug("TinyData TinyDataCacheUploader.uploadTinyData itemsUploading == null || itemsUploading.size() == 0  ts:" + System.currentTimeMillis());
            return;
        }

        // Items with e values x, x and y give two calls, one of them with two items. Each call
        // passes the first item's g and the group key. An exception in one group is swallowed, so
        // the other groups still upload.
        Iterator appEntries = itemsByAppId.entrySet().iterator();
        while (appEntries.hasNext()) {
            Map.Entry appEntry = (Map.Entry) appEntries.next();
            try {
                ArrayList appItems = (ArrayList) appEntry.getValue();
                if (appItems != null && appItems.size() != 0) {
                    callback.upload(appItems, ((hq) appItems.get(0)).g, (String) appEntry.getKey());
                }
            } catch (Exception e) {
            }
        }
    }
}
