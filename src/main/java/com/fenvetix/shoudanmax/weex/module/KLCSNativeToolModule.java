package com.fenvetix.shoudanmax.weex.module;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.util.AssetsUtil;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;

import app.util.StringHelper;

import push.PushSupport;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.weex.WXEnvironment;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

import qrcode.ImageSaver;

import dialog.AlertDialogBuilder;

import reactive.ResultConsumer;

import imaging.BitmapMerger;

import permission.RxPermissions;

import text.PathJoiner;

/**
 * QRCode保存相关
 */

public class KLCSNativeToolModule extends WXModule {
    private static final String TAG = KLCSNativeToolModule.class.getSimpleName();

    @JSMethod(uiThread = false)
    public void createQRImagePathWithShareUrl(String sharedUrl, final String activityId, JSCallback callback) {
        // The Weex instance's context is cast to WxPageActivity, so this call only works from
        // pages hosted in that activity.
        String pathKey = ((WxPageActivity)mWXSDKInstance.getContext()).getPathKey();
        String remoteDistPath = ((WxPageActivity)mWXSDKInstance.getContext()).getRemoteDistPath();
        // The top activity, not the Weex context, is what Glide binds to and where the temporary
        // folder is created.
        final Context context = PushSupport.getInstance().getTopActivity();
        Bitmap background = null;
        FutureTarget<Bitmap> future = null;
        // The preference defaults to true when unset, so the local source directory is used unless
        // it was stored as false.
        if(SPUtils.getBoolean("localSource",true)) {
            String sourceFilesDir = AssetsUtil.getSourceFilesDir(WXEnvironment.getApplication()); //weex源文件目录
            // pathKey and activityId are joined with no separator between them, e.g. key "a/" and
            // id "bg.png" give "<dir>/a/bg.png".
            String imagePath = sourceFilesDir + "/" + pathKey + activityId;
            // activityId comes from JS, so a path that resolves outside the source directory (for
            // example through "..") is skipped and the QR image is produced without a background.
            if (isInsideDir(sourceFilesDir, imagePath)) {
                background = BitmapFactory.decodeFile(imagePath);
            }
        }else {
            String imagePath = PathJoiner.join(remoteDistPath,activityId);
            try {
                RequestBuilder<Bitmap> builder = (RequestBuilder<Bitmap>) Glide.with(context).asBitmap().load(imagePath).centerCrop();
                // submit() loads at Glide's SIZE_ORIGINAL (Integer.MIN_VALUE for both sides), so the
                // bitmap keeps its source size; its future target is also the request listener.
                future = builder.submit();
                // Blocks until Glide finishes. A failed load or an interruption is only logged and
                // leaves background null, so the plain QR image is still written.
                background = future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The returned bit matrix has this size, one cell per output pixel, so the pixel array
        // below maps it one to one.
        int QR_WIDTH = 783; // 生成二维码的宽度
        int QR_HEIGHT = 783;// 生成二维码的高度

        Bitmap resultBitmap = null;
        if (sharedUrl != null && !"".equals(sharedUrl)) {
            try {
                QRCodeWriter writer = new QRCodeWriter();
                Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Level H, the highest QR error correction level, lets the code survive the most
                // damage at the cost of denser modules.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                BitMatrix bitMatrix = writer.encode(sharedUrl, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
                int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int y = 0; y < QR_HEIGHT; y++) {
                    for (int x = 0; x < QR_WIDTH; x++) {
                        if (bitMatrix.get(x, y)) {
                            // Row-major index: cell (x, y) lands at y * 783 + x, e.g. (2, 1) goes
                            // to 785. Set cells become opaque black and clear cells opaque white.
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        } else {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                        }
                    }
                }
                // 生成二维码图片的格式，使用ARGB_8888
                resultBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
                // A stride of QR_WIDTH matches the row-major layout filled above.
                resultBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
                if (background != null) {
                    // The merged bitmap replaces the reference to the plain QR bitmap, and only
                    // the merged one is written and recycled below.
                    resultBitmap = BitmapMerger.merge(resultBitmap, background);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        String filePath = "";
        if (resultBitmap != null) {
            // This is the same folder that saveShareQRImage later requires the returned path to be
            // inside.
            String tmpDir = context.getFilesDir() + "/qrTemporary/";
            File dirFile = new File(tmpDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // A millisecond timestamp prefix separates calls, giving names like
            // "<tmpDir><millis>qrCode.jpg".
            String qrFilePath = StringHelper.newBuilderOf(tmpDir).append(System.currentTimeMillis()).append("qrCode.jpg").toString();
            BufferedOutputStream bos = null;
            try {
                File outFile = new File(qrFilePath);
                // Two calls in the same millisecond produce the same name, and the older file is
                // removed before writing.
                if (outFile.exists()) {
                    outFile.delete();
                }
                bos = new BufferedOutputStream(new FileOutputStream(outFile));
                // Quality 100 is the least lossy JPEG setting. JPEG keeps no alpha, which the
                // fully opaque pixels do not need.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                // The path is set only after compress and flush succeed, so a failed write returns
                // the empty path.
                filePath = qrFilePath;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The bitmap is recycled in finally whether or not the write succeeded, since only
                // the file is used from here on.
                resultBitmap.recycle();
            }
        }
        callback.invoke("file://" + filePath);
        // The background is released only after the callback, once nothing above still reads it.
        releaseBackground(context, future, background);
    }

    /** A background that Glide's future handed over goes back to Glide; one decoded here is recycled. */
    private static void releaseBackground(Context context, FutureTarget<Bitmap> future, Bitmap background) {
        // A null background means nothing was decoded or Glide's get failed, so there is nothing
        // to release.
        if (background == null) {
            return;
        }
        if (future != null) {
            // Glide owns bitmaps it delivered through the future, so those are handed back by
            // clearing the target rather than recycled here.
            Glide.with(context).clear(future);
        } else {
            background.recycle();
        }
    }

    /**
     * RxPermissions needs the context to be a FragmentActivity. Either outcome writes "success"
     * into the shared map and then invokes the callback. The value is true only when permission is
     * granted and saving returns true.
     */
    private void requestStroragePermission(String qrCodeImagePath, String activityId, JSCallback callback, Map<String, Boolean> resultMap, Context context){
        RxPermissions permissionRequester = new RxPermissions((FragmentActivity) context);
        permissionRequester.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object granted) throws Exception {
                        // The emitted value is cast to Boolean; true means both permissions were
                        // granted.
                        if ((Boolean) granted) {
                            // Permissions are granted
                            boolean isSuccess =  saveShareQRImage(context, qrCodeImagePath, activityId);
                            resultMap.put("success", isSuccess);
                        } else {
                            // Permission is denied
                            resultMap.put("success", false);
                        }
                        callback.invoke(resultMap);
                    }
                });
    }


    /**
     * Runs on the UI thread because it may show a dialog and start a permission request; the save
     * itself happens in the permission result handler.
     */
    @JSMethod(uiThread = true)
    public void saveShareQRImageWithPath(String qrCodeImagePath, String activityId, JSCallback callback) {
        final Map<String, Boolean> resultMap = new HashMap<>();
        final Context context = PushSupport.getInstance().getTopActivity();
        PermissionManager permissionManager = PermissionManager.getInstance();
        FragmentActivity activity = (FragmentActivity) context;
        // If either permission is denied, the explanatory dialog comes first and the request
        // starts only after its button is tapped. Otherwise the request starts at once.
        if (permissionManager.hasAnyDenied(activity, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialogBuilder.showDialog(activity,"提示","我知道了",
                    "您在使用商户进件、人脸识别、在线客服等服务时需要拍摄或上传手机中的照片、图片，我们需要获取您的相机/摄像头权限和相册/存储权限。",
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            requestStroragePermission(qrCodeImagePath, activityId, callback, resultMap, context);
                        }
                    }
            ).show();
        } else {
            requestStroragePermission(qrCodeImagePath, activityId, callback, resultMap, context);
        }
    }

    // 保存到相册
    private boolean saveShareQRImage(Context context, String qrCodeImagePath, String activityId) {
        //创建个性化分享图片
        String pathKey = ((WxPageActivity)mWXSDKInstance.getContext()).getPathKey();
        // Uses the same WxPageActivity lookup as createQRImagePathWithShareUrl. This method
        // returns false on any exception or when the QR path lies outside qrTemporary.
        String remoteDistPath = ((WxPageActivity)mWXSDKInstance.getContext()).getRemoteDistPath();
        Bitmap finalBitmap  = null;
        try {
            Bitmap top = null;
            FutureTarget<Bitmap> future = null;
            // Uses the same source choice and default as createQRImagePathWithShareUrl.
            if(SPUtils.getBoolean("localSource",true)) {
                String sourceFilesDir = AssetsUtil.getSourceFilesDir(WXEnvironment.getApplication()); //weex源文件目录
                String imagePath = sourceFilesDir + "/" + pathKey + activityId;
                if (isInsideDir(sourceFilesDir, imagePath)) {
                    top = BitmapFactory.decodeFile(imagePath);
                }
            }else {
                // Here the dist path and activityId are simply concatenated, e.g. "d/" plus
                // "t.png" gives "d/t.png", while "d" plus "t.png" gives "dt.png".
                String imagePath = remoteDistPath+activityId;
                RequestBuilder<Bitmap> builder = (RequestBuilder<Bitmap>) Glide
                        .with(context)
                        .asBitmap()
                        .load(imagePath)
                        .centerCrop();
                // submit() uses a future target at SIZE_ORIGINAL that is also the request listener
                future = builder.submit();
                // A failed Glide load throws out of the try here, so the method returns false
                // instead of continuing without the top image.
                top = future.get();
            }
            String bottomPath = qrCodeImagePath.replace("file://","");
            if (!isInsideDir(context.getFilesDir() + "/qrTemporary/", bottomPath)) {
                return false;
            }
            Bitmap bottom = BitmapFactory.decodeFile(bottomPath);
            finalBitmap = bottom;
            if (top != null) {
                int topWidth = top.getWidth();
                int topHeight = top.getHeight();
                int bottomWidth = bottom.getWidth();
                int bottomHeight = bottom.getHeight();
                // 创建一个bitmap
                finalBitmap = Bitmap.createBitmap(topWidth, topHeight, Bitmap.Config.ARGB_8888);
                // 将该图片作为画布
                Canvas canvas = new Canvas(finalBitmap);
                // 在画布 0，0 坐标上开始绘制原始图片
                canvas.drawBitmap(top, 0, 0, null);
                // The vertical offset is the height difference scaled by 349/408 with integer
                // division. For example, a top image 1632 high and a QR image 783 high give 849 *
                // 349 / 408 = 726.
                int bottomTop = (topHeight - bottomHeight) * 349 / 408;
                // The horizontal offset is half the width difference, e.g. widths 1080 and 783
                // give 297 / 2 = 148. A QR image wider than the top image gets a negative offset,
                // so its sides are clipped.
                int bottomLeft = (topWidth - bottomWidth) / 2; // 居中
                canvas.drawBitmap(bottom, bottomLeft, bottomTop,null);
                canvas.save();
                canvas.restore();
            }

            // The path returned by ImageSaver.save is broadcast to the media scanner so the
            // picture appears in the gallery.
            String sendImagePath = ImageSaver.save(context, finalBitmap, "");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sendImagePath)));
            // The top image is released through Glide or recycled, following the same rule as the
            // background in createQRImagePathWithShareUrl.
            releaseBackground(context, future, top);
            bottom.recycle();
            finalBitmap.recycle();
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links, so "base/../x" is
     * rejected. A separator is appended before startsWith so a sibling like "base2" does not match
     * "base"; the base itself also fails. An IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String filePath = new File(path).getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
