// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.cardreader.OpenCardReaderEvent): outcome of waiting for a card.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;

public interface OpenCardReaderEvent extends DeviceEvent {
    Throwable getException();

    ModuleType[] getOpenedCardReaders();

    boolean isUserCanceled();

    boolean isSuccess();
}
