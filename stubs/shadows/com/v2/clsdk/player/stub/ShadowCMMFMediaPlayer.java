/*
 * Plain stand-in for the native player engine (the mv3_* libraries behind CMMFMediaPlayer's native
 * methods), run as a Robolectric shadow. It opens the source (MediaSource), posts the events that
 * an engine posts (video size and prepared, or an error code; completion; stopped) through
 * postEventFromNative, and keeps a playback clock on SystemClock.uptimeMillis(), which
 * Robolectric's looper advances. It decodes and renders nothing. Natives not written here do
 * nothing and answer 0, false or null.
 */
package com.v2.clsdk.player.stub;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pelderex.MediaPlayer.CMMFMediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

@Implements(value = CMMFMediaPlayer.class, isInAndroidSdk = false)
public class ShadowCMMFMediaPlayer {
    @RealObject private CMMFMediaPlayer player;
    private Object ref;
    private Handler handler;
    private final Runnable completion = this::complete;
    private final Map<Integer, Integer> config = new HashMap<>();
    private String path;
    private Map<String, String> headers;
    /** The opened source; null before prepare and after stop. */
    private MediaSource media;
    /** Where playback begins: the timeline's start, 0 after a reset. */
    long startMs;
    /** The position at the last anchor of the clock, and the uptime of that anchor. */
    private long positionMs;
    private long anchorMs;
    private boolean playing;
    private double rate = 1;
    private int audioTrack = -1;
    private int subtitleTrack = -1;
    /** The display mode last set (software path): 0 normal, 1 flipped, 2 mirrored, 90 or 270 turned. */
    public int displayMode;

    @ForType(CMMFMediaPlayer.class)
    interface Events {
        @Static
        void postEventFromNative(Object ref, int what, int arg1, int arg2, Object obj);
    }

    @Implementation
    protected static String _getVersion() {
        return "engine stand-in";
    }

    /** 1 when the source has a video track, which the hardware (texture) path then shows. */
    @Implementation
    protected static int _getVideoSupportHardward(String path) {
        return MediaSource.open(path, null).video != null ? 1 : 0;
    }

    @Implementation
    protected void native_setup(Object ref) {
        this.ref = ref;
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    @Implementation
    protected void _reset() {
        _release();
        startMs = 0;
    }

    @Implementation
    protected void _setConfig(int id, int value) {
        config.put(id, value);
    }

    @Implementation
    protected int _getConfig(int id, int[] value) {
        Integer stored = config.get(id);
        if (stored == null) {
            return -1;
        }
        value[0] = stored;
        return 0;
    }

    @Implementation
    protected void _setDataSource(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
    }

    @Implementation
    protected void _prepareAsync() {
        if (path == null) {
            throw new IllegalStateException("no data source");
        }
        MediaSource source = MediaSource.open(path, headers);
        if (source.error != 0) {
            post(CMMFMediaPlayer.MEDIA_ERROR, source.error, 0);
            return;
        }
        media = source;
        positionMs = media.durationMs > 0 ? Math.min(startMs, media.durationMs) : 0;
        audioTrack = media.audioTracks > 0 ? 0 : -1;
        subtitleTrack = -1;
        if (media.video != null) {
            post(CMMFMediaPlayer.MEDIA_VIDEO_SIZE_CHANGE, media.width, media.height);
        }
        post(CMMFMediaPlayer.MEDIA_PREPARED, 0, 0);
    }

    @Implementation
    protected void _start() {
        checkPrepared();
        long position = position();
        positionMs = media.durationMs > 0 && position >= media.durationMs ? 0 : position;
        playing = true;
        anchor();
    }

    @Implementation
    protected void _pause() {
        checkPrepared();
        positionMs = position();
        playing = false;
        anchor();
    }

    @Implementation
    protected void _seekTo(int msec) {
        checkPrepared();
        positionMs = Math.max(0, media.durationMs > 0 ? Math.min(msec, media.durationMs) : msec);
        rate = 1;
        anchor();
    }

    @Implementation
    protected void _setMode(int mode, double speed) {
        checkPrepared();
        positionMs = position();
        rate = mode == CMMFMediaPlayer.MEDIA_PLAYER_MODE_NORMAL ? 1 : speed;
        anchor();
    }

    @Implementation
    protected void _stop() {
        _release();
        post(CMMFMediaPlayer.MEDIA_STOPPED, 0, 0);
    }

    @Implementation
    protected void _release() {
        playing = false;
        handler.removeCallbacks(completion);
        media = null;
    }

    @Implementation
    protected int _getDuration() {
        return media == null ? 0 : (int) media.durationMs;
    }

    @Implementation
    protected int _getCurrentPosition() {
        return media == null ? 0 : (int) position();
    }

    @Implementation
    protected int _getVideoWidth() {
        return media == null ? 0 : media.width;
    }

    @Implementation
    protected int _getVideoHeight() {
        return media == null ? 0 : media.height;
    }

    @Implementation
    protected int _getAudioTrackNum() {
        return media == null ? 0 : media.audioTracks;
    }

    @Implementation
    protected int _getCurrentAudioTrackIndex() {
        return audioTrack;
    }

    @Implementation
    protected void _setCurrentAudioTrackIndex(int index) {
        if (media != null && index >= 0 && index < media.audioTracks) {
            audioTrack = index;
        }
    }

    @Implementation
    protected int _getSubtitleTrackNum() {
        return media == null ? 0 : media.subtitleTracks;
    }

    /** -1 while subtitles are off, which they are until one is chosen. */
    @Implementation
    protected int _getCurrentSubtitleTrackIndex() {
        return subtitleTrack;
    }

    @Implementation
    protected void _setCurrentSubtitleTrackIndex(int index) {
        if (media != null && index >= -1 && index < media.subtitleTracks) {
            subtitleTrack = index;
        }
    }

    @Implementation
    protected void _setVideoDisplayMode(int mode) {
        displayMode = mode;
    }

    /** The frame at the current position, ARGB_8888 (format 0) of the video's size; null without video. */
    @Implementation
    protected Object _captureFrameNew() {
        if (media == null || media.video == null) {
            return null;
        }
        Bitmap frame = media.frame(position(), media.width, media.height, Bitmap.Config.ARGB_8888);
        ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
        frame.copyPixelsToBuffer(pixels);
        return player.new CaptureFrameData(frame.getWidth(), frame.getHeight(), 0, pixels.array());
    }

    private void checkPrepared() {
        if (media == null) {
            throw new IllegalStateException("not prepared");
        }
    }

    private long position() {
        if (!playing) {
            return positionMs;
        }
        long position = positionMs + (long) ((SystemClock.uptimeMillis() - anchorMs) * rate);
        return media.durationMs > 0 ? Math.min(position, media.durationMs) : position;
    }

    /** Restarts the clock from positionMs and schedules the completion for when it reaches the end. */
    private void anchor() {
        handler.removeCallbacks(completion);
        anchorMs = SystemClock.uptimeMillis();
        if (playing && media.durationMs > 0 && rate > 0) {
            handler.postDelayed(completion, (long) Math.ceil((media.durationMs - positionMs) / rate));
        }
    }

    private void complete() {
        positionMs = media.durationMs;
        playing = false;
        post(CMMFMediaPlayer.MEDIA_PLAYBACK_COMPLETE, 0, 0);
    }

    private void post(int what, int arg1, int arg2) {
        reflector(Events.class).postEventFromNative(ref, what, arg1, arg2, null);
    }
}
