/*
 * Computes MD5 digests of strings as lowercase hex, either all 32 digits or the middle 16.
 */
package com.v2.clsdk.player.utils;

import com.v2.clsdk.player.common.CLLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private static final String TAG = "MD5Utils";

    private MD5Utils() {
    }

    /**
     * Null input returns null; otherwise the string's bytes in the platform default charset are
     * hashed. Each byte is masked to 0 to 255 and left-padded to two digits, so 0x0A gives "0a".
     * If MD5 is unavailable, the error is logged and "" is returned.
     */
    private static String getHexString(String keyStr) {
        if (null == keyStr) {
            return null;
        }

        StringBuffer hexValue = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(keyStr.getBytes());
            byte[] digest = messageDigest.digest();

            for (int i = 0; i < digest.length; i++) {
                int prop = digest[i] & 0xff;
                String s = Integer.toHexString(prop);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                hexValue.append(s);
            }
        } catch (NoSuchAlgorithmException e) {
            CLLog.info(TAG, e, "NoSuchAlgorithmException");
        }
        return hexValue.toString();
    }

    /**
     * md5
     *
     * @param keyStr keyStr
     * @return md5 str
     */
    public static final String md5(String keyStr) {
        String str = getHexString(keyStr);
        return null != str ? str : "";
    }

    /**
     * md5To16Bit
     *
     * @param keyStr keyStr
     * @return md5To16Bit str
     */
    public static final String md5To16Bit(String keyStr) {
        String str = getHexString(keyStr);
        // Takes characters 8 to 23 of the 32, the middle half; null input gives "".
        return null != str ? str.substring(8, 24) : "";
    }
}
