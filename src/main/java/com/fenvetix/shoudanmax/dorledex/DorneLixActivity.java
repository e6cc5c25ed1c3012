/*
 * Hosts a WebView page whose title, URL and share flag come from the launching intent. It wires a
 * navigation bar with back, close and an optional share popup, exposes a JavaScript bridge, and
 * intercepts custom-scheme URLs before the WebView loads them. File uploads from the page follow
 * one path: the chrome client stores the page's callback in uploadMessage or
 * mUploadCallbackAboveL, checkPermissionsAndChoose gates on camera and storage access,
 * showImageChooserDialog starts the camera, gallery or file picker with request codes 1, 0 or
 * 10000, and onActivityResult hands the chosen URI back and clears the callback. The cancel
 * button, a non-OK result and a denied permission request all answer the pending callback with
 * null. photoFile is kept across activity recreation through the saved instance state.
 */
package com.fenvetix.shoudanmax.dorledex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.common.ui.navigation.NavigationBar;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.App;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.SchemasTmp;
import com.fenvetix.shoudanmax.component.SharePopupWindow;

import app.dornelix.ActivityActionListener;
import dornelix.ActivityResultHandler;
import app.dornelix.CloseDialogListener;
import app.dornelix.DismissOnClickListener;
import app.dornelix.JsBridge;
import app.dornelix.SchemeLaunchListener;
import app.dornelix.ShareActionListener;
import app.dornelix.SoftKeyboardLayoutHelper;
import app.navigation.NativeNavigator;

import dialog.CommonDialogFragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import dialog.AlertDialogBuilder;

import java.io.File;
import java.util.List;

/**
 * Adds the upload flow, URL interception and share popup on top of UrlLoaderActivity, which
 * supplies webView, navigationBar and activity.
 */
public class DorneLixActivity extends UrlLoaderActivity {

    /**
     * Read from the "title" extra; shown in the navigation bar and passed to the share popup.
     */
    public String title;
    public String url;
    /**
     * Read from the "isShare" extra, false when absent; it only controls whether the action button
     * gets its share label.
     */
    public boolean shareEnabled;
    /**
     * Created lazily on the first share tap and reused afterwards, so the url and title it
     * captured are those current at that first tap.
     */
    public SharePopupWindow sharePopup;

