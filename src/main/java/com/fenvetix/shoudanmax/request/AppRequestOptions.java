/*
 * Final RequestOptions subclass whose overrides mostly call the superclass and cast the result
 * back to AppRequestOptions, so chained option calls stay typed. AppRequestManager.s uses
 * applyOptions to turn any other RequestOptions into an instance of this class before storing it.
 */
package com.fenvetix.shoudanmax.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions {

    @Override
    public BaseRequestOptions B(boolean skip) {
        // Every cast like this one throws ClassCastException if the superclass returns a different
        // options type.
        return (AppRequestOptions) super.B(skip);
    }

    /**
     * Merges the given options into this instance through super.apply and returns it;
     * AppRequestManager.s calls it on a new instance, so the result carries the incoming options
     * in this type.
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions other) {
        // Same work as applyOptions, under the raw BaseRequestOptions signature the superclass
        // declares.
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public BaseRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Goes to super.d_5 instead of super.clone, so clone() and d_5() return the same kind of
        // result; the cast fails if d_5 yields anything but AppRequestOptions.
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public BaseRequestOptions d_5() {
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy targetStrategy) {
        return (AppRequestOptions) super.downsample(targetStrategy);
    }

    @Override
    public BaseRequestOptions h(int resourceId) {
        return (AppRequestOptions) super.h(resourceId);
    }

    @Override
    public BaseRequestOptions j() {
        // Sets t to true and returns this without calling super.j, so nothing else the superclass
        // does in j happens here.
        t = true;
        return this;
    }

    @Override
    public BaseRequestOptions k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public BaseRequestOptions l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions p(int resourceId) {
        return (AppRequestOptions) super.p(resourceId);
    }

    @Override
    public BaseRequestOptions q(Drawable drawable) {
        return (AppRequestOptions) super.q(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> BaseRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public BaseRequestOptions u(w0.b_2 format) {
        return (AppRequestOptions) super.u(format);
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions w(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.w(onlyRetrieveFromCache);
    }

    @Override
    public BaseRequestOptions z(Transformation transformation) {
        // Calls transform with true as its second argument rather than super.z.
        return (AppRequestOptions) transform(transformation, true);
    }

}
