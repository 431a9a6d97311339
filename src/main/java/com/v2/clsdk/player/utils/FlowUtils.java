/*
 * Builds the identity strings sent with network requests: a user agent, the platform's default
 * user agent escaped to ASCII, and a semicolon-separated key=value flow string carried in a
 * one-entry header map. init fills the shared static fields, and getFlowInfo reads mLocale and mSn
 * from them, so init sets those two before building mFlowInfo. After init, getFlowInfo keeps
 * returning that stored string, while the download variant is rebuilt on every call.
 */
package com.v2.clsdk.player.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.v2.clsdk.player.common.CLLog;

import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

public class FlowUtils {
    private static final String BP = "bp";
    private static final String LA = "la";

    private static final String NT = "nt";

    private static final String SN = "snn";
    private static final String TAG = "FlowUtils";
    private static final String TID = "tId";
    private static final String TM = "tm";
    private static final String TMN = "tmn";
    private static final String TT = "tt";
    private static final String V = "v";

    private static String mLocale;
    private static String mSn;

    /**
     * Filled by init; while non-empty, getFlowInfo returns it unchanged, so its nt and tm values
     * are those seen at init.
     */
    public static String mFlowInfo;
    public static String mUserAgent;
    public static String mOriginUserAgent;

    public static String mApplicationId;

    /**
     * Gives e.g. "Android_SDK/2.1 (Abc X1;30;prefix)": app version, device name with unprintable
     * characters turned into '?', SDK level, then the caller's name.
     */
    private static String buildUserAgent(Context context, String producedName) {
        return String.format("%s/%s (%s;%s;%s)", "Android_SDK", getApplicationVersion(context),
                FlowUtils.toHumanReadableAscii(ClSDKUtils.getDeviceName()), Build.VERSION.SDK_INT, producedName);
    }

    /**
     * Returns the package name, or "" when the package manager cannot find it.
     */
    public static String getApplicationName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getApplicationVersion(Context context) {
        String strVersion;
        // A null context, a missing package or any other exception all fall back to "1.0".
        if (context == null) {
            return "1.0";
        }
        try {
            strVersion = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            strVersion = "1.0";
        } catch (Exception e) {
            e.printStackTrace();
            strVersion = "1.0";
        }
        return strVersion;
    }

    public static String getFlowInfo(Context context) {
        if (!TextUtils.isEmpty(mFlowInfo)) {
            return mFlowInfo;
        }

        // Nine pairs joined by ";" with no trailing separator, e.g.
        // "tId=ANDRC_0123456789ab;nt=1;tt=1;tm=X1 30;v=2.1;la=en_US;bp=pkg;snn=S1;tmn=X1 30". A
        // null value, such as a missing tid or an unset mLocale, prints as "null". The result is
        // not stored here; only init writes mFlowInfo.
        String flowInfo = String.format("%s=%s;", TID, ClSDKUtils.getTid(context)) +
                String.format("%s=%s;", NT, getNt(context)) +
                String.format("%s=%s;", TT, getTt(context)) +
                String.format("%s=%s;", TM, getTm()) +
                String.format("%s=%s;", V, getApplicationVersion(context)) +
                String.format("%s=%s;", LA, mLocale) +
                String.format("%s=%s;", BP, getApplicationName(context)) +
                String.format("%s=%s;", SN, mSn) +
                String.format("%s=%s", TMN, getTm());

        CLLog.d(TAG, String.format("Flow info: %s", flowInfo));
        return flowInfo;
    }

    public static String getFlowInfoDownload(Context context) {

        // Not cached: rebuilt on each call with the "_download" tid, so nt reflects the network at
        // call time.
        String flowInfo = String.format("%s=%s;", TID, ClSDKUtils.getTidDownload(context)) +
                String.format("%s=%s;", NT, getNt(context)) +
                String.format("%s=%s;", TT, getTt(context)) +
                String.format("%s=%s;", TM, getTm()) +
                String.format("%s=%s;", V, getApplicationVersion(context)) +
                String.format("%s=%s;", LA, mLocale) +
                String.format("%s=%s;", BP, getApplicationName(context)) +
                String.format("%s=%s;", SN, mSn) +
                String.format("%s=%s", TMN, getTm());

        CLLog.d(TAG, String.format("Flow info: %s", flowInfo));
        return flowInfo;
    }

    public static Map<String, String> getFlowInfoDownloadHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        // The header name is the TAG constant "FlowUtils".
        headers.put(TAG, getFlowInfoDownload(context));
        return headers;
    }

    public static Map<String, String> getFlowInfoHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(TAG, getFlowInfo(context));
        return headers;
    }

    public static String getNt(Context context) {
        ConnectivityManager connecMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connecMgr.getActiveNetworkInfo();
        // No active network, a type other than Wi-Fi, Ethernet or mobile, or a mobile subtype not
        // listed below all fall through to "4".
        if (activeInfo != null) {
            if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "1";
            }
            if (activeInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "9";
            } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2";
                default:
                    break;
                }
            }
        }
        return "4";
    }

    private static String getOriginUserAgent(Context context) {

        String retUA;

        try {
            // If the WebView lookup throws, the http.agent system property is used instead.
            retUA = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            retUA = System.getProperty("http.agent");
        }

        StringBuffer result = new StringBuffer();
        int length = retUA.length();
        for (int i = 0; i < length; i++) {
            char ch = retUA.charAt(i);
            // Printable ASCII, 0x20 to 0x7E, is copied as is; any other char becomes a backslash,
            // a 'u' and four lowercase hex digits, so 'é' becomes backslash-u00e9.
            if (ch > '\u001f' && ch < '\u007f') {
                result.append(ch);
            } else {
                result.append(String.format("\\u%04x", (int) ch));
            }
        }
        return result.toString();
    }

    private static String getTm() {
        // Model "X1" on SDK 30 gives "X1 30"; the same value fills both tm and tmn.
        return Build.MODEL + " " + Build.VERSION.SDK_INT;
    }

    private static String getTt(Context context) {
        return "1";
    }

    public static void init(Context context, String prefix, String localLang, String sn) {
        FlowUtils.mUserAgent = buildUserAgent(context, prefix);
        FlowUtils.mOriginUserAgent = getOriginUserAgent(context);
        // mSn and mLocale must be set before getFlowInfo runs below, or its snn and la pairs read
        // "null". A second init keeps the earlier flow string, because getFlowInfo returns
        // mFlowInfo while it is non-empty.
        FlowUtils.mSn = sn;
        FlowUtils.mLocale = localLang;
        FlowUtils.mFlowInfo = getFlowInfo(context);
        FlowUtils.mApplicationId = getApplicationName(context);

    }

    /**
     * toHumanReadableAscii
     *
     * @param str str
     * @return str
     */
    public static String toHumanReadableAscii(String str) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        int c;
        // Walks by code point; if all of them are printable ASCII, the input string itself is
        // returned without copying.
        for (int i = 0, length = str.length(); i < length; i += Character.charCount(c)) {
            c = str.codePointAt(i);
            if (c > 0x1f && c < 0x7f) {
                continue;
            }

            // At the first unprintable code point, the prefix is copied into an okio Buffer, and
            // each remaining unprintable code point, a surrogate pair included, becomes a single
            // '?': "Abéc" gives "Ab?c".
            Buffer buffer = new Buffer();
            buffer.writeUtf8(str, 0, i);
            while (i < length) {
                c = str.codePointAt(i);
                buffer.writeUtf8CodePoint(c > 0x1f && c < 0x7f ? c : '?');
                i += Character.charCount(c);
            }
            return buffer.readUtf8();
        }

        return str;
    }
}
