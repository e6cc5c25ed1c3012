/*
 * Drives a Bluetooth card reader through a CSwiperController created with this object as both
 * card-reader and qPBOC callback. Every public method first checks the controller, so if
 * construction failed each call falls back to a default: no-op, null state, empty KSN, not
 * connected, or protocol version one. Methods that use device modules or the EMV controller call
 * connectQuietly first. Session end and second issuance each start a fresh controller thread, and
 * EMV cancel failures are reported back through the controller's error message and handler.
 */
package app.device.swiper;

import android.content.Context;
import android.text.TextUtils;

import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.fenvetix.cswiper6.bluetooth.CommandProtocolVer;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.security.SecurityModule;
import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerState;

import java.math.BigDecimal;

import app.util.StringHelper;

public class BluetoothSwiperDevice extends SwiperEmvHandler
        implements CSwiperController.CardReaderListener, CSwiperController.QpbocCallback {
    public CSwiperController controller;
    public SwiperListener listener;

    public BluetoothSwiperDevice(Context context) {
        // A failure here is only printed, leaving controller null for the checks in every method
        // below.
        try {
            controller = new CSwiperController(context, this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        if (controller == null) return;
        controller.stopSwiper();
    }

    @Override
    public SwiperDefine$SwiperControllerState getState() {
        if (controller == null) return null;
        // Maps by enum name; a controller state with no matching SwiperControllerState name makes
        // valueOf throw IllegalArgumentException.
        return SwiperDefine$SwiperControllerState.valueOf(controller.state.toString());
    }

    @Override
    public String getKsn2() {
        if (controller == null) return "";
        controller.connectQuietly();
        SecurityModule securityModule = (SecurityModule) controller.device.getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo().getKsn();
    }

    @Override
    public boolean isConnected() {
        if (controller == null) return false;
        return CSwiperController.BTDeviceInnerState.STATE_CONNECTED == controller.innerState;
    }

    @Override
    public void setListener(SwiperListener listener) {
        this.listener = listener;
    }

    @Override
    public void startDecoding() {
        if (controller == null) return;
        controller.startCardReading();
    }

    @Override
    public void startSwipe(String amount, ModuleType[] moduleTypes) {
        if (controller == null) return;
        // Unlike the SwiperDevice default, the amount and reader types reach the controller
        // instead of being dropped.
        controller.startCardReading(amount, moduleTypes);
    }

    @Override
    public void onSessionStart() {
        if (controller == null) return;
        controller.connectQuietly();
        controller.startCardReading();
    }

    @Override
    public void onStatusChanged(int status, Object data) {
        if (controller == null) return;
        // Store the value only if its type fits the key
        if ((status != CSwiperController.KEY_SHOW_MSG_1.intValue() && status != CSwiperController.KEY_SHOW_MSG_2.intValue()
                && status != CSwiperController.KEY_FULLSCREEN_MSG.intValue() || data instanceof String)
                && (status != CSwiperController.KEY_TRADE_TYPE.intValue() && status != CSwiperController.KEY_TRADE_TYPE_CUS.intValue()
                        || data instanceof Integer)
                && (status != CSwiperController.KEY_FORCE_ONLINE.intValue() || data instanceof Boolean)) {
            controller.extras.put(status, data);
        }
    }

    @Override
    public void onSessionEnd() {
        if (controller == null) return;
        // A Java Thread can be started only once, so each session end builds a new PinInputThread
        // instead of restarting the previous one.
        controller.pinThread = controller. new PinInputThread();
        controller.pinThread.start();
    }

    @Override
    public void resetEmv() {
        if (controller == null) return;
        controller.connectQuietly();
        CardReader cardReader =
                (CardReader) controller.device
                        .getStandardModule(ModuleType.COMMON_CARDREADER);
        cardReader.cancelCardRead();
    }

    @Override
    public void setEmvEnabled(boolean enabled) {
        if (controller == null) return;
        controller.connectQuietly();
        String errorMessage = null;
        EmvTransController emvController = controller.emvController;
        // A missing EMV controller and a throwing cancelEmv both end in the same reporting path;
        // only a successful cancel returns early.
        if (emvController == null) {
            errorMessage = "EmvTransController is null!";
        } else {
            try {
                emvController.cancelEmv(enabled);
                return;
            } catch (Exception e) {
                errorMessage = StringHelper.newBuilderOf("cancelEmv failed!").append(e.getMessage()).toString();
            }
        }
        // The message is stored on the controller before errorNotifier is posted, so it is already
        // in place when the handler runs the notifier.
        controller.errorMessage = errorMessage;
        controller.handler.post(controller.errorNotifier);
    }

    @Override
    public void abortEmv() {
        if (controller == null) return;
        controller.connectQuietly();
        PinInput pinInput =
                (PinInput) controller.device
                        .getStandardModule(ModuleType.COMMON_PININPUT);
        pinInput.cancelPinInput();
    }

    @Override
    public void startSecondIssuance(final SecondIssuanceRequest secondIssuanceRequest) {
        if (controller == null) return;
        try {
            // Each request gets a new SecondIssuanceThread; exceptions while creating or starting
            // it are printed and not passed to the caller.
            controller.issuanceThread = controller. new SecondIssuanceThread(secondIssuanceRequest);
            controller.issuanceThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CommandProtocolVer getProtocolVersion() {
        try {
            // A null controller or an empty command version both yield version one.
            if (controller == null || TextUtils.isEmpty(controller.getDeviceInfo2().getCommandVersion())) {
                return CommandProtocolVer.VERSION_ONE;
            }
            // Every occurrence of "LKLV" is removed and the rest is parsed as a decimal; for
            // example "2.5" left after removal is at least 2 but below 3, giving VERSION_TWO, and
            // anything below 2 falls through to VERSION_ONE.
            String commandVersion = controller.getDeviceInfo2().getCommandVersion().replace("LKLV", "");
            BigDecimal version = new BigDecimal(commandVersion);
            BigDecimal three = new BigDecimal(3.0);
            BigDecimal two = new BigDecimal(2.0);
            if(version.compareTo(three) >= 0) {
                return CommandProtocolVer.VERSION_THREE;
            } else if (version.compareTo(two) >= 0) {
                return CommandProtocolVer.VERSION_TWO;
            }
        } catch (Exception e) {
            // Text that does not parse as a number makes BigDecimal throw NumberFormatException,
            // which is logged here before the fallback to version one.
            controller.logger.error(StringHelper.newBuilderOf("连接异常：").append(e.toString()).toString());
        }

        return CommandProtocolVer.VERSION_ONE;
    }

    @Override
    public void setProtocolVersion(CommandProtocolVer commandProtocolVer) {
        if (controller != null) {
            controller.protocolVer = commandProtocolVer;
        }
    }
}
