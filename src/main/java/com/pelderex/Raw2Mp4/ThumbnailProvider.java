package com.pelderex.Raw2Mp4;

/**
 * Supplies thumbnails to the native raw-to-MP4 muxer through its listener.
 */
public class ThumbnailProvider {
    public interface OnGetThumbnailListener {
    }
}
