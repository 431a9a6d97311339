/*
 * Static logging front end that writes to Android Log under one tag, filtered by a global level
 * set with setLogLevel. Each message is prefixed with "[className]". Text longer than 3072
 * characters is split into chunks. After openLogCache, every printed chunk is also timestamped
 * into an in-memory buffer capped at MAX_CACHE_SIZE characters. A separate player level is derived
 * lazily from the global level.
 */
package com.v2.clsdk.player.common;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CLLog {

    /**
     * Levels 2 to 6 use the same numbers as Android Log priorities; ALL is 255 and passes every
     * level check.
     */
    public static final int LOG_LEVEL_DISABLE = 0;

    public static final int LOG_LEVEL_VERBOSE = 2;

    public static final int LOG_LEVEL_DEBUG = 3;

    public static final int LOG_LEVEL_INFO = 4;

    public static final int LOG_LEVEL_WARNING = 5;

    public static final int LOG_LEVEL_ERROR = 6;

    public static final int LOG_LEVEL_ALL = 0xFF;

    private final static String TAG = "PlayerSDK";

    /**
     * Defaults to 0, so gated methods print nothing until setLogLevel. A message kind prints only
     * when LogLevel is at least its own constant: level 6 passes error, warning, info, debug and
     * verbose, while level 4 passes info, debug and verbose but not warning or error.
     */
    private static int LogLevel;

    /**
     * -1 means not derived yet; getPlayerLogLevel fills it once, and setPlayerLogLevel overrides
     * it at any time.
     */
    private static int playerLogLevel = -1;

    private static SimpleDateFormat formatter;

    /**
     * Null until openLogCache, and print records nothing while it is null; StringBuffer
     * synchronizes its appends.
     */
    private static StringBuffer sb;

    /**
     * Cap in characters, 102400 by default.
     */
    private static int MAX_CACHE_SIZE = 1024 * 100;

    private CLLog() {

    }

    /**
     * 调试信息
     */
    public static void d(String className, String msg) {
        if (LogLevel >= LOG_LEVEL_DEBUG) {
            log(LOG_LEVEL_DEBUG, wrapperMessage(className, msg), null);
        }
    }

    /**
     * 调试信息
     */
    public static void d(String className, String msg, Throwable e) {
        if (LogLevel >= LOG_LEVEL_DEBUG) {
            log(LOG_LEVEL_DEBUG, wrapperMessage(className, msg), e);
        }
    }


    /**
     * 输出错误信息
     */
    public static void e(String className, String msg) {
        if (LogLevel >= LOG_LEVEL_ERROR) {
            log(LOG_LEVEL_ERROR, wrapperMessage(className, msg), null);
        }
    }

    /**
     * 输出错误信息
     */
    public static void e(String className, String msg, Throwable e) {
        if (LogLevel >= LOG_LEVEL_ERROR) {
            log(LOG_LEVEL_ERROR, wrapperMessage(className, msg), e);
        }
    }

    /**
     * 获取缓存日志
     */
    public static String getCacheLog() {
        if (sb == null) {
            return null;
        }
        return sb.toString();
    }

    public static int getLogLevel() {
        return LogLevel;
    }

    /**
     * Index 0 is getStackTrace and index 1 is this method, so index 4 is three frames above this
     * method. The result looks like ", run  at (pkg.Cls.java:42)".
     */
    private static String getLogPositionInfos() {
        String[] mLogPositionInfos = {"", ""};
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (stacks.length < 5) {
            CLLog.e("MyLogger", "Stack is too shallow!!!");
            return "";
        }
        mLogPositionInfos[0] = ", " + stacks[4].getMethodName() + " ";
        mLogPositionInfos[1] = " at (" + stacks[4].getClassName() + ".java:" + stacks[4].getLineNumber() + ")";
        return mLogPositionInfos[0] + mLogPositionInfos[1];
    }

    /**
     * Derived only while the value is still -1: a LogLevel of 255 gives 2, 128 gives 1 and
     * anything else gives 0. Later setLogLevel calls do not re-derive it.
     */
    public static int getPlayerLogLevel() {
        if (playerLogLevel == -1) {
            int logLevel = getLogLevel();
            if (logLevel == CLLog.LOG_LEVEL_ALL) {
                CLLog.setPlayerLogLevel(2);
                CLLog.d(TAG, "Set player log level to 2.");
            } else if (logLevel == 128) {
                CLLog.setPlayerLogLevel(1);
            } else {
                CLLog.setPlayerLogLevel(0);
                CLLog.d(TAG, "Set player log level to 0.");
            }
        }
        return playerLogLevel;
    }

    public static void i(String className, String msg) {
        if (LogLevel >= LOG_LEVEL_INFO) {
            log(LOG_LEVEL_INFO, wrapperMessage(className, msg), null);
        }
    }

    public static void i(String className, String msg, Throwable e) {
        if (LogLevel >= LOG_LEVEL_INFO) {
            log(LOG_LEVEL_INFO, wrapperMessage(className, msg), e);
        }
    }


    /**
     * 以警告级别输出异常信息
     */
    public static void info(String className, Exception e, String msg) {
        if (LogLevel >= LOG_LEVEL_WARNING) {
            log(LOG_LEVEL_WARNING, wrapperMessage(className, e.getMessage(), msg), null);
        }
    }

    /**
     * 以警告级别输出内存不足信息
     */
    public static void info(String className, OutOfMemoryError e, String msg) {
        if (LogLevel >= LOG_LEVEL_WARNING) {
            log(LOG_LEVEL_WARNING, wrapperMessage(className, e.getMessage(), msg), null);
        }
    }

    public static boolean isSDKLogEnabled() {
        // True for any positive level, even 1, which passes none of the gated checks.
        return LogLevel > 0;
    }

    /**
     * Null or empty text is dropped. Example: 7000 characters print as 3072, then 3072, then the
     * remaining 856 in the final call. The same Throwable is passed with every chunk.
     */
    private static void log(int level, String msg, Throwable e) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // 超过3072个字符的日志分段输出
        if (msg.length() > 3072) {
            while (true) {
                if (msg.length() > 3072) {
                    String temp = msg.substring(0, 3072);
                    msg = msg.substring(3072);
                    print(level, temp, e);
                } else {
                    break;
                }
            }
        }

        print(level, msg, e);
    }

    /**
     * 开启日志缓存
     */
    public static void openLogCache() {
        // Calling again keeps the existing buffer and its contents.
        if (sb == null) {
            sb = new StringBuffer();
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        }
    }

    private static void print(int level, String msg, Throwable e) {

        // Caching happens after the level gate, so only messages that are actually printed are
        // cached, each on a new line after its timestamp.
        if (sb != null && !TextUtils.isEmpty(msg) && formatter != null) {
            sb.append(String.format("\n%s: %s", formatter.format(new Date()), msg));
            // The trim keeps the first MAX_CACHE_SIZE characters and drops the newest tail. With a
            // cap of 100 and length 130, characters 100 to 129 are removed, so once full the cache
            // stops taking new text.
            if (sb.length() > MAX_CACHE_SIZE) {
                sb.replace(MAX_CACHE_SIZE, sb.length(), "");
            }
        }

        // Unknown levels fall through to info.
        switch (level) {
            case LOG_LEVEL_VERBOSE:
                if (e == null) {
                    Log.v(TAG, msg);
                } else {
                    Log.v(TAG, msg, e);
                }
                break;
            case LOG_LEVEL_DEBUG:
                if (e == null) {
                    Log.d(TAG, msg);
                } else {
                    Log.d(TAG, msg, e);
                }
                break;
            case LOG_LEVEL_WARNING:
                if (e == null) {
                    Log.w(TAG, msg);
                } else {
                    Log.w(TAG, msg, e);
                }
                break;
            case LOG_LEVEL_ERROR:
                if (e == null) {
                    Log.e(TAG, msg);
                } else {
                    Log.e(TAG, msg, e);
                }
                break;
            case LOG_LEVEL_INFO:
            default:
                if (e == null) {
                    Log.i(TAG, msg);
                } else {
                    Log.i(TAG, msg, e);
                }
                break;
        }
    }

    /**
     * 设置日志等级
     */
    public static void setLogLevel(int Level) {
        // The confirmation goes straight to log, bypassing the gate, so it prints even when the
        // new level is 0.
        LogLevel = Level;
        log(LOG_LEVEL_VERBOSE, String.format("Set log level to %s", Level), null);
    }

    /**
     * 设置缓存日志最大容量
     */
    public static void setMaxCacheSize(int max) {
        // No range check; a cap below the current length takes effect at the next cached print.
        MAX_CACHE_SIZE = max;
    }

    public static void setPlayerLogLevel(int logLevel) {
        playerLogLevel = logLevel;
    }

    /**
     * 详细的返回数据信息
     */
    public static void v(String className, String msg) {
        if (LogLevel >= LOG_LEVEL_VERBOSE) {
            log(LOG_LEVEL_VERBOSE, wrapperMessage(className, msg), null);
        }
    }

    public static void v(String className, String msg, Throwable e) {
        if (LogLevel >= LOG_LEVEL_VERBOSE) {
            log(LOG_LEVEL_VERBOSE, wrapperMessage(className, msg), e);
        }
    }

    public static void vv(String className, String msg) {
        // Fires only when LogLevel equals this exact value, printing at debug priority; normal
        // levels, ALL included, never reach it.
        if (LogLevel == 10087) {
            log(LOG_LEVEL_DEBUG, wrapperMessage(className, msg), null);
        }
    }

    public static void w(String className, String msg) {
        if (LogLevel >= LOG_LEVEL_WARNING) {
            log(LOG_LEVEL_WARNING, wrapperMessage(className, msg), null);
        }
    }

    public static void w(String className, String msg, Throwable e) {
        if (LogLevel >= LOG_LEVEL_WARNING) {
            log(LOG_LEVEL_WARNING, wrapperMessage(className, msg), e);
        }
    }

    /**
     * Example: ("Foo", "bar") gives "[Foo]bar", with no space after the bracket.
     */
    private static String wrapperMessage(String className, String msg) {
        return "[" + className + "]" + msg;
    }


    private static String wrapperMessage(String className, String msg, String errorCode) {
        return "[" + className + "]" + msg + " " + errorCode;
    }
}
