package device;

import config.DeviceProfile;

/** Phones whose earphone output overdrives the reader: each level lowers the play volume by a tenth. */
public class DeviceVariantB extends DeviceProfile {
    public DeviceVariantB() {
        this(1);
    }

    public DeviceVariantB(int level) {
        volume -= 0.1f * level;
    }
}
