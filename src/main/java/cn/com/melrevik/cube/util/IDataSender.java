package cn.com.melrevik.cube.util;

/**
 * Plays modulated samples to the reader; returns 0 when played, -1 otherwise.
 */
public interface IDataSender {
    int sendData(short[] samples);
}
