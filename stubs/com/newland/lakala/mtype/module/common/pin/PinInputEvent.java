// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.pin.PinInputEvent): outcome of a PIN entry.
package com.newland.lakala.mtype.module.common.pin;

import com.newland.lakala.mtype.event.DeviceEvent;

public interface PinInputEvent extends DeviceEvent {
    boolean isSuccess();

    boolean isUserCanceled();

    Throwable getException();

    byte[] getEncrypPin();

    int getInputLen();

    byte[] getKsn();

    byte[] getMac();
}
