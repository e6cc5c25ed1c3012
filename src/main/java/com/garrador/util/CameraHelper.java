/*
 * Checks whether the device has a back or front camera by scanning the info of each camera, and
 * copies options from a Bundle into LiveConfig. The camera checks are static; applyBundle is
 * reached through the lazily created object from getInstance. applyBundle changes nothing unless
 * its model number is 1 to 5.
 */
package com.garrador.util;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;

import com.garrador.config.LiveConfig;

public class CameraHelper {
    private static CameraHelper instance;

    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /**
     * Fills one reused CameraInfo for each id from 0 to the camera count minus 1 and stops at the
     * first whose facing equals the argument. It returns false when nothing matches or there are
     * no cameras.
     */
    private static boolean hasCamera(int facing) {
        boolean hasCamera = false;
        // The camera count and info calls exist only from API level 9, so older platforms report
        // no camera.
        if (getSdkVersion() >= 9) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
            int i = 0;
            while (true) {
                if (i >= numberOfCameras) {
                    break;
                }
                Camera.getCameraInfo(i, mCameraInfo);
                if (facing == mCameraInfo.facing) {
                    hasCamera = true;
                    break;
                }
                i++;
            }
        }
        return hasCamera;
    }

    public static boolean hasBackCamera() {
        // 0 is the CameraInfo facing value for a back camera.
        return hasCamera(0);
    }

    public static boolean hasFrontCamera() {
        // 1 is the CameraInfo facing value for a front camera.
        return hasCamera(1);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public void applyBundle(Bundle mBundle, int mModel) {
        String model;
        // Model numbers 1 to 5 become the strings "1" to "5". Any other value, such as 0 or 6,
        // returns before any setting is touched.
        switch (mModel) {
            case 1:
                model = "1";
                break;
            case 2:
                model = "2";
                break;
            case 3:
                model = "3";
                break;
            case 4:
                model = "4";
                break;
            case 5:
                model = "5";
                break;
            default:
                return;
        }
        // Model, sound, action count and detection time go through static LiveConfig calls;
        // randomable, waterable and actions go to this local instance.
        LiveConfig config = new LiveConfig();
        LiveConfig.setModel(model);
        config.setRandomable(mBundle.getBoolean("isRandomable", true));
        LiveConfig.setOpenSound(mBundle.getBoolean("openSound", true));
        config.setWaterable(mBundle.getBoolean("isWaterable", false));
        config.setActions(mBundle.getString("actions", "01279"));
        LiveConfig.setSelectActionsNum(mBundle.getString("selectActionsNum", "3"));
        // A non-numeric value throws NumberFormatException after the earlier settings are already
        // applied.
        LiveConfig.setSingleActionDetectTime(Integer.parseInt(mBundle.getString("singleActionDectTime", "8")));
    }
}
