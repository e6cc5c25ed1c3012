// Stand-in for LeanCloud's cn.leancloud.AVInstallation: this device's push installation.
package cn.leancloud;

import java.util.UUID;

public class AVInstallation extends AVObject {
    private static AVInstallation current;
    /**
     * A fresh id for each process, kept only in memory, unlike LeanCloud, which stores it on the
     * device.
     */
    private final String installationId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }
}
