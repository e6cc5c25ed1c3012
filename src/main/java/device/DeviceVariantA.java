package device;

import config.DeviceProfile;

/** Phones with a weak microphone input: each level narrows the dead band and the carrier band. */
public class DeviceVariantA extends DeviceProfile {
    public DeviceVariantA(int level) {
        amplitudeThreshold -= 500 * level;
        carrierThreshold -= 1000 * level;
    }
}
