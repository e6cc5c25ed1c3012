/*
 * Finds a card reader for the SwiperManager given at construction by running an audio-jack
 * detector and a Bluetooth detector side by side, and passes the reader found to the manager
 * through attach. The detector callbacks build a BluetoothSwiperDevice, set its port or address,
 * and connect it on a worker thread. The manager's driver field is the shared state that tells
 * each path whether a reader is already held. The scanner and LCD helpers reach the held reader's
 * standard modules, and connect a reader in the headset jack on demand when none is held.
 */
package com.dorledex.swiper.devicemanager.connection;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorledex.swiper.devicemanager.SwiperManager;
import com.dorledex.swiper.devicemanager.SwiperProcessState;
import com.dorledex.swiper.devicemanager.Detector.SwiperDetector;
import com.dorledex.swiper.devicemanager.Detector.SwiperDetectorAudio;
import com.dorledex.swiper.devicemanager.Detector.SwiperDetectorBluetooth;
import com.fenvetix.appcomponent.paymentManager.bean.ReadSweepInfo;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.scanner.BarcodeScanner;

import java.math.BigDecimal;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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

    /**
     * Its driver, context and main handler are read here, and its process state is set from here.
     */
    public final SwiperManager swiperManager;
    public SwiperDetectorAudio audioDetector;
    public SwiperDetectorBluetooth bluetoothDetector;
    /**
     * True from the first checkConnection that starts the detectors until destroy, so repeated
     * checks never create a second pair of detectors.
     */
    public boolean detecting;
    public boolean paused;

    public MultiConnectionManager(SwiperManager swiperManager) {
        this.swiperManager = swiperManager;
    }

    @Override
    public void checkConnection(Activity activity) {
        // A reader that is already held and connected is attached again, which makes the manager
        // report the plug and verify the reader anew, with no new search.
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
                // A detector that fails to start is logged under its port type and does not stop
                // the other detector from starting.
                try {
                    detector.startDetecting();
                } catch (Exception e) {
                    SdkUtils.logWithException("MultiConnectionManager", detector.getPortType().toString(), e);
                }
            }
        }
        // SEARCHING is posted on every call that reaches here, also when the detectors are already
        // running.
        swiperManager.setState(SwiperProcessState.SEARCHING, null);
    }

    /** Connects the reader on a worker thread; the controller reports the plug when connected. */
    public void connect(final BluetoothSwiperDevice device) {
        // attach runs first so the manager is the device's listener before the link comes up and
        // the plug callback reaches it.
        swiperManager.attach(device);
        // A device without a controller stays attached but is never connected.
        if (device.controller == null) {
            return;
        }
        // The connect runs on its own thread so the caller is not held while the link comes up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                device.controller.connectQuietly();
            }
        }, "swiper-connect").start();
    }

    @Override
    public SwiperDriver getSwiperController() {
        // Without a held reader the caller still gets a non-null driver, one wrapping null.
        return swiperManager.driver != null ? swiperManager.driver : new SwiperDriver(null);
    }

    @Override
    public void deviceAddressList(List<BluetoothDevice> devices, BluetoothDevice device) {
        // While paused, or once any driver is held, scan results are dropped. For example, if the
        // jack reader was attached first, a Bluetooth reader found later is not connected.
        if (paused || swiperManager.driver != null) {
            return;
        }
        if (device != null) {
            BluetoothSwiperDevice swiperDevice = new BluetoothSwiperDevice(swiperManager.context);
            if (swiperDevice.controller != null) {
                // The found device's address goes to the controller before connect, so the
                // controller links to that device.
                swiperDevice.controller.btAddress = device.getAddress();
            }
            connect(swiperDevice);
        } else if (devices == null || devices.isEmpty()) {
            swiperManager.setState(SwiperProcessState.DEVICE_UNPLUGGED, null);
        }
    }

    @Override
    public void onAudioAttached(SwiperDetector detector) {
        // Only a connected reader blocks this path. A held but unconnected driver is replaced,
        // because attach builds a new driver for the new device.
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
        // DEVICE_UNPLUGGED is posted on every jack unplug, whatever port the held reader uses.
        swiperManager.setState(SwiperProcessState.DEVICE_UNPLUGGED, null);
    }

    @Override
    public void detectorError(String message, Throwable error) {
        SdkUtils.logWithException("MultiConnectionManager", message, error);
    }

    @Override
    public void pause() {
        paused = true;
        // Detectors are null before the first checkConnection, so pause and resume check the audio
        // detector first.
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
            // Detectors that were never created are skipped, and an unregister error for a
            // receiver that is not registered is ignored.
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
        // Cleared so that a later checkConnection creates fresh detectors.
        detecting = false;
        SwiperDriver driver = swiperManager.driver;
        // Only a Bluetooth-class reader is disconnected, on its own thread. The driver itself is
        // left in the manager.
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

    /**
     * The reader's module of the type: the manager's reader, else the reader in the headset jack, connected here (a
     * blocking call, off the main thread); null without either.
     */
    private Object readerModule(ModuleType type) {
        if (swiperManager.driver == null) {
            // A null receiver only returns the last sticky headset-plug broadcast without
            // registering anything. The code goes on only when state and microphone are both 1,
            // that is, a plugged headset with a microphone.
            Intent plug = swiperManager.context.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            if (plug == null || plug.getIntExtra("state", 0) != 1 || plug.getIntExtra("microphone", 0) != 1) {
                return null;
            }
            // the reader's controller takes the main thread's handler: it is made there
            FutureTask<BluetoothSwiperDevice> make = new FutureTask<>(new Callable<BluetoothSwiperDevice>() {
                @Override
                public BluetoothSwiperDevice call() {
                    return new BluetoothSwiperDevice(swiperManager.context);
                }
            });
            swiperManager.mainHandler.post(make);
            BluetoothSwiperDevice device;
            try {
                // get blocks until the main thread has run the task, so this must not be called on
                // the main thread or it waits for ever.
                device = make.get();
            } catch (Exception e) {
                return null;
            }
            if (device.controller == null) {
                return null;
            }
            device.controller.connectType = CSwiperController.CONNECTTYPE.AUDIO;
            // Attached before the connect so the driver is set when the code below reads it; here
            // connectQuietly runs on the calling thread.
            swiperManager.attach(device);
            device.controller.connectQuietly();
        }
        // A held reader of another class has no module to offer.
        if (!(swiperManager.driver.controller instanceof BluetoothSwiperDevice)) {
            return null;
        }
        CSwiperController controller = ((BluetoothSwiperDevice) swiperManager.driver.controller).controller;
        // A null controller or a controller with no device gives null.
        return controller == null || controller.device == null ? null : controller.device.getStandardModule(type);
    }

    /** Starts the reader's code scanner for the trade (title, amount, prompt on its screen); false when no code was read. */
    public boolean startSweepCodeModule(int timeout, TimeUnit unit, String title, BigDecimal amount, String prompt,
                                        byte[] random, byte[] unpredictableNumber, byte[] extra) {
        Object scanner = readerModule(ModuleType.COMMON_SCANNER);
        // Returns false when the reader has no scanner module or when startScan returns false.
        return scanner instanceof BarcodeScanner && ((BarcodeScanner) scanner).startScan(timeout, unit, title, amount, prompt);
    }

    /** Shows text on the reader's screen. */
    public void drawWithinTime(String text, int seconds) {
        Object lcd = readerModule(ModuleType.COMMON_LCD);
        // Without an LCD module nothing is shown.
        if (lcd instanceof LCD) {
            ((LCD) lcd).drawWithinTime(text, seconds);
        }
    }

    /** The code scanned, enciphered by the reader under the trade host's key (key: its hex text). */
    public ReadSweepInfo readSweepCodeResult(int index, byte[] random, byte[] key) {
        Object scanner = readerModule(ModuleType.COMMON_SCANNER);
        // Null when the reader has no scanner module.
        if (!(scanner instanceof BarcodeScanner)) {
            return null;
        }
        BarcodeScanner barcodeScanner = (BarcodeScanner) scanner;
        // The result read with the key is paired with the scanner's reported scan length.
        return new ReadSweepInfo(barcodeScanner.readScanResult(key), barcodeScanner.getScanLength());
    }
}
