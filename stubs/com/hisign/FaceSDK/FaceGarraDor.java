// Stand-in for the Hisign FaceSDK's native encoder (com.hisign.FaceSDK.FaceGarraDor; its native library is not in the repository).
package com.hisign.FaceSDK;

/** The cipher is the native library's and its callers do not show it: the call fails as a missing native library does. */
public class FaceGarraDor {
    public static int EncData(byte[] plain, int length, byte[] key, byte[] out) {
        throw new UnsatisfiedLinkError("FaceGarraDor.EncData: the Hisign native library is not in the repository");
    }
}
