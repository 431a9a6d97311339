/*
 * Gives a UUID that stays the same for the device. It is taken from ANDROID_ID when that is
 * present; otherwise a random UUID is made once, stored in private preferences and read back on
 * later calls.
 */
package com.v2.clsdk.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A UUID that stays the same for this device: derived from ANDROID_ID, or, without one, a random
 * UUID kept in the app's preferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_uuid";
    private final Context mContext;

    DeviceUuidFactory(Context context) {
        mContext = context;
    }

    public UUID getDeviceUuid() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            // nameUUIDFromBytes hashes the bytes into a name-based UUID, so the same ANDROID_ID
            // always yields the same UUID.
            return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the new id is returned at once, and later calls
            // read the stored copy.
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        return UUID.fromString(id);
    }
}
