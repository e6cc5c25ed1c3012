// Stand-in for LeanCloud's cn.leancloud.AVException: an error reported by a LeanCloud call.
package cn.leancloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
