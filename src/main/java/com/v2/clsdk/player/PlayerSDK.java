/*
 * Loads the player's native libraries when the class is first initialised and prepares the files
 * the player reads at run time. init sets the log level and configures FlowUtils and
 * DirectoryUtils. It then copies two fonts and two plugin configuration files from the app's
 * assets into the app files directory on a ThreadManager worker. DirectoryUtils has to be
 * initialised before the copy helpers run, because both take their target directory from it. The
 * configuration copy rewrites the first LibDir in each line to the app's native library directory,
 * and CLXPlayerView.getInitFilePath points the player at the resulting MV3Plugin.ini.
 */
package com.v2.clsdk.player;

import android.content.Context;

import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.v2.clsdk.player.common.CLLog;
import com.v2.clsdk.player.utils.CLXSoLoader;
import com.v2.clsdk.player.utils.DirectoryUtils;
import com.v2.clsdk.player.utils.FlowUtils;
import com.v2.clsdk.player.utils.LocaleUtils;
import com.v2.clsdk.player.utils.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlayerSDK {

    private static final String TAG = "PlayerSDK";
    private static PlayerSDK mInstance;

    public static PlayerSDK getInstance() {
        if (mInstance == null) {
            mInstance = new PlayerSDK();
        }
        return mInstance;
    }

    static {
        // Static blocks run once, in textual order, at class initialisation. Every library here is
        // therefore loaded before mv3_jni_4.0 in the next block, and before any instance exists.
        CLXSoLoader.loadLibrary("mv3_platform");
        CLXSoLoader.loadLibrary("mv3_common");

        CLXSoLoader.loadLibrary("crypto.so");
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("ssl.so");
        CLXSoLoader.loadLibrary("OKHttpNative");

        CLXSoLoader.loadLibrary("protobuf");
        CLXSoLoader.loadLibrary("audiobuffer");
        CLXSoLoader.loadLibrary("legacy_agc-lib");

        CLXSoLoader.loadLibrary("mv3_sourceparser");
        CLXSoLoader.loadLibrary("mv3_AVDemuxer");
        CLXSoLoader.loadLibrary("mv3_mpplat");
        CLXSoLoader.loadLibrary("mv3_playerbase");
        CLXSoLoader.loadLibrary("mv3_rtplayer");
        CLXSoLoader.loadLibrary("mv3_playerutils");
        CLXSoLoader.loadLibrary("coreservice");
    }

    // player
    static {
        CLXSoLoader.loadLibrary("mv3_jni_4.0");
    }

    /**
     * 启用日志
     */
    public void enableDebugLog(boolean bDebugLog) {
        // True enables every log level, and false turns logging off.
        CLLog.setLogLevel(bDebugLog ? CLLog.LOG_LEVEL_ALL : CLLog.LOG_LEVEL_DISABLE);
    }

    /**
     * 初始化SDK，并在后台把所需文件拷贝到应用目录
     */
    public void init(final Context context, boolean bDebugLog) {
        enableDebugLog(bDebugLog);
        FlowUtils.init(context, "CPlayerSDK", LocaleUtils.getLocale(), "");
        DirectoryUtils.init(context);
        // The copies run off the calling thread with bForceReplace true, so every init overwrites
        // the files. They may not exist yet when init returns.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initTTFFiles(context, true);
                initPlayerFiles(context, true);
                initFullrelayFiles(context, true);
            }
        });

        CLLog.d(TAG, "Version: " + getSDKVersion());
    }

    /*
        把ArcPlugin的配置文件拷贝到应用的files目录
     */
    public void initFullrelayFiles(Context context, boolean bForceReplace) {
        // Goes through the LibDir rewrite, as initPlayerFiles does, writing under a capitalised
        // file name.
        copyFileFromAssetWithReplace(context, "arcplugin.ini", "ArcPlugin.ini", bForceReplace);
    }

    /*
     * 把TTF文件拷贝到应用的files目录
     */
    public void initTTFFiles(Context context, boolean bForceReplace) {
        copyFileFromAsset(context, "STKAITI.TTF", "STKAITI.TTF", bForceReplace);
        copyFileFromAsset(context, "arial.ttf", "arial.ttf", bForceReplace);
    }

    /*
       把播放器的配置文件拷贝到应用的files目录
     */
    public void initPlayerFiles(Context context, boolean bForceReplace) {
        copyFileFromAssetWithReplace(context, "mv3plugin.ini", "MV3Plugin.ini", bForceReplace);
    }

    /**
     * 功能描述：拷贝文件时把原始数据中的LibDir替换为应用的native库目录
     */
    public void copyFileFromAssetWithReplace(Context context, String assetName, String destName, boolean bForceReplace) {
        InputStream in = null;
        FileOutputStream os1 = null;
        try {
            in = context.getAssets().open(assetName);
            // The asset is opened before the existence check, so on the early return below the
            // finally block closes it.
            File file = new File(DirectoryUtils.getAppFilesDir());
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(file, destName);
            // With bForceReplace false, an existing destination is left untouched.
            if (!bForceReplace && file.exists()) {
                return;
            }

            //获取native库目录
            String libDir = context.getApplicationInfo().nativeLibraryDir;

            // Reads the asset as GB2312 text line by line. Each line is written back with a CRLF
            // ending.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "gb2312"));
            os1 = new FileOutputStream(file);
            StringBuilder fileContent = new StringBuilder();
            String readLine = "";

            while ((readLine = reader.readLine()) != null) {
                fileContent.delete(0, fileContent.length());
                // replaceFirst takes LibDir as a regex and libDir as a replacement string, and
                // changes only the first match per line. For example, Path=LibDir/x becomes Path=
                // followed by the native library directory and /x.
                fileContent.append(readLine.replaceFirst("LibDir", libDir));
                fileContent.trimToSize();
                fileContent.append("\r\n");
                // Encodes with the platform default charset.
                byte[] buf = fileContent.toString().getBytes();
                os1.write(buf, 0, buf.length);
            }

            // Closed here on success. The finally block also closes both streams on every path,
            // including errors.
            in.close();
            os1.flush();
            os1.close();
        } catch (IOException e) {
            CLLog.info(TAG, e, "copyFileFromAssetWithReplace");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os1 != null) {
                    os1.close();
                }
            } catch (IOException e) {
                CLLog.info(TAG, e, "close failed");
            }
        }
    }

    /**
     * Copies byte for byte in 1 KB chunks, with the same skip rule for existing files as
     * copyFileFromAssetWithReplace.
     */
    public void copyFileFromAsset(Context context, String assetName, String destName, boolean bForceReplace) {
        FileOutputStream os = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            File file = new File(DirectoryUtils.getAppFilesDir());
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(DirectoryUtils.getAppFilesDir(), destName);
            if (!bForceReplace && file.exists()) {
                return;
            }

            int len = -1;
            byte[] buf = new byte[1024];

            os = new FileOutputStream(file);
            // Stops when read returns -1 at the end of the stream.
            while ((len = in.read(buf)) > 0) {
                os.write(buf, 0, len);
            }

            in.close();
            os.flush();
        } catch (IOException e) {
            CLLog.info(TAG, e, "Copy asset file failed : " + assetName);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                CLLog.info(TAG, e, "close os failed");
            }
        }
    }

    /**
     * Wraps the native player's version in newlines, for example a newline, VideoPlayer: x, then a
     * newline, so it stands on its own lines in the init log.
     */
    public String getSDKVersion() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        String sVideoPlayerVersion = CMMFMediaPlayer.getVersion();
        sb.append("VideoPlayer: ").append(sVideoPlayerVersion);
        sb.append("\n");
        return sb.toString();
    }
}
