// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.pin.PinInputEvent): outcome of a PIN entry.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

public interface PinInputEvent extends DeviceEvent {
    boolean isSuccess();

    boolean isUserCanceled();

    Throwable getException();

    byte[] getEncrypPin();

    int getInputLen();

    byte[] getKsn();

    byte[] getMac();
}
