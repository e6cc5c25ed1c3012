/*
 * Completes ID-card recognition for one side, front or back. On success it stores the returned id
 * and swaps that side's upload layout for its preview. It loads the captured image file into the
 * preview and saves the id as that side's card id, then notifies the activity. A parse error or
 * server failure shows the ID-card OCR toast and leaves the layouts unchanged.
 */
package app.merchant.callbacks;

import android.view.View;
import android.widget.Toast;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import org.json.JSONException;
import org.json.JSONObject;

import config.BusinessFactory;

public class IdCardOcrResultCallback implements HttpListener {
    private final MerchantRegisterActivity activity;
    /**
     * Expected to be "front" or "back". Any other value skips the layout changes but still reaches
     * onIdCardRecognized, and null would throw at equals.
     */
    private final String idCardSide;

    public IdCardOcrResultCallback(MerchantRegisterActivity activity, String idCardSide) {
        this.activity = activity;
        this.idCardSide = idCardSide;
    }

    @Override
    public void onResult(ResultServices result) {
        if (result.isSuccess()) {
            try {
                JSONObject obj = new JSONObject(result.retData);
                // ocrIdCardId is shared by both sides; the branch below copies it into
                // frontIdCardId or backIdCardId.
                activity.ocrIdCardId = obj.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
                BusinessFactory.showToastRes(activity.hostActivity, R.string.ocr_id_card_eror);
                return;
            }

            if (idCardSide.equals("front")) {
                activity.frontUploadLayout.setVisibility(View.GONE);
                activity.frontPreviewLayout.setVisibility(View.VISIBLE);
                // Cleared before loading so the earlier picture is not shown meanwhile. Glide's
                // memory and disk caches are bypassed, so the image is read from frontImagePath
                // rather than from a cached copy.
                activity.frontImageView.setImageDrawable(null);
                // 加载图片
                com.bumptech.glide.Glide.with(activity.hostActivity).load(activity.frontImagePath).skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(activity.frontImageView);
                activity.frontIdCardId = activity.ocrIdCardId;
            } else if (idCardSide.equals("back")) {
                activity.backUploadLayout.setVisibility(View.GONE);
                activity.backPreviewLayout.setVisibility(View.VISIBLE);
                // Same steps as the front side, but using the back views, backImagePath and
                // backIdCardId.
                activity.backImageView.setImageDrawable(null);
                // 设置反面身份证图片
                com.bumptech.glide.Glide.with(activity.hostActivity).load(activity.backImagePath).skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(activity.backImageView);
                activity.backIdCardId = activity.ocrIdCardId;
            }

            activity.onIdCardRecognized();

        } else {
            BusinessFactory.showToastRes(activity.hostActivity, R.string.ocr_id_card_eror);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        BusinessFactory.showToast(activity.hostActivity, activity.hostActivity.getString(R.string.socket_fail), Toast.LENGTH_SHORT);
    }
}
