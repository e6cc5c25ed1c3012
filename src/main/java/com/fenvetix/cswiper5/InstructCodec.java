/*
 * Builds request frames from fixed templates and parses response frames from a card reader,
 * storing the decoded fields in instance state read through synchronized getters. parseResponse
 * checks the 0x8F start byte, a two-byte big-endian length and an XOR checksum, then routes on the
 * command byte at index 3, handing the longer payloads to parseGetDataResponse and
 * parseAuthResponse. buildFrame copies a template, stamps the constructor's sequence number at
 * index 4 and recomputes the trailing XOR byte. lastError is rewritten by every parseResponse
 * call, so it should be read straight after the parse it describes.
 */
package com.fenvetix.cswiper5;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.protocol.SdkUtils;

public class InstructCodec implements IInstruct
{

    /**
     * Filled on the first getCmdIndexMap call; maps a CMD ordinal to the case number used by the
     * switch in buildFrame.
     */
    public static int[] cmdIndexMap;

    /**
     * Getters lock the same monitor as parseResponse and buildFrame, so a getter called during a
     * parse waits until that parse has finished.
     */
    public synchronized String getFourthText()
    {
        return this.fourthText;
    }

    public synchronized String getThirdText()
    {
        return this.thirdText;
    }

    public synchronized int getByteTwo()
    {
        return this.byteTwo;
    }

    public synchronized String getSerialText()
    {
        return this.serialText;
    }

    public synchronized int getByteThree()
    {
        return this.byteThree;
    }

    public synchronized ERROR getLastError()
    {
        return this.lastError;
    }

    /**
     * Every decoded field starts null or zero; only the sequence number comes from the argument,
     * and it is stamped into every frame built later.
     */
    public InstructCodec(byte vInstSeqNo)
    {
        this.firstBytes = null;
        this.secondBytes = null;
        this.thirdBytes = null;
        this.fourthBytes = null;
        this.byteOne = 0;
        this.byteTwo = 0;
        this.byteThree = 0;
        this.idBytes = null;
        this.serialBytes = null;
        this.lastBytes = null;
        this.randBytes = null;
        this.authBytes = null;

        this.firstText = null;
        this.secondText = null;
        this.thirdText = null;
        this.fourthText = null;
        this.idText = null;
        this.serialText = null;
        this.lastText = null;

        this.lastError = ERROR.ERROR_SUCCESS;
        this.sequenceNumber = 0;
        this.sequenceNumber = vInstSeqNo;
    }

