package com.v2.clsdk.player.utils;

import com.facebook.soloader.SoLoader;
import com.v2.clsdk.player.common.CLLog;

import java.lang.reflect.Method;

/**
 * Loads native libraries either through SoLoader or through System.loadLibrary. A static flag
 * picks the path and defaults to false.
 */
public class CLXSoLoader {

    private static Object object;
    private static Method method;
    private static boolean enableSoLoder;

    /**
     * enable use SoLoader to load library
     *
     * @param flag flag
     */
    public static void enableSoLoder(boolean flag) {
        enableSoLoder = flag;
    }

    /**
     * load Library
     *
     * @param libName libName
     */
    public static void loadLibrary(String libName) {

        // A library that does not load reaches the caller as an UnsatisfiedLinkError on either
        // path. Only a missing SoLoader class and exceptions of System.loadLibrary are logged and
        // swallowed.
        if (enableSoLoder) {
            try {
                // The reflected method and instance are resolved once and reused by later calls.
                if (object == null || method == null) {
                    Class cls = Class.forName(SoLoader.class.getName());
                    method = cls.getMethod("loadLibrary", String.class);
                    object = cls.newInstance();
                }
                method.invoke(object, libName);
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                throw new UnsatisfiedLinkError("SoLoader could not load " + libName + ": " + e);
            }
        } else {
            try {
                System.loadLibrary(libName);
            } catch (Exception e) {
                e.printStackTrace();
                CLLog.d(CLXSoLoader.class.getSimpleName(), "System.loadLibrary has Exception");
            }
        }
    }
}
