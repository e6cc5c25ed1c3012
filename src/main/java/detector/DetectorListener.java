package detector;

import android.bluetooth.BluetoothDevice;

import com.dorledex.swiper.devicemanager.Detector.SwiperDetector;

import java.util.List;

import swiperdriver.SwiperDriver;

/**
 * What the reader detectors report to their connection manager.
 */
public interface DetectorListener {
    /** The reader in use; its controller is null while none is attached. */
    SwiperDriver getSwiperController();

    /** Headsets found so far and the one just found; null once the scan has finished. */
    void deviceAddressList(List<BluetoothDevice> devices, BluetoothDevice device);

    void onAudioAttached(SwiperDetector detector);

    void onAudioDetached(SwiperDetector detector);

    void detectorError(String message, Throwable error);
}