    /**
     * Null input, fewer than five bytes or a wrong start byte give CMD_MAX with ERROR_UNKNOW,
     * which is also the error left when a case recognises nothing and records no error of its own.
     */
    public synchronized CMD parseResponse(byte[] vFrameBytes)
    {
        CMD cmd = CMD.CMD_MAX;
        this.lastError = ERROR.ERROR_UNKNOW;
        if (vFrameBytes == null)
        {
            return cmd;
        }
        // Five bytes is the smallest frame: start byte, two length bytes, command byte and
        // checksum.
        if (vFrameBytes.length < 5)
        {
            return cmd;
        }
        // Responses begin with 0x8F, while the request templates below begin with 0x8D.
        if (vFrameBytes[0] != (byte) 0x8F)
        {
            return cmd;
        }
        // len counts the command byte and the bytes after it up to the checksum. For length bytes
        // 0x00 0x05, len is 5, the command sits at index 3, the payload at indices 4 to 7 and the
        // checksum at index 8, so at least 9 bytes are needed.
        int len = (vFrameBytes[1] << 8 & 0xFF00) | vFrameBytes[2] & 0xFF;

        // Frames shorter than the declared length are rejected; extra trailing bytes are allowed.
        if (len + 4 > vFrameBytes.length)
        {
            return cmd;
        }

        // XOR over the whole frame, including the trailing checksum, must be zero
        byte lrc = 0x00;
        for (int i = 0; i < (len + 4); i++)
        {
            lrc ^= vFrameBytes[i];
        }
        // A nonzero XOR means the checksum at index len + 3 does not match; bytes past that index
        // take no part in the check.
        if (lrc != 0)
        {
            this.lastError = ERROR.ERROR_CHECK;
            return cmd;
        }

        byte[] detailBytes = null;
        // Each case changes cmd only when it recognises the response, so every other path returns
        // CMD_MAX.
        byte cmdData = vFrameBytes[3];
        switch (cmdData)
        {
        case 0x21:
            if (len < 1)
            {
                this.lastError = ERROR.ERROR_LEN;
                break;
            }
            // The command byte is included in len, so the payload is len - 1 bytes starting at
            // index 4.
            detailBytes = new byte[len - 1];
            System.arraycopy(vFrameBytes, 4, detailBytes, 0, detailBytes.length);
            // An ID response with an empty payload gives ERROR_DATA and CMD_MAX.
            if (detailBytes.length > 0)
            {
                this.secondBytes = new byte[detailBytes.length];
                System.arraycopy(detailBytes, 0, this.secondBytes, 0, this.secondBytes.length);

                // With false, decodeBytes returns the SdkUtils.bytesToHex text of the payload.
                this.secondText = decodeBytes(this.secondBytes, false);
                cmd = CMD.CMD_FROM_ID;
                this.lastError = ERROR.ERROR_SUCCESS;
            }
            else
            {
                this.lastError = ERROR.ERROR_DATA;
            }
            break;

        case 0x22:
        {
            // A card response is accepted only when the frame's first cardPattern.length bytes
            // equal cardPattern exactly, sequence byte and checksum included; any other 0x22 frame
            // returns CMD_MAX with ERROR_UNKNOW.
            boolean samePrefix = false;
            if (vFrameBytes.length >= this.cardPattern.length + 0)
            {
                byte[] prefixBytes = new byte[this.cardPattern.length];
                System.arraycopy(vFrameBytes, 0, prefixBytes, 0, prefixBytes.length);
                samePrefix = Arrays.equals(prefixBytes, this.cardPattern);
            }
            if (samePrefix)
            {
                cmd = CMD.CMD_FROM_CARD;
            }
            break;
        }

        case 0x23:
            // The get-data payload must hold at least its status byte, so len has to cover the
            // command byte plus one.
            if (len < 2)
            {
                this.lastError = ERROR.ERROR_LEN;
                break;
            }
            detailBytes = new byte[len - 1];
            System.arraycopy(vFrameBytes, 4, detailBytes, 0, detailBytes.length);
            // parseGetDataResponse returns CMD_FROM_DATA even for a nonzero status, and the check
            // below then records ERROR_SUCCESS.
            cmd = parseGetDataResponse(detailBytes);
            break;

        // For finish, timeout and abnormal responses the command byte alone decides the result; no
        // payload is read.
        case 0x25:
            cmd = CMD.CMD_FROM_FINISH;
            break;

        case 0x24:
            cmd = CMD.CMD_FROM_TIMEOUT;
            break;

        case 0x20:
            cmd = CMD.CMD_FROM_ABNORMAL;
            break;

        case 0x2F:
            // Copies len bytes from index 4, a span ending at the checksum position len + 3; only
            // the first four bytes are kept.
            detailBytes = new byte[len];
            System.arraycopy(vFrameBytes, 4, detailBytes, 0, detailBytes.length);
            if (detailBytes.length >= 4)
            {
                this.randBytes = new byte[4];
                System.arraycopy(detailBytes, 0, this.randBytes, 0, this.randBytes.length);
                decodeBytes(this.randBytes, false);
                cmd = CMD.CMD_FROM_RAND;
                this.lastError = ERROR.ERROR_SUCCESS;
            }
            else
            {
                this.lastError = ERROR.ERROR_DATA;
            }
            break;

        case 0x30:
            detailBytes = new byte[len];
            System.arraycopy(vFrameBytes, 4, detailBytes, 0, detailBytes.length);
            // parseResponse passes the payload together with its length, which here always equals
            // vFrameBytes.length.
            cmd = parseAuthResponse(detailBytes, len);
            break;

        default:
            // An unknown command byte, such as 0x26, leaves CMD_MAX and records ERROR_CMD.
            this.lastError = ERROR.ERROR_CMD;
        }

        // Any recognised command overrides the error a case recorded, so ERROR_SUCCESS is reported
        // exactly when the result is not CMD_MAX.
        if (cmd != CMD.CMD_MAX)
        {
            this.lastError = ERROR.ERROR_SUCCESS;
        }

        return cmd;
    }

