/*
 * Derives a device key by joining the IMEI, Android ID, build serial and a persisted random UUID
 * with "|", hashing that text with SHA-1 and returning it as uppercase hex. The UUID is stored in
 * shared preferences through AppHolder's Application, so it stays the same across calls while that
 * storage works.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zj.zjdsp.AppHolder;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceId {
    private static String prefsName = "ZJ_CONFIG_UUID";
    private static String uuidKey = "ZJ_UUID_VALUE";

    public static String getDeviceKey(Context context) {
        StringBuilder sb = new StringBuilder();
        String deviceId = getImei(context);
        String androidId = getAndroidId(context);
        String serial = getSerial();
        // getOrCreateUuid never returns an empty string, so the builder is always non-empty and
        // the hash path is always tried.
        String uuid = getOrCreateUuid().replace("-", "");
        // Empty or null parts are skipped; e.g. IMEI "", Android ID "ab", serial "S" and UUID "u"
        // give "ab|S|u".
        if (deviceId != null && deviceId.length() > 0) {
            sb.append(deviceId);
            sb.append("|");
        }
        if (androidId != null && androidId.length() > 0) {
            sb.append(androidId);
            sb.append("|");
        }
        if (serial != null && serial.length() > 0) {
            sb.append(serial);
            sb.append("|");
        }
        if (uuid != null && uuid.length() > 0) {
            sb.append(uuid);
        }
        if (sb.length() > 0) {
            try {
                byte[] sha1 = sha1(sb.toString());
                String sha1Hex = toHex(sha1);
                // sha1 returns an empty array when the digest fails, which makes the hex empty and
                // drops through to the random fallback.
                if (sha1Hex != null && sha1Hex.length() > 0) {
                    return sha1Hex;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Not stored, so this fallback differs on every call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission getDeviceId throws a SecurityException, which yields
            // an empty string here.
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    private static String getSerial() {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getOrCreateUuid() {
        String uuid = null;
        SharedPreferences sp = null;
        try {
            sp = AppHolder.getInstance().getApplication()
                    .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            uuid = sp.getString(uuidKey, "");
        } catch (Exception e) {
        }
        // A failed prefs read leaves sp null, so the new value is not saved and the next call
        // creates another.
        if (uuid == null || uuid.length() <= 0) {
            uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            try {
                if (sp != null) {
                    // apply writes to disk asynchronously.
                    sp.edit().putString(uuidKey, uuid).apply();
                }
            } catch (Exception e) {
            }
        }
        return uuid;
    }

    private static byte[] sha1(String key) {
        byte[] sha1 = "".getBytes();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.reset();
            digest.update(key.getBytes("UTF-8"));
            sha1 = digest.digest();
        } catch (Exception ex) {
        }
        return sha1;
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 gives "ff" rather than "ffffffff",
            // and byte 10 gives "a", padded to "0a".
            String s = Integer.toHexString(0xFF & buffer[i]);
            sb.append(s.length() == 1 ? "0" + s : s);
        }
        // A SHA-1 digest of 20 bytes becomes 40 hex characters.
        return sb.toString().toUpperCase(Locale.CHINA);
    }
}
