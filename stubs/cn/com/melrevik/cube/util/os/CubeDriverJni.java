// Stand-in for the cube reader's JNI library (cn.com.melrevik.cube.util.os.CubeDriverJni, native DSP): no native code, so no command is modulated and no reply is decoded; recorded samples are dropped.
package cn.com.melrevik.cube.util.os;

import cn.com.melrevik.cube.util.IDataSender;

public class CubeDriverJni {
    private static final CubeDriverJni INSTANCE = new CubeDriverJni();
    private byte[] speedParam;

    public static void init(int trackRate, int recordRate, int encodeMethod, int headsetMicrophone) {
    }

    public static CubeDriverJni getInstance() {
        return INSTANCE;
    }

    public boolean giveUp() {
        return false;
    }

    public byte[] execute(IDataSender sender, byte[] cmd) {
        return null;
    }

    public byte[] executeExt(IDataSender sender, byte[] cmd, int readCount) {
        return null;
    }

    public byte[] processCmd(IDataSender sender, byte[] cmd, int delayInMillis, int readCount) {
        return null;
    }

    public int[] communicationTest(IDataSender sender) {
        return null;
    }

    public boolean echo(IDataSender sender, byte[] arg) {
        return false;
    }

    public int getLastError() {
        return 0;
    }

    public byte[] getSpeedParam() {
        return speedParam;
    }

    public void setSpeedParam(byte[] speedParam) {
        this.speedParam = speedParam;
    }

    public void pushData(short[] samples) {
    }
}