    /**
     * A status byte of 0 with more than 12 bytes after it copies payload bytes 1 to 12 into
     * authBytes and returns CMD_FROM_AUTH; a 13-byte payload is the smallest that passes. Status 0
     * with a shorter payload returns CMD_MAX and leaves lastError as it was, and any other status
     * records ERROR_DATA.
     */
    public final CMD parseAuthResponse(byte[] vFrameBytes, int vFrameLen)
    {
        CMD cmd = CMD.CMD_MAX;
        if (vFrameBytes == null || vFrameBytes.length < 1)
        {
            this.lastError = ERROR.ERROR_LEN;
            return cmd;
        }
        byte status = vFrameBytes[0];
        if (status == 0)
        {
            if (vFrameLen >= 12 && vFrameBytes.length > 12)
            {
                this.authBytes = new byte[12];
                System.arraycopy(vFrameBytes, 1, this.authBytes, 0, this.authBytes.length);
                decodeBytes(this.authBytes, false);
                int len = this.authBytes.length;
                cmd = CMD.CMD_FROM_AUTH;
                this.lastError = ERROR.ERROR_SUCCESS;
            }
        }
        else
        {
            this.lastError = ERROR.ERROR_DATA;
        }
        return cmd;
    }

    /**
     * Clears every data field first, so a failed or nonzero-status parse never leaves the previous
     * response's values behind. With status 0 it reads, in order, length-prefixed first and second
     * fields, three single bytes each preceded by one skipped byte, length-prefixed third and
     * fourth fields, a fixed 8-byte ID, a fixed 4-byte serial and a length-prefixed last field.
     */
    public final CMD parseGetDataResponse(byte[] vFrameBytes)
    {
        CMD cmd = CMD.CMD_MAX;

        if (vFrameBytes == null || vFrameBytes.length < 1)
        {
            this.lastError = ERROR.ERROR_LEN;
            return cmd;
        }

        int pos = 0;
        byte status = vFrameBytes[pos];
        pos++;
        this.byteOne = 0;
        this.byteTwo = 0;
        this.byteThree = 0;
        this.firstBytes = null;
        this.secondBytes = null;
        this.thirdBytes = null;
        this.fourthBytes = null;
        this.idBytes = null;
        this.serialBytes = null;
        this.lastBytes = null;

        this.firstText = null;
        this.secondText = null;
        this.thirdText = null;
        this.fourthText = null;
        this.idText = null;
        this.serialText = null;
        this.lastText = null;
        // Reading past the end of a truncated payload throws an IndexOutOfBoundsException, which
        // is caught below, so the method returns CMD_MAX and keeps the fields read so far.
        try
        {
            if (status == 0)
            {
                // Each length is one unsigned byte, so a field holds 0 to 255 bytes; a length of 0
                // leaves the field null and its text empty.
                int len = vFrameBytes[pos] & 0xFF;
                pos++;

                if (len > 0)
                {
                    this.firstBytes = new byte[len & 0xFF];
                    System.arraycopy(vFrameBytes, pos, this.firstBytes, 0,
                                     this.firstBytes.length);
                    pos += this.firstBytes.length;
                }
                this.firstText = decodeBytes(this.firstBytes, false);

                len = vFrameBytes[pos] & 0xFF;
                pos++;

                if (len > 0)
                {
                    this.secondBytes = new byte[len & 0xFF];
                    System.arraycopy(vFrameBytes, pos, this.secondBytes, 0,
                                     this.secondBytes.length);
                    pos += this.secondBytes.length;
                }
                this.secondText = decodeBytes(this.secondBytes, false);
                // Skips the byte that comes before each of the three single-byte values.
                pos++;
                // Stored without masking, so a byte of 0xFF is kept as -1.
                this.byteOne = vFrameBytes[pos];
                pos++;
                pos++;
                this.byteTwo = vFrameBytes[pos];
                pos++;
                pos++;
                this.byteThree = vFrameBytes[pos];
                pos++;

                len = vFrameBytes[pos] & 0xFF;
                pos++;
                if (len > 0)
                {
                    this.thirdBytes = new byte[len & 0xFF];
                    System.arraycopy(vFrameBytes, pos, this.thirdBytes, 0, len);
                    pos += this.thirdBytes.length;
                }
                // true selects ISO-8859-1 text, one char per byte, unlike the bytesToHex text used
                // for the first, second and fourth fields.
                this.thirdText = decodeBytes(this.thirdBytes, true);

                len = vFrameBytes[pos] & 0xFF;
                pos++;
                if (len > 0)
                {
                    this.fourthBytes = new byte[len & 0xFF];
                    System.arraycopy(vFrameBytes, pos, this.fourthBytes, 0,
                                     this.fourthBytes.length);
                    pos += this.fourthBytes.length;
                }
                this.fourthText = decodeBytes(this.fourthBytes, false);

                // The ID and serial have no length prefix and always take 8 and 4 bytes.
                this.idBytes = new byte[8];
                System.arraycopy(vFrameBytes, pos, this.idBytes, 0,
                                 this.idBytes.length);
                pos += this.idBytes.length;
                this.idText = decodeBytes(this.idBytes, false);

                this.serialBytes = new byte[4];
                System.arraycopy(vFrameBytes, pos, this.serialBytes, 0,
                                 this.serialBytes.length);
                pos += this.serialBytes.length;
                this.serialText = decodeBytes(this.serialBytes, true);

                len = vFrameBytes[pos] & 0xFF;
                pos++;
                if (len > 0)
                {
                    this.lastBytes = new byte[len & 0xFF];
                    System.arraycopy(vFrameBytes, pos, this.lastBytes, 0, len);
                    pos += this.lastBytes.length;
                }
                this.lastText = decodeBytes(this.lastBytes, true);
            }
            // A nonzero status skips the walk but still returns CMD_FROM_DATA, with every field
            // left cleared.
            cmd = CMD.CMD_FROM_DATA;
        }
        catch (Exception e)
        {
        }
        return cmd;
    }

