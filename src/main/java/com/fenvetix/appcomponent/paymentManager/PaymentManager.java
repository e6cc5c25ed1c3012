package com.fenvetix.appcomponent.paymentManager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.dorledex.swiper.devicemanager.SwiperDeviceManager;
import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.dorledex.swiper.devicemanager.SwiperProcessState;
import com.dorledex.swiper.devicemanager.connection.MultiConnectionManager;
import com.fenvetix.appcomponent.paymentManager.bean.BaseTransInfo;
import com.fenvetix.appcomponent.paymentManager.bean.PaymentModel;
import com.fenvetix.platform2.swiper.TerminalKey;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.tlv.SimpleTLVPackage;

import java.util.Map;

import device.SwiperEventListener;

/**
 * Card-reader payments of the weex SDK: the page's trade (start) connects the reader on the audio jack or over
 * Bluetooth and verifies it (its KSN opens the session), reads the card for the amount, takes the PIN and, for an IC
 * card, hands the issuer's answer to the card (second issuance). Each step reaches the page's callback as a
 * PaymentModel. The session holds the connected reader (its KSN) until it is cleared, e.g. at logout.
 */
public class PaymentManager implements SwiperEventListener {
    private static Session session;
    private static PaymentManager instance;

    public interface onPaymentCallback {
        void onResult(PaymentModel paymentModel);
    }

    private final Context context;
    public SwiperDeviceManager deviceManager;
    private BaseTransInfo transInfo;
    private onPaymentCallback callback;
    private boolean forceQpboc;

    private PaymentManager(Context context) {
        this.context = context;
    }

    public static synchronized PaymentManager getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The current reader session, or null when none was opened. */
    public static Session getSession() {
        return session;
    }

    public static class Session {
        private String currentKSN;

        public String getCurrentKSN() {
            return currentKSN;
        }

        /** Forgets the reader. */
        public void clear() {
            currentKSN = null;
        }
    }

    /** Looks for the reader and, once it is verified, reads a card for the trade's amount. */
    public void start(Activity activity, BaseTransInfo transInfo, onPaymentCallback callback) {
        this.transInfo = transInfo;
        this.callback = callback;
        if (deviceManager == null) {
            deviceManager = new SwiperDeviceManager(activity, MultiConnectionManager.class);
            deviceManager.swiperListener = this;
        }
        deviceManager.connectionManager.resume();
        deviceManager.connectionManager.checkConnection(activity);
    }

    /** Verifies the connected reader again (its KSN). */
    public void startValidate() {
        if (deviceManager != null && deviceManager.driver != null) {
            deviceManager.validateDevice();
        }
    }

    /** Connects the index-th reader the Bluetooth search found. */
    public void selectDevice(int index) {
        MultiConnectionManager connection = deviceManager == null ? null : (MultiConnectionManager) deviceManager.connectionManager;
        if (connection != null && connection.bluetoothDetector != null && connection.bluetoothDetector.foundDevices != null
                && index >= 0 && index < connection.bluetoothDetector.foundDevices.size()) {
            connection.deviceAddressList(connection.bluetoothDetector.foundDevices, connection.bluetoothDetector.foundDevices.get(index));
        }
    }

