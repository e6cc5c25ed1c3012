/*
 * Extends Glide's RequestBuilder so that chained option calls keep returning AppRequestBuilder,
 * with most overrides calling the superclass and casting its result back. AppRequestManager.as
 * creates each instance and passes itself as the RequestManager. The String, Uri and Object load
 * overloads do not call the superclass; they write the model straight into G and set J, while
 * load(Integer) still goes through super.load.
 */
package com.fenvetix.shoudanmax.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder {

    /**
     * transcodeClass is the resource class that AppRequestManager.as was asked for.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public BaseRequestOptions B(boolean skip) {
        // Each cast like this one assumes the superclass returns an AppRequestBuilder; any other
        // type would throw ClassCastException.
        return  (AppRequestBuilder<TranscodeType>) super.B(skip);
    }

    @Override
    public RequestBuilder C(RequestListener requestListener) {
        // The superclass result is dropped and this is returned, so callers always keep the same
        // instance.
        super.C(requestListener);
        return this;
    }

    @Override
    public RequestBuilder D_2(BaseRequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.D_2(requestOptions);
    }

    @Override
    public RequestBuilder J(RequestListener requestListener) {
        // Unlike C, this first sets H to null and then registers the listener through super.C, not
        // super.J.
        H = null;
        super.C(requestListener);
        return this;
    }

    @Override
    public RequestBuilder load(Uri resourceUri) {
        // Stores the model in G and sets J directly; for example load("a.png") leaves G holding
        // "a.png" and J true, with nothing else from super.load applied.
        G = resourceUri;
        J = true;
        return this;
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        // The only load overload that keeps the superclass behaviour.
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public RequestBuilder load(Object model) {
        G = model;
        J = true;
        return this;
    }

    @Override
    public RequestBuilder load(String string) {
        G = string;
        J = true;
        return this;
    }

    @Override
    public RequestBuilder thumbnail(float sizeMultiplier) {
        // Like C, ignores the superclass return value and returns this.
        super.thumbnail(sizeMultiplier);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions other) {
        // Routed to super.D_2 instead of super.apply, so apply(x) and D_2(x) give the same result.
        return (AppRequestBuilder<TranscodeType>) super.D_2(other);
    }

    @Override
    public BaseRequestOptions c() {
        return (AppRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public BaseRequestOptions d_5() {
        // Returns clone(), so the caller gets a separate AppRequestBuilder rather than this one.
        return clone();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions h(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.h(resourceId);
    }

    @Override
    public BaseRequestOptions k() {
        return (AppRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public BaseRequestOptions l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (AppRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public BaseRequestOptions p(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.p(resourceId);
    }

    @Override
    public BaseRequestOptions q(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.q(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> BaseRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public BaseRequestOptions u(w0.b_2 format) {
        return (AppRequestBuilder<TranscodeType>) super.u(format);
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions w(boolean onlyRetrieveFromCache) {
        return (AppRequestBuilder<TranscodeType>) super.w(onlyRetrieveFromCache);
    }

    @Override
    public BaseRequestOptions z(Transformation transformation) {
        // Calls transform with true as its second argument instead of delegating to super.z.
        return (AppRequestBuilder<TranscodeType>) transform(transformation, true);
    }
}
