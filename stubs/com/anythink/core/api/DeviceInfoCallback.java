// Stands in for com.anythink.core.api.DeviceInfoCallback (AnyThink/TopOn ads SDK).
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
