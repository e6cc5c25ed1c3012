// Stand-in for the laphone handset's UART JNI library (com.uart.jnilib.Uart): there is no serial port, so writes go nowhere and every read returns null (no reply).
package com.uart.jnilib;

public class Uart {
    public static class ReadData {
        public byte[] caReadBuf;
        public int lReadLen;
    }

    public static void PowerOn() {
    }

    public static void PowerOff() {
    }

    public static void open(int baudRate, int dataBits, int stopBits, int parityType) {
    }

    public static void close() {
    }

    public static void WriteToUart(byte[] data) {
    }

    public static ReadData WriteAndRead(byte[] data, int timeOuts, int maxIdleTime, int maxInterval)
            throws InterruptedException {
        return null;
    }

    public static ReadData ReadFromUart(int timeOuts, int maxIdleTime, int maxInterval) throws InterruptedException {
        return null;
    }

    public static ReadData read(int timeOuts, int maxIdleTime, int maxInterval) throws InterruptedException {
        return null;
    }
}
