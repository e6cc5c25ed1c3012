/*
 * Glide RequestManager that makes every builder from as() an AppRequestBuilder and keeps its
 * default options typed as AppRequestOptions.
 */
package com.fenvetix.shoudanmax.request;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(final Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestTreeNode, Context context) {
        super(glide, lifecycle, requestTreeNode, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Builds a new builder on each call; the casts in j, k and the load overloads succeed only
        // if the superclass builds through this method.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public RequestBuilder k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public RequestBuilder l() {
        // Builds for g1.c_2 and applies RequestManager.m through D_2 instead of calling super.l.
        return (AppRequestBuilder) as(g1.c_2.class).D_2(RequestManager.m);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return (AppRequestBuilder) k().load(uri);
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) k().load(resourceId);
    }

    @Override
    public RequestBuilder load(String string) {
        return (AppRequestBuilder) k().load(string);
    }

    @Override
    public void s(RequestOptions toSet) {
        // Options already of this class are stored as given; any other RequestOptions are copied
        // into a fresh AppRequestOptions through applyOptions, so the stored options always have
        // that type.
        if (toSet instanceof AppRequestOptions) {
            super.s(toSet);
        } else {
            super.s(new AppRequestOptions().applyOptions(toSet));
        }
    }

}
