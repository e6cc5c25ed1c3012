package swipe;

/**
 * What one card read and PIN entry produced on the Bluetooth reader: track data as hex, track
 * lengths, masked PAN, and the encrypted PIN.
 */
public class SwipeData {
    public String ksn;
    public String random;
    public String firstTrackData;
    public String secondThirdTrackData;
    public int firstTrackLen;
    public int secondTrackLen;
    public int thirdTrackLen;
    public String maskedPan;
    public String validDate;

    public String pinResult;
    public int pinLength;
    public byte[] encryptedPin;
    public byte[] pinMac;
}
