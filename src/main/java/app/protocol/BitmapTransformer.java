/*
 * Keeps one untyped service field whose meaning depends on the constructor used: Resources for
 * transcode, a Context for getAppKey, or an insertion-ordered set of CallbackEntry objects for
 * removeCallback. Each method casts service to the type it needs, so a method may only be called
 * on an instance built by the matching constructor. getInstance lazily builds one shared instance
 * in the set mode, using double-checked locking on the volatile field.
 */
package app.protocol;

import android.content.Context;
import android.content.res.Resources;

import app.option.Options;
import app.transcode.Transcoder;
import callback.CallbackEntry;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.util.LinkedHashSet;
import java.util.Set;

public class BitmapTransformer implements Transcoder {
    public volatile static BitmapTransformer mInstance;
    public Object service;

    public BitmapTransformer(Resources resources) {
        this.service = resources;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // Wraps the incoming bitmap resource in Glide's lazy drawable resource using the stored
        // Resources; options are not used.
        return LazyBitmapDrawableResource.obtain((Resources) this.service, resource);
    }

    public String getAppKey() {
        return com.xiaomi.mipush.sdk.f0_2.b((Context) this.service).b.d;
    }

    public BitmapTransformer(Context context) {
        this.service = context;
    }

    public void removeCallback(CallbackEntry entry) {
        synchronized (this) {
            ((Set) this.service).remove(entry);
        }
    }

    public static BitmapTransformer getInstance() {
        if (mInstance == null) {
            synchronized (BitmapTransformer.class) {
                if (mInstance == null) {
                    // Mode 3 is the only mode that creates the callback set.
                    mInstance = new BitmapTransformer(3);
                }
            }
        }
        return mInstance;
    }

    public BitmapTransformer(int mode) {
        // 仅 mode 为 3 时创建回调集合
        if (mode != 3) {
            return;
        }
        this.service = new LinkedHashSet<>();
    }
}
