// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.pin.PinInput): PIN entry on the reader's keypad.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface PinInput {
    void startPinInputWithNonBlock(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);

    void startPinInput(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);

    void startPinInput(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener,
            boolean pinRequired);

    void cancelPinInput();
}
