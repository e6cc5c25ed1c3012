// Stand-in for the Newland ME-series SDK (com.newland.mtypex.protocol.Response2): result of a device command.
package com.newland.mtypex.protocol;

import java.io.Serializable;

public interface Response2 extends Serializable {
    ResponseStatus getStatus();

    boolean isSuccess();

    boolean isDone();

    Throwable getError();
}
