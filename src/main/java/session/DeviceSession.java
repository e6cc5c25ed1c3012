/*
 * Declares the operations on a powered cube reader session: powerOn with audio sampling and
 * playback settings, command exchange, state and last-error queries, and powerOff. Each of these
 * except getState may throw FM_Exception.
 */
package session;

import android.content.Context;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.cube.enumertate.EnumControlState;

/**
 * A powered session with the cube reader: power on/off and command exchanges.
 */
public interface DeviceSession {
    EnumControlState getState();

    boolean giveUp() throws FM_Exception;

    byte[] sendThenRecv(byte[] cmd, int nDelayInMills, int nReadCount) throws FM_Exception;

    int getLastError() throws FM_Exception;

    byte[] sendCommand(byte[] cmd, int nReadCount) throws FM_Exception;

    int powerOff(boolean isNormal) throws FM_Exception;

    int powerOn(int sampleRate, int playbackSampleRate, int encodeMethod, int playbackDelay, int playStreamType,
            Context context, int headsetMicrophone, String strSpeedParam) throws FM_Exception;
}
