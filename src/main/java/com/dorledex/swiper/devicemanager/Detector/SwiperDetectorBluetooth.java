/*
 * Scans for nearby named Bluetooth devices of one headset device class and reports them to the
 * listener. startDetecting clears the found list, switches the adapter on if needed, registers for
 * discovery and adapter broadcasts, and starts a scan if the radio is already on. If the radio is
 * not yet on, ACTION_STATE_CHANGED starts the scan when it reports STATE_ON. Each new match is
 * added to foundDevices and the whole list is passed along with that device; when discovery ends,
 * the list is passed with null. Connection state comes from the listener's swiper controller, not
 * from the scan.
 */
package com.dorledex.swiper.devicemanager.Detector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.module.base.util.StringUtil;
import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperPortType;

import java.util.ArrayList;
import java.util.List;

import detector.DetectorListener;
import app.device.swiper.BluetoothSwiperDevice;

public class SwiperDetectorBluetooth extends SwiperDetector {

    public Context context;
    public BluetoothAdapter adapter;
    public DetectorListener listener;
    /**
     * Collects the matches of the current scan and is emptied at each startDetecting;
     * BluetoothDevice equality compares addresses, so contains skips repeated sightings of one
     * device.
     */
    public List<BluetoothDevice> foundDevices;

    public SwiperDetectorBluetooth(Context context) {
        this.context = context;
        this.foundDevices = new ArrayList<>();
    }

    @Override
    public SwiperDefine$SwiperPortType getPortType() {
        return SwiperDefine$SwiperPortType.TYPE_BLUETOOTH;
    }

    @Override
    public boolean isConnected() {
        // With no listener there is no controller to ask, so the answer is false.
        if (listener == null) return false;
        // 在蓝牙通道上获取到连接状态
        if (listener.getSwiperController().controller instanceof BluetoothSwiperDevice) {
            return listener.getSwiperController().controller.isConnected();
        }
        return false;
    }

    @Override
    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void startDetecting() {
        if (context == null) return;

        // Do it every time when starting detecting.
        foundDevices.clear();
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (adapter != null) {
            if (!adapter.isEnabled()) {
                // enable() returns before the radio is on, so isEnabled below is normally still
                // false and discovery waits for the STATE_ON broadcast.
                adapter.enable(); // 默认打开蓝牙
            }
        } else {
            // Needs a listener already set; the receiver is still registered afterwards even
            // though there is no adapter.
            listener.detectorError("disabled", null);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(this, filter);

        // A running discovery is cancelled first so the new scan starts fresh against the cleared
        // list. While the radio is still switching on, the scan starts on ACTION_STATE_CHANGED instead.
        if (adapter != null && adapter.isEnabled()) {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            adapter.startDiscovery();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // A null device or a null device class ends handling of this broadcast.
            if (device == null) return;

            BluetoothClass bluetoothClass = device.getBluetoothClass();
            if (bluetoothClass == null) {
                return;
            }

            if (foundDevices.contains(device)) {
                return;
            }

            if (bluetoothClass.getDeviceClass() == 1028) { // 1028 = AUDIO_VIDEO_WEARABLE_HEADSET
                // A nameless device is not stored, so a later sighting of it that carries a name
                // can still be accepted.
                if (StringUtil.isEmpty(device.getName())) { // 忽略没有名称的设备
                    return;
                }
                foundDevices.add(device);
                // Passes the live list itself, so the listener sees later additions unless it
                // copies the list.
                listener.deviceAddressList(foundDevices, device);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // A null second argument tells the listener the scan has ended with the list as it
            // stands.
            listener.deviceAddressList(foundDevices, null);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Only STATE_ON starts a scan, and only when none is running; every other adapter
            // state is ignored.
            if (state == BluetoothAdapter.STATE_ON && adapter != null && !adapter.isDiscovering()) {
                adapter.startDiscovery();
            }
        }
    }
}
