// Stand-in for the DSP ad SDK (not available): a device id made once per process, and no WeChat SDK present.
package adsdk.internal.core.common.util;

import java.util.UUID;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private final String uuid = UUID.randomUUID().toString();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return uuid;
    }

    public int getSdkStatus() {
        return 0;
    }
}
