/*
 * Reads the stored id once, or creates and stores one on the first run, and keeps it in a
 * process-wide singleton. After that, every getInstance call returns the same UUID without reading
 * the prefs again.
 */
package com.evdatix.self_tours.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One random UUID per install, kept in the prefs file "device_id".
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_KEY = "device_uuid";
    private static DeviceUuidFactory instance;
    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes the value in the background. The id in memory is already final, so
            // later reads in this process never depend on the write finishing.
            prefs.edit().putString(PREFS_KEY, id).apply();
        }
        uuid = UUID.fromString(id);
    }

    public static synchronized DeviceUuidFactory getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so passing an Activity does not hold that Activity.
            instance = new DeviceUuidFactory(context.getApplicationContext());
        }
        return instance;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
