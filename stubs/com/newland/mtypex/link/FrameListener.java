// Stand-in for the Newland ME-series SDK (com.newland.mtypex.link.FrameListener): receives frames the device sends on its own.
package com.newland.mtypex.link;

public interface FrameListener {
    String getId();

    void onFrame(byte[] cmdCode, byte[] data);
}
