// Stand-in for an ME-series card reader attached to the Newland SDK: the card it reads comes from the run's input, the system
// property "swiper.card" (or the first line of the file named by "swiper.card.file"): "<track2>[;pin=<digits>][;ksn=<hex>]",
// e.g. "6222021234567890123=30121011234=;pin=123456"; ";ic" inserts it as an IC card: the EMV steps (card data and
// tag 55 for the host, the second issuance checking the issuer's tag 91, the TC) run here; ";timeout": no card is
// presented while the reader waits (its open-card-reader event times out). Its code scanner reads the payer's payment
// code from the setting "swiper.qrcode" (none: no code is presented); its screen prints what it shows.
package com.newland.me;

import android.os.Handler;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.me.module.emv.MEEmvModule;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.scanner.BarcodeScanner;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.security.GetDeviceInfo;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtype.util.ISOUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

/**
 * Each module request gets this same object, and every call answers at once on the calling thread
 * from the card fixed when it was built, where a physical reader waits on the card and the payer.
 */
public class StandInReader implements Device, CardReader, Swiper, SecurityModule, PinInput, DeviceManager, MEEmvModule,
        EmvTransController, BarcodeScanner, LCD {
    public final String track2;
    public final String pin;
    public final String ksn;
    public boolean alive = true;
    public boolean ic;
    public boolean timeout;
    public EmvControllerListener emvListener;
    public EmvTransInfo emvInfo;

    public StandInReader(String track2, String pin, String ksn) {
        this.track2 = track2;
        this.pin = pin;
        this.ksn = ksn;
    }

    /** The reader described by the run's input, or null when the run gives no card. */
    public static StandInReader fromRunInput() {
        String card = System.getProperty("swiper.card");
        String file = System.getProperty("swiper.card.file");
        if ((card == null || card.isEmpty()) && file != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                card = reader.readLine();
            } catch (Exception e) {
                card = null;
            }
        }
        if (card == null || card.trim().isEmpty()) {
            return null;
        }
        String[] parts = card.trim().split(";");
        String pin = "";
        String ksn = "00000000000000000000";
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].startsWith("pin=")) pin = parts[i].substring(4);
            if (parts[i].startsWith("ksn=")) ksn = parts[i].substring(4);
        }
        StandInReader reader = new StandInReader(parts[0], pin, ksn);
        reader.ic = card.contains(";ic");
        reader.timeout = card.contains(";timeout");
        return reader;
    }

    @Override public Object getStandardModule(ModuleType type) {
        switch (type) {
            case COMMON_CARDREADER: case COMMON_SWIPER: case COMMON_SECURITY: case COMMON_PININPUT: case COMMON_DEVICEMANAGER:
            case COMMON_SCANNER: case COMMON_LCD:
                return this;
            case COMMON_EMV:
                return ic ? this : null;
            default:
                return null;
        }
    }

    @Override public boolean isAlive() { return alive; }

    @Override public void destroy() { alive = false; }

    /**
     * An empty body: nothing on the reader is reset.
     */
    @Override public void reset() { }

    @Override
    public void openCardReader(ModuleType[] readers, int timeout, TimeUnit unit, TradeShowMsg showMsg, String message,
            BigDecimal amount, String fullScreenText, DeviceEventListener<OpenCardReaderEvent> listener) {
        // The readers, timeout and prompt arguments are all ignored: the listener is called at
        // once on this thread with a null handler, not after a card is presented or the timeout
        // runs out, and with ;timeout the failure comes immediately.
        listener.onEvent(new OpenCardReaderEvent() {
            @Override public Throwable getException() { return StandInReader.this.timeout ? new ProcessTimeoutException("no card presented") : null; }
            @Override public ModuleType[] getOpenedCardReaders() { return new ModuleType[]{ic ? ModuleType.COMMON_ICCARD : ModuleType.COMMON_SWIPER}; }
            @Override public boolean isUserCanceled() { return false; }
            @Override public boolean isSuccess() { return !StandInReader.this.timeout; }
        }, (Handler) null);
    }

    @Override
    public void openCardReader(ModuleType[] readers, int timeout, TimeUnit unit, TradeShowMsg showMsg, String message,
            BigDecimal amount, String fullScreenText, byte[] random, byte[] unpredictableNumber, byte[] issuerScript,
            DeviceEventListener<OpenCardReaderEvent> listener) {
        openCardReader(readers, timeout, unit, showMsg, message, amount, fullScreenText, listener);
    }

    /**
     * An empty body: by the time this can be called, openCardReader has already answered.
     */
    @Override public void cancelCardRead() { }

    @Override
    public ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] requiredTracks) {
        final int sep = track2.indexOf('=');
        final String pan = sep > 0 ? track2.substring(0, sep) : track2;
        final String after = sep > 0 ? track2.substring(sep + 1) : "";
        final byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        return new ReadSwiperResult() {
            @Override public SwipRespCode getResultCode() { return SwipRespCode.SUCCESS; }
            // masked as the reader masks it: hidden digits as E
            @Override public String getPan() {
                if (pan.length() <= 10) return pan;
                StringBuilder masked = new StringBuilder(pan.substring(0, 6));
                for (int i = 6; i < pan.length() - 4; i++) masked.append('E');
                return masked.append(pan.substring(pan.length() - 4)).toString();
            }
            @Override public String getServiceCode() { return after.length() >= 7 ? after.substring(4, 7) : ""; }
            @Override public String getExpiryDate() { return after.length() >= 4 ? after.substring(0, 4) : ""; }
            @Override public String getValidateDate() { return getExpiryDate(); }
            @Override public byte[] getKsn() { return ISOUtils.hex2byte(ksn); }
            @Override public byte[] getRandom() { return random; }
            @Override public byte[] getFirstTrackData() { return null; }
            @Override public byte[] getSecondThirdTrackData() { return track2.getBytes(StandardCharsets.US_ASCII); }
            @Override public int getFistTrackLen() { return 0; }
            @Override public int getSecondTrackLen() { return track2.length(); }
            @Override public int getThirdTrackLen() { return 0; }
        };
    }

    @Override
    public ReadSwiperResult readTrackWithFactor(SwiperReadModel[] models, byte[] requiredTracks) {
        return readTrack(models, requiredTracks);
    }

    @Override
    public GetDeviceInfo getDeviceInfo() {
        return new GetDeviceInfo() {
            @Override public String getKsn() { return ksn; }
            @Override public String getCommandVersion() { return ""; }
        };
    }

    @Override
    public void startPinInputWithNonBlock(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
        // The length limit and timeout are ignored; the event comes at once and is always a
        // success carrying the pin from the run's input, with no wait for keying.
        listener.onEvent(new PinInputEvent() {
            @Override public boolean isSuccess() { return true; }
            @Override public boolean isUserCanceled() { return false; }
            @Override public Throwable getException() { return null; }
            // the keyed digits, not enciphered: this reader holds no PIN key
            @Override public byte[] getEncrypPin() { return pin.getBytes(StandardCharsets.US_ASCII); }
            @Override public int getInputLen() { return pin.length(); }
            @Override public byte[] getKsn() { return ISOUtils.hex2byte(ksn); }
            @Override public byte[] getMac() { return null; }
        }, null);
    }

    @Override
    public void startPinInput(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
        // Same as the non-blocking call: this returns only after the listener has run.
        startPinInputWithNonBlock(maxLength, timeout, unit, listener);
    }

    @Override
    public void startPinInput(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener,
            boolean pinRequired) {
        // pinRequired is ignored, so an empty pin from the input still succeeds.
        startPinInputWithNonBlock(maxLength, timeout, unit, listener);
    }

    @Override public void cancelPinInput() { }

    @Override
    public EmvTransController getEmvTransController(EmvControllerListener listener) {
        emvListener = listener;
        return this;
    }

    /** Reads the chip and asks to go online: the card data and its tag 55 (amount 9F02, random 9F37, cryptogram 9F26). */
    @Override
    public void startEmv(int tradeType, int tradeTypeCus, BigDecimal amount, boolean forceOnline) {
        int sep = track2.indexOf('=');
        emvInfo = new EmvTransInfo();
        emvInfo.cardNo = sep > 0 ? track2.substring(0, sep) : track2;
        emvInfo.track2 = track2.replace('=', 'D');
        emvInfo.cardSequenceNumber = "001";
        byte[] random = new byte[4];
        new SecureRandom().nextBytes(random);
        String fen = String.format("%012d", amount == null ? 0 : amount.movePointRight(2).longValue());
        emvInfo.icc55 = "9F0206" + fen + "9F3704" + ISOUtils.hexString(random) + "9F2608" + ISOUtils.hexString(cryptogram(fen, random));
        try {
            emvListener.onRequestOnline(this, emvInfo);
        } catch (Exception e) {
            emvListener.onError(this, e);
        }
    }

    /** The issuer's answer: approved ("00" with its tag 91 data) ends with the card's TC, else the card declines. */
    @Override
    public void secondIssuance(SecondIssuanceRequest request) {
        // Only the response code and whether tag 91 data is present are checked; the tag 91 bytes
        // are not verified against the card's cryptogram as EMV issuer authentication does.
        boolean approved = "00".equals(request.authorisationResponseCode) && request.issuerAuthenticationData != null;
        if (approved) {
            emvInfo.tcValue = ISOUtils.hexString(cryptogram(emvInfo.icc55, request.issuerAuthenticationData));
            // A fixed value, the same for every approved transaction.
            emvInfo.scPic55 = "9F3303E0F8C8";
        }
        try {
            emvListener.onEmvFinished(approved, emvInfo);
        } catch (Exception e) {
            emvListener.onError(this, e);
        }
    }

    @Override public void cancelEmv(boolean isSuccess) { }

    private String scanned;

    @Override
    public boolean startScan(int timeout, TimeUnit unit, String title, BigDecimal amount, String prompt) {
        drawWithinTime(title + " " + amount + " " + prompt, timeout);
        scanned = System.getProperty("swiper.qrcode");
        return scanned != null && !scanned.isEmpty();
    }

    @Override
    public byte[] readScanResult(byte[] key) {
        try {
            byte[] k = ISOUtils.hex2byte(new String(key, StandardCharsets.US_ASCII));
            byte[] k3 = new byte[24];   // a double-length key: K1 K2 K1
            for (int i = 0; i < 24; i++) k3[i] = k[i % 16];
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k3, "DESede"));
            byte[] code = scanned.getBytes(StandardCharsets.US_ASCII);
            return cipher.doFinal(java.util.Arrays.copyOf(code, (code.length + 7) / 8 * 8));
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public int getScanLength() {
        return scanned == null ? 0 : scanned.length();
    }

    @Override
    public void drawWithinTime(String text, int seconds) {
        // The text goes to standard output and the seconds are ignored, instead of being shown on
        // a screen for that time.
        System.out.println("[reader] screen: " + text);
    }

    /** 8 bytes that depend on the data and the card (its number): SHA-256, cut. */
    private byte[] cryptogram(String data, byte[] more) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
            md.update(track2.getBytes(StandardCharsets.US_ASCII));
            md.update(data.getBytes(StandardCharsets.US_ASCII));
            md.update(more);
            return java.util.Arrays.copyOf(md.digest(), 8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
