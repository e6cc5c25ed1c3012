/*
 * Shows the invitation link as a QR code and lets the user share it or save a poster image of it.
 * The link arrives in the "url" extra, can be replaced by a refresh call, and each change
 * regenerates one bitmap shown both on screen and in an off-screen page view. That page view is
 * inflated and laid out to the screen size in initUI, then later drawn to a bitmap, halved and
 * written as a JPEG under DCIM when the user long-presses the QR and picks save. Both share
 * buttons hand the current url and title to another activity.
 */
package com.fenvetix.shoudanmax.activityMax.invitation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrivio.net.http.HttpRequest;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.dorledex.WeiBoFilterRespActivity;
import com.belrivio.net.http.ApiRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.ui.dialog.ActionSheetDialog;
import com.fenvetix.zxing.scanner.encode.QrCodeEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends AppBaseActivity implements View.OnClickListener {

    private LayoutInflater layoutInflater;
    private View view;
    private ImageView qrImageView, pageQrImageView;
    private String url;
    /**
     * Sent as the "from" extra with both share requests.
     */
    private int shareFrom = 3;
    private String title = "你的老铁";
    /**
     * Records which share button was pressed last.
     */
    private ShareBtnItem shareItem = null;
    private ActionSheetDialog shareDialog;
    /**
     * Screen pixel size, filled in initUI; it sizes both the page layout and the saved bitmap, and
     * stays zero until then.
     */
    private int width = 0, height = 0;
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initUI, which builds the QR from it; a missing extra leaves it null and only
        // a toast appears.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_share);
        layoutInflater = LayoutInflater.from(this);
        initUI();
        initView();
    }

    @Override
    protected void initUI() {
        super.initUI();

        navigationBar.setTitle("分享");
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();

        qrImageView = (ImageView) findViewById(R.id.showQR);
        // Inflated without a parent, so the page is never attached to the window; it exists only
        // to be drawn into the saved image.
        view = layoutInflater.inflate(R.layout.activity_share_page, null);
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Must precede generateQrCode, because measureShareView is what finds pageQrImageView; in
        // the other order, setting its bitmap would hit a null reference.
        measureShareView(view, width, height);
        generateQrCode();
    }

    /**
     * 生成二维码
     */
    public void generateQrCode() {
        // An empty or null url skips generation and leaves both images as they were.
        if (!TextUtils.isEmpty(url)) {
            // 根据字符串生成二维码图片并显示在界面上, 第二、三个参数为图片的大小（350*350）
            qrBitmap = QrCodeEncoder
                    .createQrCode(url, 350, 350, BitmapFactory.decodeResource(getResources(), R.drawable.pic_kl));
            qrImageView.setImageBitmap(qrBitmap);
            // The same bitmap object backs the on-screen image and the page image.
            pageQrImageView.setImageBitmap(qrBitmap);
        } else {
            Toast.makeText(ShareActivity.this, "Text can not be empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 测量页面View
     *
     * @param width  totalWidth
     * @param height totalHeight
     */
    public void measureShareView(View view, int width, int height) {
        // Width is forced exact while height may shrink to the content, then the view is laid out
        // at its measured size, e.g. a 1080 by 1920 screen gives width 1080 and height at most
        // 1920.
        view.layout(0, 0, width, height);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(
                        width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        height, View.MeasureSpec.AT_MOST));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pageQrImageView = (ImageView) view.findViewById(R.id.showPageQR);
    }

    private void initView() {
        this.findViewById(R.id.wxhy).setOnClickListener(this);
        this.findViewById(R.id.wxpyq).setOnClickListener(this);
        // Returning true consumes the long press, so no click follows it.
        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                return true;
            }
        });
        findViewById(R.id.tv_ref).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshShareUrl();
            }
        });
    }

    //刷新链接
    private void refreshShareUrl() {
        // On success the url field is replaced and the QR regenerated, so later shares and saves
        // use the new link; an empty url in the reply only triggers the toast in generateQrCode.
        ApiRequest apiRequest = ApiRequest.createWithLoading(context, "v1.0/invitation/refreshUrl", HttpRequest.RequestMethod.POST, true);

        apiRequest.setCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject jo = new JSONObject(resultServices.retData);
                        url = jo.optString("url");
                        generateQrCode();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(resultServices.retMsg);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                ToastUtil.show(context, ShareActivity.this.getString(R.string.socket_fail));
            }
        });
        apiRequest.execute();
    }

    /**
     * 显示保存图片Dialog
     */
    public void showSaveDialog() {
        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this);
        builder.addItem("保存图片", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the write permission is checked, but both are requested with code 1;
                // without it the sheet stays open and nothing is saved on this tap, so the user
                // must tap again after granting.
                String[] PERMS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ShareActivity.this, PERMS_STORAGE, 1);
                } else {
                    // shareDialog is assigned by build() below before show(), so it is set by the
                    // time any item can be tapped.
                    shareDialog.cancel();
                    SaveBitmapFromView(view);
                }
            }
        });
        builder.setTitleVisible(false);
        builder.setCancelVisible(true);
        builder.setCancelText("取消");
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
            }
        });
        shareDialog = builder.build();
        shareDialog.show();
    }

    public static enum ShareBtnItem {
        wechatfriend, wechatmoment,
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons open the same activity with request code 2313, differing only in the type
        // extra and the recorded shareItem.
        switch (v.getId()) {
            case R.id.wxhy:
                shareItem = ShareBtnItem.wechatfriend;
                Intent intent = new Intent(context, WeiBoFilterRespActivity.class);
                intent.putExtra("url", url).putExtra("title", title);
                intent.putExtra("type", "wechat_friend");
                intent.putExtra("from", shareFrom);
                startActivityForResult(intent, 2313);
                break;
            case R.id.wxpyq:
                shareItem = ShareBtnItem.wechatmoment;
                Intent intents = new Intent(context, WeiBoFilterRespActivity.class);
                intents.putExtra("url", url).putExtra("title", title);
                intents.putExtra("type", "wechat_moment");
                intents.putExtra("from", shareFrom);
                startActivityForResult(intents, 2313);
                break;

        }
    }

    public void SaveBitmapFromView(View view) {
        // Draws the page view onto a white, screen-sized bitmap, halves it and saves it; any
        // exception along the way shows the failure toast.
        Bitmap bmp = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheBackgroundColor(Color.WHITE);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);
            // Lays the page out again at the full screen size before drawing, overriding the
            // measured height from measureShareView.
            view.layout(0, 0, width, height);
            view.draw(canvas);

            Matrix matrix = new Matrix();
            // Scaling by 0.5 on both axes turns a 1080 by 1920 capture into 540 by 960.
            matrix.postScale(0.5f, 0.5f);
            Bitmap data = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            // The name is the current time to the second as 14 digits plus ".JPEG", so two saves
            // in the same second share one file name and the older file is replaced.
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String format = sf.format(date);
            String pathName = format + ".JPEG";
            saveBitmapToGallery(data, pathName);
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }


    public void saveBitmapToGallery(Bitmap bmp, String fileName) {

        String saveFileUrl = "";
        // One device brand gets the DCIM/Camera folder and all others DCIM itself, both under the
        // external storage root.
        if (Build.BRAND.equals("Xiaomi")) {
            saveFileUrl = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            saveFileUrl = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }
        File imageFile = new File(saveFileUrl);
        if (imageFile.exists()) {
            imageFile.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // Quality is 90; the media-store insert and the success toast happen only when
            // compress reports success, and otherwise no toast is shown.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();

                MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The scanner broadcast sits after the try block, so it is sent for the path whether or
        // not the write succeeded.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + saveFileUrl);
        intent.setData(uri);
        sendBroadcast(intent);
    }

}