    /** A new card read for the amount (yuan) on the swipe and chip readers (contactless too when forced). */
    public void sendSwipeCommand(final String amount) {
        if (deviceManager == null || deviceManager.driver == null || deviceManager.driver.controller == null) {
            return;
        }
        final ModuleType[] readers = forceQpboc ? new ModuleType[]{ModuleType.COMMON_NCCARD}
                : new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD};
        deviceManager.supportIcCard = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // the reader's read takes the trade's message, its trade types and whether it goes online (as the swipe screens set them)
                deviceManager.driver.reset();
                deviceManager.driver.setParam(1, transInfo == null || transInfo.getType() != TransactionType.Query ? "1" : "3");
                deviceManager.driver.setParam(4, 0);
                deviceManager.driver.setParam(5, 1);
                deviceManager.driver.setParam(6, Boolean.TRUE);
                deviceManager.driver.controller.startSwipe(amount, readers);
            }
        }, "payment-swipe").start();
    }

    /** PIN entry again (after a PIN timeout) for the card read. */
    public void startInputPin() {
        if (deviceManager != null) {
            deviceManager.restart();
        }
    }

    /**
     * The issuer's answer for the IC card (the page's isStandardTrack, sourceData, secondIssuance): approved or not, its
     * authorisation code and its field 55 (Base64 TLV with tags 91, 71, 72).
     */
    public void doSecondIssuance(boolean approved, String authCode, String answer55) {
        if (deviceManager == null) {
            return;
        }
        SecondIssuanceRequest request = new SecondIssuanceRequest();
        request.setAuthorisationResponseCode(approved ? "00" : "01");
        try {
            if (answer55 != null && !answer55.isEmpty()) {
                SimpleTLVPackage tlv = new SimpleTLVPackage();
                tlv.unpack(Base64.decode(answer55, Base64.DEFAULT));
                request.setIssuerAuthenticationData(tlv.getValue(0x91));
                request.setIssuerScriptTemplate1(tlv.getValue(0x71));
                request.setIssuerScriptTemplate2(tlv.getValue(0x72));
            }
            if (authCode != null && authCode.length() == 6) {
                request.setAuthorisationCode(authCode.getBytes());
            }
        } finally {
            deviceManager.secondIssuing = true;
            deviceManager.emvController.secondIssuance(request);
        }
    }

    /** The page's trade ended (approved or not): the reader's read ends. */
    public void receiptTranStatus(boolean status) {
        if (deviceManager != null && deviceManager.driver != null) {
            deviceManager.driver.reset();
        }
        report(status ? "TRADE_SUCCESS" : "TRADE_FAILED", null);
    }

    /** The terminal's keys of the brand's sign-in (props tpk, mak, pik, telecode) for the connected reader. */
    public void updateTerminalKey(String brandNbr, Map<String, String> props) {
        String ksn = session == null ? null : session.getCurrentKSN();
        if (ksn == null || props == null) {
            report("TERMINAL_KEY_FAILED", null);
            return;
        }
        TerminalKey.setTpk(ksn, props.get("tpk"));
        TerminalKey.setMac(ksn, props.get("mak"));
        TerminalKey.setPik(ksn, props.get("pik"));
        report("TERMINAL_KEY_UPDATED", null);
    }

    public void requestEnableBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setForceQpboc(boolean forceQpboc) {
        this.forceQpboc = forceQpboc;
    }

    public void disConnection() {
        onDestroy();
    }

    public void onDestroy() {
        if (deviceManager != null) {
            deviceManager.onDestroy();
            deviceManager = null;
        }
    }

    private void report(String state, SwiperInfo info) {
        if (callback != null) {
            callback.onResult(new PaymentModel(state, session == null ? null : session.getCurrentKSN(), info));
        }
    }

    @Override
    public void onStateChanged(SwiperProcessState state, SwiperInfo info) {
        if (state == SwiperProcessState.SIGN_UP_SUCCESS) {
            if (session == null) {
                session = new Session();
            }
            session.currentKSN = com.dorledex.swiper.ReceiptSwiperModule.getTerminalInfo().psamNo;
        }
        report(state.name(), info);
        if (state == SwiperProcessState.SIGN_UP_SUCCESS && transInfo != null && transInfo.getAmount() != null) {
            sendSwipeCommand(transInfo.getAmount());
        }
    }

    @Override
    public void onProcessEvent(SwiperProcessState state, SwiperInfo info) {
    }

    @Override
    public void onIcCardRead(SwiperInfo info) {
        report("QPBOC_READ", info);
    }

    @Override
    public void onIcProcessComplete(SwiperInfo info) {
    }

    @Override
    public void onRequestUploadIC55(SwiperInfo info) {
    }

    @Override
    public void onRequestUploadTc(SwiperInfo info) {
    }

    @Override
    public void onUploadInfo(SwiperInfo info) {
    }
}
