// Stand-in for the Newland ME-series SDK (com.newland.mtypex.protocol.ResponseStatus): status of a Response2.
package com.newland.mtypex.protocol;

public enum ResponseStatus {
    FAILED
}
