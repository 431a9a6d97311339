/*
 * Wraps one readable stream on a content URI so a player can open it, read it in chunks, ask its
 * size, seek and close it. ioOpen must be called first: it stores the context and URI and sets the
 * stream field that every other method reads. While that field is null, getFileSize returns 0,
 * ioRead returns -1 and ioClose does nothing. ioSeek reopens the source from the stored context
 * and URI, so later reads continue from the new offset.
 */
package com.pelderex.MediaPlayer;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class PlayerIoUtils {
    private static final String TAG = "PlayerIoUtils";
    /**
     * Null until ioOpen gets a stream and again after a successful ioClose; all methods share this
     * one stream.
     */
    private InputStream mInputStream = null;

    /**
     * Kept only so ioSeek can call ioOpen again on the same source.
     */
    private Context mContext;
    private String mUri;

    public long getFileSize() {
        long fileSize = 0;

        if (mInputStream == null) {
            Log.d(TAG,"getFileSize mInputStream == null");
            return fileSize;
        }
        
        try 
        {
            // For a file-backed stream the channel gives the whole file's size, however much has
            // been read; other streams only report available(), an estimate of the bytes readable
            // without blocking from the current position.
            if (mInputStream instanceof FileInputStream)
            {
                FileChannel fc = ((FileInputStream)mInputStream).getChannel();
                fileSize = fc.size();
                Log.d(TAG,"FileInputStream getFileSize: " + fileSize);
            }
            else
            {
                fileSize = mInputStream.available();
                Log.d(TAG,"InputStream getFileSize: " + fileSize);
            }
        } 
        catch (IOException e) {
            e.printStackTrace();
        }
        
        return fileSize;
    }
    
    public void ioClose() {
        Log.d(TAG,"ioClose ----");
        if (mInputStream == null) {
            Log.d(TAG,"ioClose mInputStream == null");
            return;
        }
        
        // The field is cleared only after close succeeds, so a failed close leaves the stream in
        // place.
        try {
            mInputStream.close();
            mInputStream = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void ioOpen(Context context, String strUri) {
        mContext = context;
        mUri = strUri;
        Log.d(TAG,"ioOpen strUri: " + strUri);
        try {
            // openInputStream may throw or return null; either way the stream stays null and the
            // descriptor path below is tried.
            mInputStream = context.getContentResolver().openInputStream(Uri.parse(strUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        
        if (mInputStream == null)
        {
            Log.d(TAG,"ioOpen create mInputStream from ParcelFileDescriptor");

            ParcelFileDescriptor pfd = null;
            try {
                // Opened read-only; its descriptor is wrapped in a FileInputStream, which makes
                // getFileSize use the channel size.
                pfd = context.getContentResolver().openFileDescriptor(Uri.parse(strUri), "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            
            if (pfd != null)
            {
                FileDescriptor fd = pfd.getFileDescriptor();
                if (fd != null)
                    mInputStream =  new FileInputStream(fd);
            }
        }
        else
        {
            Log.d(TAG,"ioOpen create mInputStream from strUri");
        }
        String logInfo = "";
        if (mInputStream == null)
        {
            logInfo = "mInputStream == null";
        }
        else
        {
            logInfo = "mInputStream != null";
        }
        Log.d(TAG,logInfo);
    }
    
    public int ioRead(byte[] buffer) {
        // Returns the bytes read into buffer, or -1 at end of stream, with no stream, or on an
        // IOException, because iLen starts at -1.
        int iLen = -1;
        if (mInputStream == null) {
            Log.d(TAG,"mInputStream == null");
            return -1;
        }
        try {
            iLen = mInputStream.read(buffer);
            Log.d(TAG,"temp: " + iLen + "----");
        } catch (IOException e) {
            Log.e(TAG,"ioRead error:----");
            e.printStackTrace();
        }
        
        return iLen;
    }
    
    // Seeks by reopening the stream and skipping from the start.
    public long ioSeek(long offset) {
            // Returns 0 only when exactly offset bytes were skipped, and offset 0 succeeds at
            // once. For offset 1000 with skips of 600 then 400, skipLen reaches 1000 and the
            // result is 0; if the second skip returned 0, skipLen stays 600 and the result is -1.
            long rst = -1;
            try {
                if (mInputStream != null)
                {
                    mInputStream.close();
                }
                // Needs a prior ioOpen for mContext and mUri; if reopening yields no stream, the
                // result stays -1.
                ioOpen(mContext,mUri);
                if (mInputStream != null)
                {
                    // One skip may skip fewer bytes than asked, so it is repeated until offset is
                    // reached; a skip of nothing before then is a failed seek.
                    long skipLen = 0;
                    long n;
                    while (skipLen < offset && (n = mInputStream.skip(offset - skipLen)) > 0) {
                        skipLen += n;
                    }
                    rst = skipLen == offset ? 0 : -1;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        
        return rst;
    }
}
