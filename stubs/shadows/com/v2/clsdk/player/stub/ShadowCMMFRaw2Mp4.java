/*
 * Plain stand-in for the native raw-to-MP4 muxer behind CMMFRaw2Mp4: it copies the source's samples
 * (read with MediaExtractor) into <mp4 path>/<base file name>.mp4 with Android's MediaMuxer, and
 * reports the progress in ms up to the end, then the file, through the class's OnProgressListener.
 */
package com.v2.clsdk.player.stub;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import com.pelderex.Raw2Mp4.CMMFRaw2Mp4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

@Implements(value = CMMFRaw2Mp4.class, isInAndroidSdk = false)
public class ShadowCMMFRaw2Mp4 {
    private CMMFRaw2Mp4.OnProgressListener listener;
    private String mp4Path = ".";
    private String baseFileName = "record";

    @Implementation
    protected long _Raw2Mp4Create(int logLevel, Object listener) {
        this.listener = (CMMFRaw2Mp4.OnProgressListener) listener;
        return 1;
    }

    @Implementation
    protected long _Raw2Mp4Create2(int logLevel, Object listener, Object thumbnailListener) {
        return _Raw2Mp4Create(logLevel, listener);
    }

    @Implementation
    protected int _Raw2Mp4SetMp4Path(long handle, String path) {
        mp4Path = path;
        return 0;
    }

    @Implementation
    protected int _Raw2Mp4SetBaseFileName(long handle, String fileName) {
        baseFileName = fileName;
        return 0;
    }

    @Implementation
    protected int _Raw2Mp4Open(long handle, String path, Map<String, String> headers) throws IOException {
        MediaSource source = MediaSource.open(path, headers);
        if (source.error != 0) {
            listener.onError(source.error);
            return source.error;
        }
        File file = new File(mp4Path, baseFileName + ".mp4");
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(source.location, source.headers);
        MediaMuxer muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int[] tracks = new int[extractor.getTrackCount()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
        }
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int i = 0; i < tracks.length; i++) {
            extractor.selectTrack(i);
            for (int size; (size = extractor.readSampleData(buffer, 0)) >= 0; extractor.advance(), buffer.clear()) {
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(tracks[i], buffer, info);
                listener.onProgressChange(info.presentationTimeUs / 1000, false);
            }
            extractor.unselectTrack(i);
        }
        muxer.stop();
        muxer.release();
        extractor.release();
        listener.onProgressChange(source.durationMs, true);
        listener.onFilePath(file.getPath());
        return 0;
    }

    @Implementation
    protected boolean _Raw2Mp4Close(long handle) {
        return true;
    }
}
