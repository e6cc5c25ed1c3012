package com.fenvetix.appcomponent.lakalaweex.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import config.BusinessFactory;

import text.PathJoiner;

import app.compress.CompressTask;
import app.compress.ThreadUtils;

import app.compression.CompressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.protocol.SdkUtils;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

import photo.ImagePickCallback;

public class PhotoModule extends WXModule {

    /**
     * 图片压缩
     */
    private void compress(final Context activity, String srcPath,final JSCallback callback) {

        String prefix = "resLocal://";

        //内部压缩  指定配置参数
        String cacheDir = activity.getCacheDir().getAbsolutePath();
        if (TextUtils.isEmpty(cacheDir)) {
            throw new IllegalArgumentException("初始化参数不能为空");
        }
        // 初始化配置
        BusinessFactory.context = activity.getApplicationContext();
        // These are static fields, so every call overwrites the configuration shared by any other
        // user of BusinessFactory.
        BusinessFactory.maxSize = 500;
        BusinessFactory.cacheDir = cacheDir;
        BusinessFactory.initialized = true;

        String changPath = srcPath;
        if (srcPath.startsWith(prefix)) {
            changPath = changPath.replaceAll(prefix, "");
        }

        File srcFile = new File(changPath);

        //压缩结果回调
        CompressCallback compressCallback = new CompressCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                String dstPath = file.getPath();
                // An empty destination path is passed back as it is, without the prefix.
                if (!TextUtils.isEmpty(dstPath)) {
                    dstPath = PathJoiner.join(prefix, dstPath);
                }
                callback.invoke(dstPath);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the script gets srcPath, the path it was given, including any prefix.
                callback.invoke(srcPath);
            }
        };

        // 依赖初始化结果
        if (BusinessFactory.initialized) {
            Context appContext = BusinessFactory.context;
            Executor executor = ThreadUtils.executor;
            ArrayList<File> files = new ArrayList<>();
            files.add(srcFile);

            // The single-file list is compressed by a task on ThreadUtils.executor, and the result
            // arrives through compressCallback.
            ThreadUtils.executor.execute(new CompressTask(appContext, files, compressCallback));
        } else {
            throw new IllegalArgumentException("请先初始化");
        }
    }

    @JSMethod
    public void selectImage(final JSCallback callback){
        // With no callback there is nowhere to send a result, so the picker is not opened.
        if (callback == null) {
            return;
        }
        Activity activity = (Activity) mWXSDKInstance.getContext();
        SdkUtils.openPhotoPicker(activity, new ImagePickCallback() {
            @Override
            public void onResult(String path) {
                callback.invoke(path);
            }
        });
    }

    @JSMethod
    public void takePhoto(final JSCallback callback) {
        if (callback == null) return;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        SdkUtils.openImageCapture(activity, new ImagePickCallback() {
            @Override
            public void onResult(String path) {
                // Each captured photo goes through compress, and callback.invoke is then called
                // once with either the compressed path or the original path.
                compress(activity,path,callback);
            }
        });
    }
}
