/*
 * Static helpers for device and app identity, plus small UI and text checks. The tid helpers
 * depend on getMacAddress(Context), which caches in macIpAddr a lowercase, colon-free form of the
 * MAC-style string from InstallationUtils. Once that cache is non-empty, every tid built in the
 * process shares it. The device-name helper title-cases Build strings, and the phone-info helper
 * serializes Build fields as JSON.
 */
package com.v2.clsdk.player.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.v2.clsdk.player.common.CLLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClSDKUtils {

    /**
     * Prefix of every tid built here; for a cached value of 0123456789ab, getTid gives
     * ANDRC_0123456789ab.
     */
    public static final String PrefixP2PAndroid = "ANDRC_";

    private static final String TAG = "ClSDKUtils";

    /**
     * Shared cache for getMacAddress(Context), guarded by that method's synchronized lock and
     * never cleared.
     */
    private static String macIpAddr;

    private ClSDKUtils() {
    }

    /**
     * Uppercases the first letter at the start and the first letter after whitespace; non-letters
     * in between keep the flag set, so "a 1b" becomes "A 1B". Null or empty input is returned
     * unchanged.
     */
    private static String capitalize(final String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        final char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (final char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;

                continue;
            }

            if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }

            phrase += c;
        }
        return phrase;
    }

    /**
     * Returns null when the file cannot be decoded, or when decoding runs out of memory, which is
     * logged instead of thrown.
     */
    public static Bitmap decodeBitmap(String filePath) {
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError e) {
            CLLog.info(TAG, e, "decodeBitmap");
        }
        return result;
    }

    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * get Device Name
     *
     * @return deviceName
     */
    public static String getDeviceName() {
        // If the model already starts with the manufacturer (case-sensitive), only the model is
        // used so the name is not doubled: manufacturer "abc" with model "abc x1" gives "Abc X1",
        // while model "x1" gives "Abc x1".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns MAC address of the wlan0 interface.
     *
     * @return mac address, null if it has no hardware address, or empty string
     */
    public static String getMacAddress() {
        // Only the interface named wlan0 (any case) is examined: no such interface or any
        // exception yields "", one without a hardware address yields null. Each byte prints as two
        // uppercase hex digits plus a colon, and the trailing colon is dropped, e.g.
        // "0A:1B:2C:3D:4E:5F".
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return null;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * get Mac Address
     *
     * @param context context
     * @return Mac Address
     */
    public static synchronized String getMacAddress(Context context) {
        // A non-empty cached value is returned without recomputation; if InstallationUtils yields
        // nothing, nothing is cached and the current null or empty value is returned.
        if (!TextUtils.isEmpty(macIpAddr)) {
            return macIpAddr;
        }
        String fadeMacAddress = InstallationUtils.getFadeMacAddress(context);
        if (!TextUtils.isEmpty(fadeMacAddress)) {
            // Strips colons and lowercases, so "01:23:45:67:89:ab" becomes "0123456789ab".
            macIpAddr = fadeMacAddress.replace(":", "");
            macIpAddr = macIpAddr.toLowerCase();
        }
        return macIpAddr;
    }

    /**
     * get Phone Info
     *
     * @return PhoneInfo
     */
    public static String getPhoneInfo() {
        // putOpt leaves out keys whose value is null; SDK is stored as an int, the rest as
        // strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("Board", android.os.Build.BOARD);
            jsonObject.putOpt("Brand", android.os.Build.BRAND);
            jsonObject.putOpt("Product", android.os.Build.PRODUCT);
            jsonObject.putOpt("Hardware", android.os.Build.HARDWARE);
            jsonObject.putOpt("Manufacturer", android.os.Build.MANUFACTURER);
            jsonObject.putOpt("Release", android.os.Build.VERSION.RELEASE);
            jsonObject.putOpt("SDK", android.os.Build.VERSION.SDK_INT);
            jsonObject.putOpt("CPUABI", android.os.Build.CPU_ABI);
            jsonObject.put("CPUABI2", android.os.Build.CPU_ABI2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static int getSystemVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * get Tid
     *
     * @param context context
     * @return tid
     */
    public static String getTid(Context context) {
        // Returns null rather than a bare prefix when no MAC-style value is available.
        String localMac = getMacAddress(context);
        if (!TextUtils.isEmpty(localMac)) {
            return PrefixP2PAndroid + localMac;
        } else {
            return null;
        }
    }

    /**
     * get TidDownload
     *
     * @param context context
     * @return tid
     */
    public static String getTidDownload(Context context) {
        String localMac = getMacAddress(context);
        if (!TextUtils.isEmpty(localMac)) {
            // Same as getTid with a "_download" suffix, e.g. ANDRC_0123456789ab_download.
            return PrefixP2PAndroid + localMac + "_download";
        } else {
            return null;
        }
    }

    /**
     * Hides the soft keyboard
     *
     * @param activity activity
     */
    public static void hideKeyboard(Activity activity) {
        // Any failure, including a null activity or a missing window, is logged rather than
        // thrown.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            CLLog.info(TAG, e, "hideKeyboard");
        }
    }

    /**
     * check IsHour24Format
     *
     * @param context context
     * @return true or false
     */
    public static boolean is24HourFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * whether is Phone Number
     *
     * @param phone phone
     * @return is or not
     */
    public static boolean isPhoneNumber(final String phone) {
        // Only checks for non-empty input without "@", so "abc" counts as a phone number, while
        // null, empty or anything containing "@" does not.
        if (!TextUtils.isEmpty(phone)) {
            return !phone.contains("@");
        }
        return false;
    }
}
