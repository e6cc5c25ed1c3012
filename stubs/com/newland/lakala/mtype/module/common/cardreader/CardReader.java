// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.cardreader.CardReader): waits for a card on the chosen readers.
package com.newland.lakala.mtype.module.common.cardreader;

import com.newland.lakala.mtype.ModuleType;
import com.newland.lakala.mtype.event.DeviceEventListener;
import com.newland.lakala.mtype.module.common.swiper.TradeShowMsg;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface CardReader {
    void openCardReader(ModuleType[] readers, long timeout, TimeUnit unit, TradeShowMsg showMsg, String message,
            BigDecimal amount, String fullScreenText, DeviceEventListener<? super OpenCardReaderEvent> listener);

    void openCardReader(ModuleType[] readers, long timeout, TimeUnit unit, TradeShowMsg showMsg, String message,
            BigDecimal amount, String fullScreenText, byte[] receiveCardNamePrefix, byte[] credentialNo,
            byte[] mobileNumber, DeviceEventListener<? super OpenCardReaderEvent> listener);

    void cancelCardRead();
}
