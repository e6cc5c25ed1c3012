/*
 * Carries one decoding session between calls: the demodulators read samples from readPos up to
 * limit, write bits into bitBuffer at writePos, and store both cursors back so the next call
 * resumes.
 */
package audio;

public class SampleState {

    /**
     * 当前读取的采样值位置
     */
    public int readPos;

    /**
     * 采样值的结束位置
     */
    public int limit = 0;

    /**
     * 解调好的比特放在此处
     */
    public byte[] bitBuffer = new byte[0x19000];

    /**
     * 下一个比特的写入位置
     */
    public int writePos = 0;

    // 重叠区缓存
    public int carryLimit = 0;
    public byte[] carryBuffer = new byte[0x400];

    //采样值数组
    public short[] samples;

    // 解码出的字节数
    public int decodedLength;

    public void reset() {
        readPos = 0;
        limit = 0;
        writePos = 0;
        carryLimit = 0;
    }
}
