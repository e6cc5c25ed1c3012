package com.dorledex.swiper.devicemanager.connection;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dorledex.swiper.devicemanager.SwiperManager;
import com.dorledex.swiper.devicemanager.SwiperProcessState;
import com.dorledex.swiper.devicemanager.Detector.SwiperDetector;
import com.dorledex.swiper.devicemanager.Detector.SwiperDetectorAudio;
import com.dorledex.swiper.devicemanager.Detector.SwiperDetectorBluetooth;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;

import java.util.List;

import app.device.swiper.BluetoothSwiperDevice;
import app.protocol.SdkUtils;
import connection.ConnectionManager;
import detector.DetectorListener;
import swiperdriver.SwiperDriver;

/**
 * Looks for a reader on the audio jack and over Bluetooth at once, and hands the first one found
 * to the swiper manager: an ME-series reader on the audio port, or the first reader-class headset
 * the Bluetooth scan finds.
 */
public class MultiConnectionManager implements ConnectionManager, DetectorListener {

    public final SwiperManager swiperManager;
    public SwiperDetectorAudio audioDetector;
    public SwiperDetectorBluetooth bluetoothDetector;
    public boolean detecting;
    public boolean paused;

    public MultiConnectionManager(SwiperManager swiperManager) {
        this.swiperManager = swiperManager;
    }

    @Override
    public void checkConnection(Activity activity) {
        SwiperDriver driver = swiperManager.driver;
        if (driver != null && driver.controller != null && driver.controller.isConnected()) {
            swiperManager.attach(driver.controller);
            return;
        }
        if (!detecting) {
            detecting = true;
            audioDetector = new SwiperDetectorAudio(activity);
            bluetoothDetector = new SwiperDetectorBluetooth(activity);
            SwiperDetector[] detectors = {audioDetector, bluetoothDetector};
            for (SwiperDetector detector : detectors) {
                detector.setListener(this);
                try {
                    detector.startDetecting();
                } catch (Exception e) {
                    SdkUtils.logWithException("MultiConnectionManager", detector.getPortType().toString(), e);
                }
            }
        }
        swiperManager.setState(SwiperProcessState.SEARCHING, null);
    }

    /** Connects the reader on a worker thread; the controller reports the plug when connected. */
    public void connect(final BluetoothSwiperDevice device) {
        swiperManager.attach(device);
        if (device.controller == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                device.controller.connectQuietly();
            }
        }, "swiper-connect").start();
    }

    @Override
    public SwiperDriver getSwiperController() {
        return swiperManager.driver != null ? swiperManager.driver : new SwiperDriver(null);
    }

    @Override
    public void deviceAddressList(List<BluetoothDevice> devices, BluetoothDevice device) {
        if (paused || swiperManager.driver != null) {
            return;
        }
        if (device != null) {
            BluetoothSwiperDevice swiperDevice = new BluetoothSwiperDevice(swiperManager.context);
            if (swiperDevice.controller != null) {
                swiperDevice.controller.btAddress = device.getAddress();
            }
            connect(swiperDevice);
        } else if (devices == null || devices.isEmpty()) {
            swiperManager.setState(SwiperProcessState.DEVICE_UNPLUGGED, null);
        }
    }

    @Override
    public void onAudioAttached(SwiperDetector detector) {
        if (swiperManager.driver != null && swiperManager.driver.controller != null
                && swiperManager.driver.controller.isConnected()) {
            return;
        }
        BluetoothSwiperDevice swiperDevice = new BluetoothSwiperDevice(swiperManager.context);
        if (swiperDevice.controller != null) {
            swiperDevice.controller.connectType = CSwiperController.CONNECTTYPE.AUDIO;
        }
        connect(swiperDevice);
    }

    @Override
    public void onAudioDetached(SwiperDetector detector) {
        swiperManager.setState(SwiperProcessState.DEVICE_UNPLUGGED, null);
    }

    @Override
    public void detectorError(String message, Throwable error) {
        SdkUtils.logWithException("MultiConnectionManager", message, error);
    }

    @Override
    public void pause() {
        paused = true;
        if (audioDetector != null) {
            audioDetector.muted = true;
        }
    }

    @Override
    public void resume() {
        paused = false;
        if (audioDetector != null) {
            audioDetector.muted = false;
        }
    }

    @Override
    public void destroy() {
        SwiperDetector[] detectors = {audioDetector, bluetoothDetector};
        for (SwiperDetector detector : detectors) {
            if (detector == null) {
                continue;
            }
            try {
                swiperManager.context.unregisterReceiver(detector);
            } catch (Exception ignored) {
                // not registered
            }
        }
        if (bluetoothDetector != null && bluetoothDetector.adapter != null) {
            bluetoothDetector.adapter.cancelDiscovery();
        }
        detecting = false;
        SwiperDriver driver = swiperManager.driver;
        if (driver != null && driver.controller instanceof BluetoothSwiperDevice) {
            final CSwiperController controller = ((BluetoothSwiperDevice) driver.controller).controller;
            if (controller != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        controller.disconnectDevice();
                    }
                }, "swiper-disconnect").start();
            }
        }
    }
}
