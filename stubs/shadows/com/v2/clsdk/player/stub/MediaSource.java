/*
 * Part of the stand-in for the native player engine: what the stand-ins know of a media source.
 * It opens the source itself (a local file, or an http(s) request with the player's headers) and
 * reads the tracks through Android's MediaExtractor and frames through MediaMetadataRetriever.
 * Under Robolectric a test registers a source's tracks and frames with ShadowMediaExtractor and
 * ShadowMediaMetadataRetriever; nothing here makes them up.
 */
package com.v2.clsdk.player.stub;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.pelderex.MediaPlayer.CMMFMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

final class MediaSource {
    final String location;
    final Map<String, String> headers;
    final boolean local;
    /** 0, or CMMFMediaPlayer's error code for a source that can't be opened. */
    int error;
    long size;
    long durationMs;
    int width;
    int height;
    int audioTracks;
    int subtitleTracks;
    MediaFormat video;
    MediaFormat audio;

    private MediaSource(String path, Map<String, String> headers) {
        String scheme = Uri.parse(path).getScheme();
        local = scheme == null || scheme.equals("file");
        location = scheme == null || !local ? path : Uri.parse(path).getPath();
        this.headers = headers == null ? new HashMap<>() : headers;
    }

    static MediaSource open(String path, Map<String, String> headers) {
        MediaSource source = new MediaSource(path, headers);
        try {
            if (source.local) {
                new FileInputStream(source.location).close();
                source.size = new File(source.location).length();
            } else if (source.location.startsWith("http")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source.location).openConnection();
                source.headers.forEach(connection::setRequestProperty);
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code >= 400) {
                    source.error = CMMFMediaPlayer.MEDIA_ERROR_SOURCE_BASE + code;
                    return source;
                }
            }
        } catch (IOException e) {
            source.error = source.local ? CMMFMediaPlayer.MEDIA_ERROR_FILESTREAM_OPEN
                    : CMMFMediaPlayer.MEDIA_ERROR_SOURCE_NETWORK_CONNECTION;
            return source;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(source.location, source.headers);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                source.addTrack(extractor.getTrackFormat(i));
            }
            if (extractor.getTrackCount() == 0) {
                throw new IOException("no tracks");
            }
        } catch (IOException e) {
            source.error = source.local ? CMMFMediaPlayer.MEDIA_ERROR_NOTSUPPORT_FILE
                    : CMMFMediaPlayer.MEDIA_ERROR_SOURCE_FORMAT_UNSUPPORTED;
        } finally {
            extractor.release();
        }
        return source;
    }

    private void addTrack(MediaFormat format) {
        String mime = String.valueOf(format.getString(MediaFormat.KEY_MIME));
        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            durationMs = Math.max(durationMs, format.getLong(MediaFormat.KEY_DURATION) / 1000);
        }
        if (mime.startsWith("video/") && video == null) {
            video = format;
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
        } else if (mime.startsWith("audio/")) {
            audio = audio == null ? format : audio;
            audioTracks++;
        } else if (mime.startsWith("text/") || mime.equals(MediaFormat.MIMETYPE_TEXT_SUBRIP)) {
            subtitleTracks++;
        }
    }

    /** The source's frame at timeMs in the given size and config, blank where it has none. */
    Bitmap frame(long timeMs, int frameWidth, int frameHeight, Bitmap.Config config) {
        Bitmap picture = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (local) {
                retriever.setDataSource(location);
            } else {
                retriever.setDataSource(location, headers);
            }
            picture = retriever.getFrameAtTime(timeMs * 1000);
            retriever.release();
        } catch (RuntimeException | IOException e) {
            picture = null;
        }
        return picture == null ? Bitmap.createBitmap(frameWidth, frameHeight, config)
                : Bitmap.createScaledBitmap(picture, frameWidth, frameHeight, true).copy(config, false);
    }
}
