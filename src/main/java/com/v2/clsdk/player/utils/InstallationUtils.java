/*
 * Keeps one device id per install and turns it into a MAC-style string. The id is cached in sID
 * and persisted in a file named INSTALLATIONUTILS under the external storage Android directory.
 * getFadeMacAddress calls getDeviceId, which reads the file, falls back to DeviceUuidFactory when
 * that yields nothing, and writes the file only when it did not exist.
 */
package com.v2.clsdk.player.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.v2.clsdk.player.common.CLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationUtils {

    private static final String INSTALLATION = "INSTALLATIONUTILS";

    /**
     * Process-wide cache; once non-null, getDeviceId returns it without touching storage.
     */
    private static String sID;

    /**
     * DeviceId
     *
     * @param context context
     * @return DeviceId
     */
    public static String getDeviceId(Context context) {
        if (sID == null) {
            File installation = new File(Environment.getExternalStorageDirectory(), "Android/" + INSTALLATION);
            if (installation.exists()) {
                try {
                    // A read failure is printed and left to the empty check below, which then
                    // creates a new id.
                    sID = readInstallationFile(installation);
                    CLLog.i(INSTALLATION, String.format("read from file: %s", sID));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(sID)) {
                //如果为空就新建唯一标识
                sID = new DeviceUuidFactory(context).getDeviceUuid().toString();
            }
            // An existing file is never overwritten, even when its content was empty.
            if (!installation.exists()) {
                try {
                    writeToFile(sID, installation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sID;
    }

    /**
     * get FadeMacAddress
     *
     * @param context context
     * @return MacAddress
     */
    public static String getFadeMacAddress(Context context) {
        String mac;

        String androidId = getDeviceId(context);

        // The id is hashed to 32 lowercase hex digits, of which only the first 12 are used below.
        String md5 = MD5Utils.md5(androidId);

        final char[] cs = new char[17];
        final int groupNum = 6;
        String sub = md5.substring(0, 12);
        for (int i = 0; i < groupNum; i++) {
            // Pair i goes to positions 3i and 3i+1, with a colon at 3i+2 except after the last
            // pair, filling all 17 chars: a hash starting "0123456789ab" gives
            // "01:23:45:67:89:ab".
            sub.getChars(i * 2, i * 2 + 2, cs, i * 3);
            if (i < groupNum - 1) {
                cs[i * 3 + 2] = ':';
            }
        }
        mac = new String(cs);
        CLLog.d(INSTALLATION, String.format("mac=[%s]", mac));
        return mac;
    }

    /**
     * readInstallationFile
     *
     * @param installation installation
     * @return readInstallationFile
     * @throws IOException io
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // Reads the whole file into one array and decodes it with the platform default
            // charset.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            f.close();
        }
    }

    /**
     * writeInstallationFile
     *
     * @param installation installation
     * @throws IOException io
     */
    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        try {
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }

    /**
     * writeToFile
     *
     * @param id id
     * @param mountPath     mountPath
     * @throws IOException io
     */
    private static void writeToFile(String id, File mountPath) throws IOException {
        String path = mountPath.getParent();
        File file = new File(path);
        // mkdir creates only the last level of the parent path.
        if (!file.exists()) {
            file.mkdir();//creates the directory named by this abstract pathname
        }
        FileOutputStream out = new FileOutputStream(mountPath);//新建一个存储ID的文件
        try {
            out.write(sID.getBytes());
        } finally {
            out.close();
        }
    }
}