    /**
     * Null input gives an empty string. true decodes as ISO-8859-1, so {0x41, 0x42} gives "AB";
     * false returns SdkUtils.bytesToHex text. Java requires every platform to support ISO-8859-1,
     * so the catch below is not reached.
     */
    public final String decodeBytes(byte[] wordBytes, boolean toUTF8)
    {
        if (wordBytes != null)
        {
            try
            {
                if (toUTF8)
                {
                    return new String(wordBytes, "ISO-8859-1");
                }
                return SdkUtils.bytesToHex(wordBytes);
            }
            catch (UnsupportedEncodingException ue)
            {
            }
        }
        return "";
    }

    public synchronized String getIdText()
    {
        return this.idText;
    }

    public synchronized int getByteOne()
    {
        return this.byteOne;
    }

    public synchronized String getSecondText()
    {
        return this.secondText;
    }

    /**
     * The index table gives TO_RAND case 1, TO_ID 2, TO_CARD 5, TO_DATA 6 and TO_FINISH 7; these
     * are the only commands with a template, and every other command returns null.
     */
    public synchronized byte[] buildFrame(CMD cmd)
    {
        byte[] sourceFrame = null;
        byte[] targetFrame = null;

        switch (getCmdIndexMap()[cmd.ordinal()])
        {
        case 1:
            sourceFrame = this.randFrame;
            break;
        case 2:
            sourceFrame = this.idFrame;
            break;
        case 5:
            sourceFrame = this.cardFrame;
            break;
        case 6:
            sourceFrame = this.dataFrame;
            break;
        case 7:
            sourceFrame = this.finishFrame;
            break;
        case 3:
        case 4:
        default:
            break;
        }

        if (sourceFrame != null)
        {
            // Works on a copy, so the shared template arrays are never changed by the stamping
            // below.
            targetFrame = (byte[]) sourceFrame.clone();

            // Changing index 4 changes the checksum, so the trailing byte is recomputed. For
            // randFrame with sequence 0, 0x8D ^ 0x02 ^ 0x2F gives 0xA0 (-96, the template value);
            // with sequence 1 it gives 0xA1 (-95).
            targetFrame[4] = this.sequenceNumber;

            // last byte is the XOR checksum of all preceding bytes
            byte lrc = 0x00;
            byte[] frameBytes;
            int j = (frameBytes = targetFrame).length;
            for (int i = 0; i < j - 1; i++)
            {
                byte b = frameBytes[i];
                lrc = (byte) (lrc ^ b);
            }
            targetFrame[(targetFrame.length - 1)] = lrc;
        }
        return targetFrame;
    }

