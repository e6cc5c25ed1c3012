// Stand-in for the Newland ME-series SDK: the reader's screen.
package com.newland.mtype.module.common.lcd;

public interface LCD {
    /** Shows text for the given time (seconds). */
    void drawWithinTime(String text, int seconds);
}