    /**
     * Request code for the gallery picker; onActivityResult handles it in the same branch as
     * 10000, the file picker.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Single-URI upload callback from the legacy openFileChooser overloads; it is set back to null
     * after each delivery so one request is answered only once.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Camera output file; onActivityResult falls back to it when the camera returns no URI, and
     * onSaveInstanceState keeps its path.
     */
    public File photoFile;
    /**
     * The chooser's click listener dismisses this dialog, which works because the dialog is
     * assigned before it is shown.
     */
    public androidx.appcompat.app.AlertDialog chooserDialog;
    /**
     * Multi-URI upload callback from onShowFileChooser; onActivityResult answers it in preference
     * to uploadMessage.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    // Opens the system settings page of this app
    public static void openAppSettings(DorneLixActivity activity, Context context) {
        // Produces "package:" followed by this app's package name, the data URI the
        // application-details settings screen expects.
        Uri uri = Uri.parse(new StringBuilder().append("package:").append(context.getPackageName()).toString());
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
    }

    /**
     * Dims or restores the whole activity window: 0.5 while the share popup is open, 1.0 when it
     * is dismissed.
     */
    @Override
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void initWebView() {
        super.initWebView();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        shareEnabled = getIntent().getBooleanExtra("isShare", false);

        navigationBar.setBackText("返回");
        initNavigationBar();
        navigationBar.setActionBtnEnabled(false);
        navigationBar.setActionBtnVisibility(View.GONE);
        // The close button finishes the activity at once, unlike back, which first walks the
        // WebView history.
        navigationBar.getNavClose().setVisibility(View.VISIBLE);
        navigationBar.getNavClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        navigationBar.setTitle(title);
        // The share label is applied only when shareEnabled is set and the title is not the
        // customer-service title.
        if (!TextUtils.equals(title, "在线客服")) {
            if (shareEnabled) {
                navigationBar.setActionBtnText("分享");
            }
        }
        navigationBar.setOnNavBarClickListener(new NavigationBar.NavigationBarListener() {
            @Override
            public void onNavItemClick(NavigationBar.NavigationBarItem item) {
                // Back is routed through onBackPressed so that in-page history is used before the
                // activity closes.
                if (item == NavigationBar.NavigationBarItem.back) {
                    onBackPressed();
                } else if (item == NavigationBar.NavigationBarItem.action) {
                    if (sharePopup == null) {
                        sharePopup = new SharePopupWindow(DorneLixActivity.this, webView, url, title, 2);
                    }
                    // Each tap toggles the popup: shown at the bottom centre, or dismissed if
                    // already open.
                    if (!sharePopup.isShowing()) {
                        sharePopup.showAtLocation(sharePopup.parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        sharePopup.dismiss();
                    }
                    setWindowAlpha(0.5f);
                    // The dismiss listener is registered again on every tap and brings the window
                    // back to full opacity.
                    sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                        }
                    });
                }
            }
        });
        webView.initSettings();

        // Downloads are not handled in the WebView; the URL is handed to whatever app handles
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Page script reaches the bridge as the global object named "fenvetix".
        webView.addJavascriptInterface(new JsBridge(this, webView), "fenvetix");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CookieManager cm = CookieManager.getInstance();
                String cookieStr = cm.getCookie(url);

                Uri uri = Uri.parse(url);
                if (TextUtils.equals(uri.getScheme(), "lklmpos")) {
                    String schemaStr = uri.getQueryParameter("launch");
                    if (!TextUtils.isEmpty(schemaStr)) {
                        NativeNavigator.getInstance().openNativeByName(DorneLixActivity.this.activity, schemaStr, null);
                    }
                    return true;
                } else if (TextUtils.equals(uri.getScheme(), "koalajs")) {
                    if (TextUtils.equals(uri.getHost(), "closeWindows")) {
                        DorneLixActivity.this.finish();
                        return true;
                    }
                }

                // Every URL that is not http or https is consumed here; only a whitelisted prefix
                // leads to a confirmation dialog before the external app is opened.
                if (!TextUtils.equals(uri.getScheme(), "http") && !TextUtils.equals(uri.getScheme(), "https")) {
                    // Other schemes may only open a third-party app when their prefix is whitelisted, after confirmation
                    boolean inWhiteList = false;
                    // The whitelist is a JSON array of SchemasTmp stored in preferences and
                    // matched by URL prefix; entries with an empty prefix are skipped, because an
                    // empty prefix would match every URL.
                    String whiteListStr = LklPreferences.getInstance().getString("DIRECT_SCHEMA_WHILE_LIST");
                    if (!TextUtils.isEmpty(whiteListStr)) {
                        List<SchemasTmp> schemaList = JSON.parseArray(whiteListStr, SchemasTmp.class);
                        if (schemaList != null && schemaList.size() != 0) {
                            for (SchemasTmp tmp : schemaList) {
                                if (!TextUtils.isEmpty(tmp.getSchemapfx()) && url.startsWith(tmp.getSchemapfx())) {
                                    inWhiteList = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (inWhiteList) {
                        // Skips the dialog while the activity is finishing, since a fragment
                        // dialog cannot be shown on an activity that is going away.
                        if (!DorneLixActivity.this.isFinishing()) {
                            CommonDialogFragment dialog = new CommonDialogFragment();
                            dialog.activity = DorneLixActivity.this;
                            // If the fragment's views already exist, the text goes straight onto
                            // them; otherwise it is kept in the fields for later.
                            TextView messageView = dialog.messageView;
                            if (messageView != null) {
                                messageView.setText("即将跳转第三方APP");
                            } else {
                                dialog.message = "即将跳转第三方APP";
                            }
                            TextView titleView = dialog.titleView;
                            if (titleView != null) {
                                titleView.setText("提示");
                            } else {
                                dialog.title = "提示";
                            }
                            dialog.buttonTexts = new String[]{"取消", "确定"};
                            dialog.buttons = new Button[2];
                            // The confirm and cancel buttons share one SchemeLaunchListener, which
                            // receives the full intercepted URL.
                            dialog.clickListener = new SchemeLaunchListener(DorneLixActivity.this, url);
                            dialog.showDialog(DorneLixActivity.this.getSupportFragmentManager());
                        }
                        return true;
                    }
                    return true;
                }
                // http and https URLs continue to load inside the WebView.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Older WebView versions call these openFileChooser overloads by name rather than as
            // overrides; each stores the single-URI callback and starts the same permission check.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                checkPermissionsAndChoose();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                checkPermissionsAndChoose();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String cap) {
                uploadMessage = uploadMsg;
                checkPermissionsAndChoose();
            }

            // Returning true commits the activity to calling valueCallback later;
            // fileChooserParams is ignored, so the page's accepted types do not restrict the
            // chooser.
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> valueCallback,
                    FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = valueCallback;
                checkPermissionsAndChoose();
                return true;
            }
        });

    }

    //权限检测
    public void checkPermissionsAndChoose() {

        // The chooser opens directly only when both camera and write-storage permissions are
        // already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

            showImageChooserDialog();
        } else if (PermissionManager.getInstance().hasAnyDenied(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When PermissionManager reports a denial, an explanation is shown first, and the
            // request is made only after the user taps the button.
            String message = "您在使用商户进件、人脸识别、在线客服等服务时需要拍摄或上传手机中的照片、图片，我们需要获取您的相机/摄像头权限和相册/存储权限。";
            AlertDialogBuilder.createTipDialog(this, "提示", "我知道了", message, new DialogInterface.OnClickListener() {
                //对话框的点击事件
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();//对话框的消失
                    }
                    //添加权限申请代码
                    ActivityCompat.requestPermissions(DorneLixActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
                }
            }).show();//显示对话框

        }

    }

    public final void showImageChooserDialog() {
        // Inflates dialog_choose_file and uses one listener for all four buttons, dispatching on
        // the clicked view's id.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, 2131624332);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_file, null);
        builder.setView(view);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before any action, so it is never left open behind the
                // camera or picker.
                chooserDialog.dismiss();
                switch (view.getId()) {
                    case R.id.cancel_button:
                    default:
                        // Cancel, and any id not listed, answers both callbacks with null so the
                        // page's file input is released.
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        break;
                    case R.id.camera_button:
                        launchCamera();
                        break;
                    case R.id.gallery_button:
                        pickGallery();
                        break;
                    case R.id.file_button:
                        // The generic file picker accepts any openable content of any MIME type
                        // and returns under request code 10000.
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        startActivityForResult(Intent.createChooser(i, "文件选择"), 10000);
                        break;
                }
            }
        };
        view.findViewById(R.id.cancel_button).setOnClickListener(listener);
        view.findViewById(R.id.gallery_button).setOnClickListener(listener);
        view.findViewById(R.id.camera_button).setOnClickListener(listener);
        view.findViewById(R.id.file_button).setOnClickListener(listener);

        // With cancelable false, the back key does not cancel the dialog; the cancel listener
        // below runs only if cancel() is called explicitly.
        builder.setCancelable(false);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //处理取消操作
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
        chooserDialog = builder.create();

        // Touches outside the dialog do not close it either, which leaves the four buttons as the
        // way to close it.
        chooserDialog.setCanceledOnTouchOutside(false);  // Dialog以外的区域模态
        chooserDialog.show();

        // The window is adjusted after show(): bottom gravity, full width and a transparent
        // background give it a bottom-sheet look.
        Window window = chooserDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        chooserDialog.getWindow().setAttributes(lp);

    }

    /**
     * Builds a capture intent whose EXTRA_OUTPUT points to a fresh file, so the camera app writes
     * the full-size photo to photoFile.
     */
    private void launchCamera() {
        //start camera intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Context context = activity.getApplicationContext();
        // Create the File where the photo should go
        String storageState = Environment.getExternalStorageState();
        String imgPath;
        // Uses external storage under fenvetix/lklcm when it is mounted, and otherwise an lklcm
        // folder in the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "fenvetix" + File.separator + "lklcm";
        } else {
            imgPath = App.instance.getFilesDir().getAbsolutePath() + File.separator + "lklcm";
        }
        File path = new File(imgPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file name is the current time in milliseconds plus ".jpg", so successive captures
        // get separate files.
        photoFile = new File(path, System.currentTimeMillis() + ".jpg");
        Uri imgUri;
        // From Android N, file URIs cannot be shared with other apps, so a FileProvider content
        // URI with the package name plus ".fileProvider" as authority is used, with read and write
        // grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imgUri = FileProvider.getUriForFile(context, context.getPackageName().concat(".fileProvider"), photoFile);
        } else {
            imgUri = Uri.fromFile(photoFile);
        }
        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imgUri);
        // Request code 1 selects the camera branch in onActivityResult.
        startActivityForResult(cameraIntent, 1);
    }


    /**
     * Picks from external images only and returns under DEFAULT_REQUEST_CODE, 0.
     */
    protected void pickGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, DEFAULT_REQUEST_CODE);
    }


    /**
     * When set, it receives every activity result, whatever the request code, before the upload
     * handling runs.
     */
    public ActivityResultHandler resultHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, data);
        }

        // With no pending upload callback, the result is left to resultHandler alone and the
        // upload state is not touched.
        if (uploadMessage == null && mUploadCallbackAboveL == null) {
            return;
        }
        // Cancelled
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            return;
        }

        // Camera result: a URI in the returned intent is preferred; with EXTRA_OUTPUT set, camera
        // apps often return none, so photoFile is used when it exists on disk.
        if (requestCode == 1) {
            Uri imageUri = null;
            if (data != null && data.getData() != null) {
                //after taking a picture
                imageUri = data.getData();
            }
            //check if file exists
            if (imageUri == null) {
                String filePath = photoFile.getAbsolutePath();
                boolean hasFile = true;
                try {
                    File file = new File(filePath);
                    hasFile = file.exists();
                } catch (Exception e) {
                    hasFile = false;
                }
                if (hasFile) {
                    imageUri = Uri.fromFile(photoFile);
                } else {
                    imageUri = null;
                }
            }

            // The multi-URI callback gets a one-element array, whose element is null when no photo
            // file was found.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                mUploadCallbackAboveL = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(imageUri);
                uploadMessage = null;
            }
        } else if (requestCode == 0 || requestCode == 10000) {
            Uri result = null;
            if (data != null) {
                result = data.getData();
            }

            if (mUploadCallbackAboveL != null) {
                if (null == mUploadCallbackAboveL) {
                    return;
                }
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Each clip item fills one slot; if the intent also carries a data string,
                    // that single URI replaces the array, so three clip items plus a data string
                    // yield one URI. With neither, results stays null.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }

                // Clearing the callback after delivery makes later results return early at the
                // no-pending check above.
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;

            } else if (uploadMessage != null) {

                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history first and finishes only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target after recreation, because the activity can be destroyed while
        // the camera app is in front and onActivityResult still needs the file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        new SoftKeyboardLayoutHelper(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; onCreate rebuilds the File from it.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        WebView webView1 = this.webView;
        if (webView1 != null) {
            // The WebView is detached from its parent before destroy(), which must not be called
            // while it is still attached to the view hierarchy.
            ViewParent parent = webView1.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView1);
            }

            // Loading is stopped, JavaScript disabled and history and views cleared before
            // destroy, all before super.onDestroy runs.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request 100 is a call-phone permission; if it is denied, a non-cancelable dialog
            // offers a settings button and a cancel button.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = null;
                    startActivity(intent);
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("拨打电话需要拨号权限");
                    ActivityActionListener settingsListener = new ActivityActionListener(this, this);
                    builder.setPositiveButton("去设置", settingsListener);

                    CloseDialogListener cancelListener = new CloseDialogListener(this);
                    builder.setNegativeButton("取消", cancelListener);
                    builder.setCancelable(false);

                    builder.show();
                }
                break;
            case 2000:
                // The chooser opens only when both camera and write-storage results are granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showImageChooserDialog();
                } else {
                    // On denial, both callbacks are answered with null before the settings dialog
                    // is shown, so the page is not left waiting while the user is away in
                    // settings.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示");
                    builder.setMessage("您在使用商户进件、人脸识别、在线客服等服务时需要拍摄或上传手机中的照片、图片，我们需要获取您的相机/摄像头权限和相册/存储权限。");
                    builder.setPositiveButton("去设置", new ShareActionListener(this));
                    builder.setNegativeButton("取消", new DismissOnClickListener(this));
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
        }

    }
}