    public synchronized String getLastText()
    {
        return this.lastText;
    }

    /**
     * Raw bytes of the last decoded response; the matching Text fields hold their decoded strings.
     */
    public byte[] randBytes;
    public byte[] authBytes;
    public byte[] idBytes;
    public byte[] serialBytes;
    public byte[] lastBytes;
    public byte[] firstBytes;
    public byte[] secondBytes;
    public byte[] thirdBytes;
    public byte[] fourthBytes;
    /**
     * Sign-extended from single bytes, so each lies between -128 and 127.
     */
    public int byteOne;
    public int byteTwo;
    public int byteThree;

    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String idText;
    public String serialText;
    public String lastText;

    /**
     * Written into index 4 of every frame that buildFrame returns.
     */
    public byte sequenceNumber;

    public synchronized String getFirstText()
    {
        return this.firstText;
    }

    /**
     * Request layout: start byte 0x8D, length 2, a command byte matching the one its response
     * uses, a sequence slot and a checksum; buildFrame rewrites the last two.
     */
    public final byte[] randFrame = { (byte) 141, 0, 2, 47, 0, -96 };

    public final byte[] idFrame = { (byte) 141, 0, 2, 33, 0, -82 };

    public final byte[] cardFrame = { (byte) 141, 0, 2, 34, 0, -83 };

    public final byte[] dataFrame = { (byte) 141, 0, 2, 35, 0, -84 };

    public final byte[] finishFrame = { (byte) 141, 0, 2, 37, 0, -86 };
    /**
     * A complete card response with sequence byte 0 and a valid checksum (0x8F ^ 0x02 ^ 0x22 =
     * 0xAF, or -81), so only a card frame carrying sequence 0 is matched.
     */
    public final byte[] cardPattern = { (byte) 143, 0, 2, 34, 0, -81 };
    /**
     * Written by every parseResponse call; the two sub-parsers also write it when called directly.
     */
    public ERROR lastError;

    /**
     * Builds and caches a table from CMD ordinal to a fixed case number: TO_ commands get 1 to 8,
     * FROM_ commands 9 to 19 and CMD_MAX 20, so the switch in buildFrame does not depend on the
     * order of the enum constants. The null check is not locked, so simultaneous first calls may
     * each build a table, but every table has the same contents.
     */
    public static int[] getCmdIndexMap()
    {
        if (cmdIndexMap != null)
        {
            return cmdIndexMap;
        }

        int[] cmdIndexMap = new int[CMD.values().length];
        // A NoSuchFieldError on one constant leaves that slot at 0, which buildFrame treats as
        // having no template, and the remaining slots are still filled.
        try
        {
            cmdIndexMap[CMD.CMD_FROM_ABNORMAL.ordinal()] = 18;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_AUTH.ordinal()] = 11;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_AUTHCLEAN.ordinal()] = 12;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_CARD.ordinal()] = 13;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_DATA.ordinal()] = 14;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_FINISH.ordinal()] = 15;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_FINISTH.ordinal()] = 17;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_ID.ordinal()] = 10;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_PASSTHROUGH.ordinal()] = 19;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_RAND.ordinal()] = 9;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_FROM_TIMEOUT.ordinal()] = 16;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_MAX.ordinal()] = 20;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_AUTH.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_AUTHCLEAN.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_CARD.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_DATA.ordinal()] = 6;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_FINISH.ordinal()] = 7;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_ID.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_PASSTHROUGH.ordinal()] = 8;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            cmdIndexMap[CMD.CMD_TO_RAND.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        // The static field is set only after every slot is filled, so no caller reads a partial
        // table through it.
        InstructCodec.cmdIndexMap = cmdIndexMap;
        return cmdIndexMap;
    }
}
