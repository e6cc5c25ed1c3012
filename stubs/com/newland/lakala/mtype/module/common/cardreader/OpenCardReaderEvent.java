// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.cardreader.OpenCardReaderEvent): outcome of waiting for a card.
package com.newland.lakala.mtype.module.common.cardreader;

import com.newland.lakala.mtype.ModuleType;
import com.newland.lakala.mtype.event.DeviceEvent;

public interface OpenCardReaderEvent extends DeviceEvent {
    Throwable getException();

    ModuleType[] getOpenedCardReaders();

    boolean isUserCanceled();

    boolean isSuccess();
}
