// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.cardreader.CardReader): waits for a card on the chosen readers.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.swiper.TradeShowMsg;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface CardReader {
    void openCardReader(ModuleType[] readers, int timeout, TimeUnit unit, TradeShowMsg showMsg, String message,
            BigDecimal amount, String fullScreenText, DeviceEventListener<OpenCardReaderEvent> listener);

    void openCardReader(ModuleType[] readers, int timeout, TimeUnit unit, TradeShowMsg showMsg, String message,
            BigDecimal amount, String fullScreenText, byte[] random, byte[] unpredictableNumber,
            byte[] issuerScript, DeviceEventListener<OpenCardReaderEvent> listener);

    void cancelCardRead();
}
