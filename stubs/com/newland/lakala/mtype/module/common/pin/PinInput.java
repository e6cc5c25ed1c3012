// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.pin.PinInput): PIN entry on the reader's keypad.
package com.newland.lakala.mtype.module.common.pin;

import com.newland.lakala.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface PinInput {
    void startPinInputWithNonBlock(int maxLength, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);

    void startPinInput(int maxLength, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);

    void startPinInput(int maxLength, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener,
            boolean pinRequired);
}
