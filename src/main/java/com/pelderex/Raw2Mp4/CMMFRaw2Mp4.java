/*
 * Drives a native raw-to-MP4 conversion engine through one opaque handle held in m_hRaw2Mp4Handle.
 * A caller first creates the handle with one of the create overloads, which hand the progress
 * listener (and optionally a thumbnail listener) to native code. It then applies settings such as
 * output directory, base file name, file length, HTTPS certificate and watermark, calls start with
 * a source path, headers and an optional timeline, and later calls stop and destroy. The setters,
 * start and stop call no native code while the handle is 0. A private helper resolves a host name
 * to address strings on a worker thread with a timeout.
 */
package com.pelderex.Raw2Mp4;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

public class CMMFRaw2Mp4 {
    private final static String TAG = "CMMFRaw2Mp4";

    /**
     * Native engine handle. 0 means not yet created or already destroyed, and every wrapper method
     * checks it before calling native code.
     */
    private long m_hRaw2Mp4Handle = 0;

    /**
     * Progress listener passed to the native create call as its weak_this argument. It is replaced
     * on each create.
     */
    public OnProgressListener  mOnProgressListener = null;
    private ThumbnailProvider.OnGetThumbnailListener mOnGetThumbnailListener = null;

    /**
     * Native entry points. Each takes the handle returned by a create call, and the int-returning
     * ones report success as 0, which the wrappers turn into true.
     */
    private native long _Raw2Mp4Create(int iloglevel, Object weak_this) throws IOException, IllegalArgumentException, IllegalStateException;
    private native long _Raw2Mp4Create2(int iloglevel, Object weak_this, Object thumb_weak_this) throws IOException, IllegalArgumentException, IllegalStateException;
    private native void _Raw2Mp4Destroy(long hMediaMuxer);

    private native int _Raw2Mp4SetBaseFileName(long hMediaMuxer, String vstrfilename);
    private native int _Raw2Mp4SetHttpsCertFile(long hMediaMuxer, String vstrCertfile);
    private native int _Raw2Mp4SetMp4Path(long hMediaMuxer, String path);
    private native int _Raw2Mp4SetMp4FileLength(long hMediaMuxer, float duration);
    private native int _Raw2Mp4SetTimelineList(long hRaw2Mp4, long[] recordtimelinelist);
    private native int _Raw2Mp4SetWaterMarkInfo(long hRaw2Mp4, String text, String imgpath, int enable, float alpha);
    private native int _Raw2Mp4Open(long hRaw2Mp4, String path, Map<String, String> headers) throws IOException, IllegalArgumentException, IllegalStateException;
    private native boolean _Raw2Mp4Close(long hRaw2Mp4);

