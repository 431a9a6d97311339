/*
 * Plain stand-in for the native frame grabber behind VideoThumbnailUtils: a source's metadata and
 * frames, read as the engine stand-in reads them (MediaSource), at the target size and format.
 */
package com.v2.clsdk.player.stub;

import android.graphics.Bitmap;
import android.media.MediaFormat;

import com.pelderex.MediaPlayer.VideoThumbnailUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;

@Implements(value = VideoThumbnailUtils.class, isInAndroidSdk = false)
public class ShadowVideoThumbnailUtils {
    private MediaSource media;
    private int targetWidth;
    private int targetHeight;
    private Bitmap.Config targetConfig = Bitmap.Config.RGB_565;

    @Implementation
    protected void _setDataSource(String path, int type) throws IOException {
        MediaSource source = MediaSource.open(path, null);
        if (source.error != 0) {
            throw new IOException("can't open " + path + ", error " + source.error);
        }
        media = source;
    }

    @Implementation
    protected int _getClipInfo(Object info) {
        VideoThumbnailUtils.ClipInfo clip = (VideoThumbnailUtils.ClipInfo) info;
        clip.duration = (int) media.durationMs;
        clip.fileSize = media.size;
        clip.bitRate = media.durationMs > 0 ? (int) (media.size * 8000 / media.durationMs) : 0;
        return 0;
    }

    @Implementation
    protected int _getVideoInfo(Object info) {
        VideoThumbnailUtils.VideoInfo video = (VideoThumbnailUtils.VideoInfo) info;
        if (media.video != null) {
            video.width = media.width;
            video.height = media.height;
            video.duration = (int) media.durationMs;
            video.bitRate = media.video.getInteger(MediaFormat.KEY_BIT_RATE, 0);
            video.frameRate = media.video.getNumber(MediaFormat.KEY_FRAME_RATE, 0).floatValue();
        }
        return 0;
    }

    @Implementation
    protected int _getAudioInfo(Object info) {
        VideoThumbnailUtils.AudioInfo audio = (VideoThumbnailUtils.AudioInfo) info;
        if (media.audio != null) {
            audio.duration = (int) media.durationMs;
            audio.bitRate = media.audio.getInteger(MediaFormat.KEY_BIT_RATE, 0);
            audio.sampleRate = media.audio.getInteger(MediaFormat.KEY_SAMPLE_RATE, 0);
            audio.channel = media.audio.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 0);
            audio.bitsPerSample = 16;
        }
        return 0;
    }

    @Implementation
    protected String _extractMetadata(int key) {
        return key == VideoThumbnailUtils.METADATA_KEY_FILE_SIZE ? String.valueOf(media.size) : null;
    }

    @Implementation
    protected void _setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    @Implementation
    protected void _setOutputFormat(int format) {
        targetConfig = format == 1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }

    @Implementation
    protected void _captureFrame(int milliseconds, byte[] imageData) {
        media.frame(Math.max(milliseconds, 0), targetWidth, targetHeight, targetConfig)
                .copyPixelsToBuffer(ByteBuffer.wrap(imageData));
    }
}
