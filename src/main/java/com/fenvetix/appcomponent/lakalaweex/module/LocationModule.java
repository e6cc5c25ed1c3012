/*
 * Gives Weex pages the device location in two modes. location checks fine and coarse location
 * permission, shows an explanation dialog first when either is denied, then takes one fix and
 * answers mCallback once. If permission is refused, the user can open the app's settings page;
 * returning with LOCATION_REQUEST_CODE reruns location with the same callback.
 * startUpdatingHeading instead reports every fix to callback through the shared locationManager
 * and listener fields until stopUpdatingLocation detaches them. Both modes send a map with
 * address, latitude and longitude.
 */
package com.fenvetix.appcomponent.lakalaweex.module;

import app.util.StringHelper;
import app.util.TextHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvetix.appcomponent.lakalaweex.util.DialogFactory;
import com.fenvetix.appcomponent.locationmodule.manager.LKLLocation;
import com.fenvetix.appcomponent.locationmodule.manager.LKLLocationListener;
import com.fenvetix.appcomponent.locationmodule.manager.LKLLocationManager;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class LocationModule extends WXModule {
    /**
     * Used by startUpdatingHeading and stopUpdatingLocation; the one-shot path in
     * requestLocationPermission builds its own manager and never touches this one.
     */
    public LKLLocationManager locationManager = new LKLLocationManager();
    public JSCallback callback;
    /**
     * Listener for continuous mode; it is registered and removed by reference, so
     * stopUpdatingLocation must pass this same instance.
     */
    public LKLLocationListener listener = new LKLLocationListener() {
        @Override
        public void onLocationChanged(LKLLocation aLocation) {
            String province = aLocation.getProvince();
            String city = aLocation.getCity();
            String district = aLocation.getDistrict();
            String street = aLocation.getStreet();
            String streetNumber = aLocation.getStreetNumber();
            double latitude = aLocation.getLatitude();
            double longitude = aLocation.getLongitude();
            // The address joins province, city, district, street and street number with "|", e.g.
            // "P|C|D|S|N"; when province is empty the whole address is "", even if the other parts
            // are set.
            Map<String, Object> stringObjectMap = TextHelper.singletonMap("address", !TextUtils.isEmpty(province) ? TextHelper.newBuilderOfFive(province, "|", city, "|", district).append("|").append(street).append("|").append(streetNumber).toString() : "");
            stringObjectMap.put("latitude", latitude);
            stringObjectMap.put("longitude", longitude);
            if (callback != null) {
                // invokeAndKeepAlive keeps the JS callback usable, so each later fix reaches the
                // same page function.
                callback.invokeAndKeepAlive(stringObjectMap);
            }
        }
    };
    private Dialog dialog;
    /**
     * Kept across the permission and settings round trip so onActivityResult can rerun location
     * with it.
     */
    public JSCallback mCallback;
    private int LOCATION_REQUEST_CODE = 4321;

    private void requestLocationPermission(final Activity activity) {
        PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionManager.PermissionCallback() {
            @Override
            public void onSuccess() {
                // A new manager for each request keeps a one-shot fix apart from any continuous
                // updates running on the field manager.
                LKLLocationManager locationManager = new LKLLocationManager();
                locationManager.init(mWXSDKInstance.getContext(), 0);
                locationManager.setLocationListener(new LKLLocationListener() {
                    @Override
                    public void onLocationChanged(LKLLocation aLocation) {
                        String province = aLocation.getProvince();
                        String city = aLocation.getCity();
                        String district = aLocation.getDistrict();
                        String street = aLocation.getStreet();
                        String streetNumber = aLocation.getStreetNumber();
                        double latitude = aLocation.getLatitude();
                        double longitude = aLocation.getLongitude();
                        Map<String, Object> stringObjectMap = TextHelper.singletonMap("address", !TextUtils.isEmpty(province) ? TextHelper.newBuilderOfFive(province, "|", city, "|", district).append("|").append(street).append("|").append(streetNumber).toString() : "");
                        stringObjectMap.put("latitude", latitude);
                        stringObjectMap.put("longitude", longitude);
                        // Stopping on the first fix makes this a single reading, and invoke then
                        // answers the page once.
                        locationManager.stopLocation();
                        if (mCallback != null) {
                            mCallback.invoke(stringObjectMap);
                        }
                    }
                });
                locationManager.startLocation();
            }

            @Override
            public void onFailed() {
                dialog = DialogFactory.getInstance().showAlertDialog(activity, "权限申请", "请打开定位权限", "取消", "去打开", new DialogFactory.ClickCallback() {
                    @Override
                    public void onClick(boolean isFinish) {
                        dialog.dismiss();
                        // When isFinish is true, the app's details page in system settings opens
                        // for a result; otherwise the page gets an empty map, so it still receives
                        // an answer.
                        if (isFinish) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.parse(StringHelper.newBuilderOf("package:").append(activity.getPackageName()).toString()));
                            activity.startActivityForResult(intent, LOCATION_REQUEST_CODE);
                        } else {
                            HashMap<Object, Object> map = new HashMap<>();
                            mCallback.invoke(map);
                        }
                    }
                });
            }
        });
    }

    @JSMethod
    public void location(JSCallback jsCallback) {
        mCallback = jsCallback;
        Activity context = (Activity) mWXSDKInstance.getContext();
        // The explanation dialog appears only when a permission is missing, and clicking it goes
        // on to the system request.
        if (PermissionManager.getInstance().hasAnyDenied(mWXSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            dialog = DialogFactory.getInstance().showAlertDialog(context, "提示", "您使用商户进件或收单交易服务时，为进行风险控制，我们需要获取您的定位权限。", "", "我知道了", new DialogFactory.ClickCallback() {
                @Override
                public void onClick(boolean isFinish) {
                    dialog.dismiss();
                    requestLocationPermission(context);
                }
            });
        } else {
            requestLocationPermission(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: returning from settings restarts the whole flow, which
        // checks the permissions again.
        if (requestCode == LOCATION_REQUEST_CODE) {
            location(mCallback);
        }
    }


    /**
     * Ignores map and always answers statusCode 0 with an empty errInfo.
     */
    @JSMethod
    public void registerInfo(Map<String, Object> map, JSCallback callback) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("statusCode", 0);
        stringObjectHashMap.put("errInfo", "");
        callback.invoke(stringObjectHashMap);
    }

    /**
     * Each call replaces the callback field, so only the latest caller receives continuous fixes.
     */
    @JSMethod
    public void startUpdatingHeading(JSCallback callback) {
        this.callback = callback;
        locationManager.init(mWXSDKInstance.getContext(), 1000);
        locationManager.setLocationListener(listener);
        locationManager.startLocation();
    }

    /**
     * Leaves callback set; a later startUpdatingHeading replaces it.
     */
    @JSMethod
    public void stopUpdatingLocation() {
        locationManager.stopLocation();
        locationManager.removeLocationListener(listener);
    }
}
