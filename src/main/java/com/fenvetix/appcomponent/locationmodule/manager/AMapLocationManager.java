/*
 * Adapts the AMap location SDK client to LKLBaseLocationManager. init builds and configures one
 * client. setLocationListener wraps the caller's listener in an AMapLocationListener that copies
 * each non-null AMapLocation into a new LKLLocation. startLocation starts or restarts the client,
 * and stopLocation stops and destroys it. Every other method returns at once while no client
 * exists, and init swallows any exception, so a failed init leaves later calls quietly doing
 * nothing.
 */
package com.fenvetix.appcomponent.locationmodule.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 *
 * 关于高德地图定位sdk：
 * 一.定位模式：
 * 1.单次定位  mOption.setOnceLocationLatest(boolean value);  SDK会使用三种定位模式的其中一种进行定位，定位结束后销毁定位客户端
 * 耗时相对较少，适合对定位精度要求比较高，同时只需要获取一次定位结果的用户使用。
 *
 * 2.连续定位 mOption.setinterval(int internal);  SDK会使用三种定位模式的其中一种进行连续定位，定位结束后，等待interval指定的时间间隔之后再次进行定位。
 * 相较单次定位，SDK进行连续定位后提供的定位结果也会更为靠近实时位置。
 *
 * 回调：
 * - 根据定位回到的错误码，开发者可以判断出来错误的原因
 * - 根据返回的详细地址等信息都在AMapLocation中可以获取
 */

public class AMapLocationManager implements LKLBaseLocationManager {

    /**
     * Null until init constructs the client; every other method checks it first.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * The wrapper currently registered with the client, kept so it can later be unregistered.
     */
    private AMapLocationListener aMapLocationListener;

    /**
     *  时间间隔 设置连续 >0  单次定位 <=0
     * @param context
     * @param interval
     */
    @Override
    public void init(Context context,int interval) {
        // Only the first call configures the client; later calls ignore their context and
        // interval.
        if (mLocationClient == null) {
            try {
                // Privacy display and consent are reported to the SDK before the client is
                // constructed.
                AMapLocationClient.updatePrivacyShow(context,true,true);
                AMapLocationClient.updatePrivacyAgree(context,true);
                mLocationClient = new AMapLocationClient(context);

                AMapLocationClientOption mOption = new AMapLocationClientOption();

                /**设置 定位模式为 高精度
                 * Hight_Accuracy  高精度模式，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果以及对应的地址描述信息。
                 * Battery_Saving  低功耗模式，只会使用网络定位（Wi-Fi和基站定位）；
                 * Device_Sensors  纯GPS定位模式，不支持室内环境的定位
                 */
                mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                /// 设置单次定位
                mOption.setOnceLocation(interval <= 0);
                // With interval 2000, once-location is false and the client repeats every 2000 ms;
                // with 0 or below, once-location is true and the interval is passed on unchanged.
                mOption.setInterval(interval);
                /** 设置是否返回最近定位
                 */
                mOption.setOnceLocationLatest(true);
                mOption.setNeedAddress(true);  //设置是否需要地址信息
                mOption.setMockEnable(false);  /// 设置是否允许模拟位置
                mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                // Called on the option class itself, so this protocol setting is static rather
                // than tied to mOption.
                AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
                /// 给定位客户端对象设置定位参数
                mLocationClient.setLocationOption(mOption);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 移除定位监听
     * @param listener
     */
    @Override
    public void removeLocationListener(LKLLocationListener listener) {
        // The argument is ignored: whichever wrapper was set last is unregistered, and the field
        // keeps pointing to it.
        if(mLocationClient == null) {
            return;
        }
        if(aMapLocationListener != null) {
            mLocationClient.unRegisterLocationListener(aMapLocationListener);
        }
    }

    /**
     * 设置定位回调监听
     * @param listener
     */
    @Override
    public void setLocationListener(final LKLLocationListener listener) {
        if(mLocationClient == null) {
            return;
        }
        if(listener == null) {
            return;
        }
        // The previous wrapper is unregistered and a new one is built for the given listener.
        if(aMapLocationListener != null) {
            // Unregistering first keeps only one wrapper attached when the listener is replaced.
            mLocationClient.unRegisterLocationListener(aMapLocationListener);
        }
        if(listener != null) {
            // The wrapper captures this listener, so each call to setLocationListener builds a new
            // wrapper.
            aMapLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (listener != null) {
                        // A null location is dropped, and the listener is not called.
                        if (aMapLocation != null) {
                            LKLLocation lklLocation = new LKLLocation();
                            lklLocation.setLongitude(aMapLocation.getLongitude());
                            lklLocation.setLatitude(aMapLocation.getLatitude());
                            lklLocation.setLocationType(aMapLocation.getLocationType());
                            lklLocation.setAddress(aMapLocation.getAddress());
                            lklLocation.setCountry(aMapLocation.getCountry());
                            lklLocation.setProvince(aMapLocation.getProvince());
                            lklLocation.setCity(aMapLocation.getCity());
                            lklLocation.setStreet(aMapLocation.getStreet());
                            lklLocation.setStreetNumber(aMapLocation.getStreetNum());
                            lklLocation.setCityCode(aMapLocation.getCityCode());
                            lklLocation.setAdCode(aMapLocation.getAdCode());

                            // Error code and info are copied too, so a failed fix still reaches
                            // the listener, which must check them.
                            lklLocation.setErrorCode(aMapLocation.getErrorCode());
                            lklLocation.setErrorInfo(aMapLocation.getErrorInfo());

                            final LKLLocationListener locationListener = listener;
                            if (locationListener != null) {
                                locationListener.onLocationChanged(lklLocation);
                            }
                        }
                    }

                }
            };
        }
        // Registers the new wrapper; the client delivers each result to it.
        mLocationClient.setLocationListener(aMapLocationListener);
    }

    /**
     * 开始定位
     */
    @Override
    public void startLocation() {
        if(mLocationClient == null) {
            return;
        }
        // Stopping a running client before starting makes the call a restart instead of a second
        // start.
        if(mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        mLocationClient.startLocation();
    }

    /**
     * 停止定位并销毁定位客户端
     */
    @Override
    public void stopLocation() {
        if(mLocationClient == null) {
            return;
        }
        mLocationClient.stopLocation();
        // The destroyed client stays in the field, so init will not build a new one because the
        // field is not null.
        mLocationClient.onDestroy();
    }
}