    /**
     * Resolves url as a host name on a new thread and waits at most 10000 ms. If resolution has
     * not finished by then, or it failed, the result is null. Exceptions are printed, not thrown.
     */
    private String[] getIPAddressArr(String url) {
        String[] ipAddressArr = null;
        try {
            HostResolver ipThread = new HostResolver(url);
            Thread thread = new Thread(ipThread);
            thread.start();

            // The timed join bounds the wait. getAddresses is synchronized, so reading here while
            // the worker may still be writing gets a consistent value.
            thread.join(10000);
            ipAddressArr = ipThread.getAddresses();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddressArr;
    }

    /**
     * Runnable that stores the resolved address strings for host. The synchronized getter and
     * setter share the result between the worker thread and the waiting caller.
     */
    public class HostResolver implements Runnable {
        public String host;
        public String[] addresses = null;
        public HostResolver(String host) {
            this.host = host;
        }

        public synchronized String[] getAddresses() {
            return addresses;
        }

        public synchronized void setAddresses(String[] addresses) {
            this.addresses = addresses;
        }

        public void run() {
            setAddresses(resolve(host));
        }

        /**
         * Returns one textual address per InetAddress, in the order getAllByName gives them. It
         * returns null when the host is unknown or no address comes back.
         */
        public final String[] resolve(String host) {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(host);
                if (addresses != null && addresses.length > 0) {
                    String[] result = new String[addresses.length];
                    for(int i = 0; i < addresses.length; i++) {
                        result[i] = addresses[i].getHostAddress();
                    }
                    return result;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public interface OnProgressListener {
        void onProgressChange(long timeMs, boolean finished);
        void onError(long code);
        void onFilePath(String path);
    }

    static {
        // These libraries load once, in this order, when the class initializes. A library that
        // cannot be found makes class initialization fail with UnsatisfiedLinkError.
        System.loadLibrary("mv3_platform");
        System.loadLibrary("mv3_common");
        System.loadLibrary("mp4mux");
        System.loadLibrary("mp4muxproxy");
        System.loadLibrary("mv3_sourceparser");
        System.loadLibrary("mv3_raw2mp4");
    }

    /**
     * Stores the listener and creates the native handle. It returns true on success and throws
     * IllegalStateException when the native call returns 0, so it never returns false.
     */
    public boolean create(int iloglevel, OnProgressListener iListener) throws IllegalArgumentException, IllegalStateException, IOException {
        boolean            lResult = true;

        Log.i(TAG, "create iloglevel:" + iloglevel + ", listener:" + iListener);
        mOnProgressListener = iListener;
        m_hRaw2Mp4Handle = _Raw2Mp4Create(iloglevel, mOnProgressListener);

        if (m_hRaw2Mp4Handle == 0) {
            lResult = false;
            Log.i(TAG, "create fail");
            throw new IllegalStateException("Raw2Mp4Create fail");
        }

        return lResult;
    }
    /**
     * Same as the two-argument create, but it also keeps the thumbnail listener and passes it to
     * the native create.
     */
    public boolean create(int iloglevel, OnProgressListener iListener, ThumbnailProvider.OnGetThumbnailListener i_pOnGetThumbnailListener) throws IllegalArgumentException, IllegalStateException, IOException {
        boolean            lResult = true;

        Log.i(TAG, "create iloglevel:" + iloglevel + ", listener:" + iListener);
        mOnProgressListener = iListener;
        mOnGetThumbnailListener = i_pOnGetThumbnailListener;
        m_hRaw2Mp4Handle = _Raw2Mp4Create2(iloglevel, mOnProgressListener, mOnGetThumbnailListener);

        if (m_hRaw2Mp4Handle == 0) {
            lResult = false;
            Log.i(TAG, "create fail");
            throw new IllegalStateException("Raw2Mp4Create fail");
        }

        return lResult;
    }

    /**
     * Releases the native handle and sets it to 0, so repeated calls and later wrapper calls skip
     * native code.
     */
    public void destroy() {
        Log.i(TAG, "destroy");

        if (m_hRaw2Mp4Handle != 0) {
            _Raw2Mp4Destroy(m_hRaw2Mp4Handle);
            m_hRaw2Mp4Handle = 0;
        }
    }

    /**
     * A native result of 0 maps to true. With no handle nothing is called and iResult stays 0, so
     * this method and the other setters return true in that case too.
     */
    public boolean setHttpsCertFile(final String i_strFile) {
        int iResult = 0;

        Log.i(TAG, "setHttpsCertFile");

        if (m_hRaw2Mp4Handle != 0) {
            iResult = _Raw2Mp4SetHttpsCertFile(m_hRaw2Mp4Handle, i_strFile);
        }

        return iResult == 0 ? true : false;
    }

    public boolean setMp4BaseFileName(final String i_strFileName) {
        int iResult = 0;

        Log.i(TAG, "setMp4BaseFileName");

        if (m_hRaw2Mp4Handle != 0) {
            iResult = _Raw2Mp4SetBaseFileName(m_hRaw2Mp4Handle, i_strFileName);
        }

        return iResult == 0 ? true : false;
    }

    /**
     * The float is passed unchanged to native code as its duration argument.
     */
    public boolean setMp4FileLength(float i_FileLength)
    {
        int iResult = 0;

        Log.i(TAG, "setMp4FileLength");

        if (m_hRaw2Mp4Handle != 0) {
            iResult = _Raw2Mp4SetMp4FileLength(m_hRaw2Mp4Handle, i_FileLength);
        }

        return iResult == 0 ? true : false;
    }

    public boolean setMp4Path(String i_DirPath)
    {
        int itmp = 0;

        Log.i(TAG, "setMp4Path");

        if (m_hRaw2Mp4Handle != 0) {
            itmp = _Raw2Mp4SetMp4Path(m_hRaw2Mp4Handle, i_DirPath);
        }

        return (itmp == 0) ? true : false;
    }

    /**
     * enable and alpha go to native code as given. No range is checked here.
     */
    public boolean setWaterMarkInfo(String text, String imgpath, int enable, float alpha) {
        int iResult = 0;

        Log.i(TAG, "setWaterMarkInfo");

        if (m_hRaw2Mp4Handle != 0) {
            iResult = _Raw2Mp4SetWaterMarkInfo(m_hRaw2Mp4Handle, text, imgpath, enable, alpha);
        }

        return iResult == 0 ? true : false;
    }

    /**
     * Sets the timeline list first when one is given, then opens the source with the headers. It
     * returns false only when the native open returns nonzero. Without a handle iResult stays 0
     * and the method returns true.
     */
    public boolean start(final String i_strSourceFile, final Map<String, String> headers, long[] timelineList)
            throws IllegalArgumentException, IllegalStateException, IOException {
        int iResult = 0;

        Log.i(TAG, "start");

        Log.i(TAG, "setDataSource path sdk version:" + Build.VERSION.SDK_INT);

        if (m_hRaw2Mp4Handle != 0) {
            // The timeline call's result is ignored. Only the open result decides the return
            // value.
            if (timelineList != null) {
                _Raw2Mp4SetTimelineList(m_hRaw2Mp4Handle, timelineList);
            }
            iResult = _Raw2Mp4Open(m_hRaw2Mp4Handle, i_strSourceFile, headers);
        }

        if(iResult != 0) {
            Log.i(TAG, "start fail");
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Returns the native close result, or false when there is no handle.
     */
    public boolean stop() {
        Log.i(TAG, "stop");

        if (m_hRaw2Mp4Handle != 0) {
            return _Raw2Mp4Close(m_hRaw2Mp4Handle);
        }

        return false;
    }
}
