package com.privarex.fozzeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.avi.AviDirectory;
import com.drew.metadata.mov.QuickTimeDirectory;
import com.drew.metadata.mov.media.QuickTimeSoundDirectory;
import com.drew.metadata.mov.media.QuickTimeVideoDirectory;
import com.drew.metadata.mp4.Mp4Directory;
import com.drew.metadata.mp4.media.Mp4SoundDirectory;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;
import com.drew.metadata.wav.WavDirectory;

import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.AudioService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run that Robolectric leaves open: what a device has and Robolectric's
 * Android doesn't. The start and the tests use it.
 */
public final class TestHost {

    private static final String[][] MIME_TYPES = {
            {"mp4", "video/mp4"}, {"m4v", "video/mp4"}, {"3gp", "video/3gpp"}, {"mkv", "video/x-matroska"},
            {"webm", "video/webm"}, {"avi", "video/avi"}, {"mov", "video/quicktime"}, {"ts", "video/mp2ts"},
            {"mp3", "audio/mpeg"}, {"m4a", "audio/mp4"}, {"aac", "audio/aac"}, {"wav", "audio/x-wav"},
            {"flac", "audio/flac"}, {"ogg", "audio/ogg"}, {"png", "image/png"}, {"jpg", "image/jpeg"}};

    private TestHost() {
    }

    /**
     * A fresh process's event bus and AppCompat (Robolectric keeps a library's statics), and a
     * device's native library dir (SoLoader reads it; Robolectric leaves it null), MIME table and
     * screen brightness setting, and the system's part of bindService: creating AudioService and
     * handing its binder on.
     */
    public static void prepare(Application app) throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // and AppCompat's: no activities of earlier tests left for a night mode change to recreate
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        File lib = new File(app.getFilesDir(), "lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getPath();
        for (String[] type : MIME_TYPES) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
        }
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Intent service = new Intent(app, AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.setupService(AudioService.class).onBind(service));
    }

    /**
     * Registers a media source with Android's media API as a device's extractor would read it: a
     * video track of width x height when width > 0, and audioTracks audio tracks, all durationMs long.
     */
    public static void registerMedia(String path, long durationMs, int width, int height, int audioTracks) {
        DataSource source = DataSource.toDataSource(path);
        if (width > 0) {
            MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            video.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
            ShadowMediaExtractor.addTrack(source, video, new byte[16]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        }
        for (int i = 0; i < audioTracks; i++) {
            MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
            audio.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
            ShadowMediaExtractor.addTrack(source, audio, new byte[16]);
        }
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    }

    /**
     * Reads a real file's duration, picture size and sound from its headers (the MP4 family, AVI,
     * WAV and MP3) and registers them; a file of another format stays unknown to the media API.
     */
    public static void registerMediaFile(File file) throws Exception {
        if (file.getName().toLowerCase().endsWith(".mp3")) {
            registerMedia(file.getPath(), mp3DurationMs(Files.readAllBytes(file.toPath())), 0, 0, 1);
            return;
        }
        Metadata metadata;
        try {
            metadata = ImageMetadataReader.readMetadata(file);
        } catch (ImageProcessingException e) {
            return;
        }
        long durationMs = 0;
        int width = 0;
        int height = 0;
        int audioTracks = 0;
        for (Directory directory : metadata.getDirectories()) {
            // the track directories extend the container's, so they are told apart first
            if (directory instanceof Mp4VideoDirectory || directory instanceof QuickTimeVideoDirectory) {
                width = directory.getInt(directory instanceof Mp4VideoDirectory ? Mp4VideoDirectory.TAG_WIDTH : QuickTimeVideoDirectory.TAG_WIDTH);
                height = directory.getInt(directory instanceof Mp4VideoDirectory ? Mp4VideoDirectory.TAG_HEIGHT : QuickTimeVideoDirectory.TAG_HEIGHT);
            } else if (directory instanceof Mp4SoundDirectory || directory instanceof QuickTimeSoundDirectory) {
                audioTracks++;
            } else if (directory instanceof Mp4Directory || directory instanceof QuickTimeDirectory) {
                int durationTag = directory instanceof Mp4Directory ? Mp4Directory.TAG_DURATION : QuickTimeDirectory.TAG_DURATION;
                int scaleTag = directory instanceof Mp4Directory ? Mp4Directory.TAG_TIME_SCALE : QuickTimeDirectory.TAG_TIME_SCALE;
                if (directory.containsTag(durationTag) && directory.containsTag(scaleTag)) {
                    durationMs = directory.getLong(durationTag) * 1000 / directory.getLong(scaleTag);
                }
            } else if (directory instanceof AviDirectory) {
                width = directory.getInt(AviDirectory.TAG_WIDTH);
                height = directory.getInt(AviDirectory.TAG_HEIGHT);
                durationMs = (long) (directory.getDouble(AviDirectory.TAG_DURATION) * 1000);
                audioTracks = 1;
            } else if (directory instanceof WavDirectory) {
                // 44 bytes of header, then the samples at their byte rate
                durationMs = (file.length() - 44) * 1000 / directory.getInt(WavDirectory.TAG_BYTES_PER_SEC);
                audioTracks = 1;
            }
        }
        registerMedia(file.getPath(), durationMs, width, height, audioTracks);
    }

    /** Runs the main looper on Robolectric's clock until done holds, as work on another thread posts its result. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper for ms of Robolectric's clock. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What a pull on the list does: the spinner turns and the listener is told. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Selects the tab with this text, as a tap on it does. */
    public static void selectTab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        assertEquals(text, tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    /** The resource id the image view's drawable was created from; 0 when it has none. */
    public static int drawableRes(View image) {
        ImageView view = (ImageView) image;
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The next activity started, which has to be one of type. */
    public static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of the list's rows that hold all the views, joined as "first | second". */
    public static List<String> rows(Activity activity, int list, int... views) {
        RecyclerView recyclerView = activity.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int view : views) {
                TextView text = recyclerView.getChildAt(i).findViewById(view);
                if (text != null) texts.add(text.getText().toString());
            }
            if (texts.size() == views.length) rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** An MP3 stream's length: the frame count of its Xing/Info frame, else its bit rate. */
    private static long mp3DurationMs(byte[] data) {
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        while (pos + 40 < data.length && !((data[pos] & 0xff) == 0xff && (data[pos + 1] & 0xe0) == 0xe0)) {
            pos++;
        }
        if (pos + 40 >= data.length) {
            return 0;
        }
        boolean mpeg1 = (data[pos + 1] & 0x18) == 0x18;
        boolean mono = (data[pos + 3] & 0xc0) == 0xc0;
        int[] rates = mpeg1 ? new int[]{44100, 48000, 32000} : new int[]{22050, 24000, 16000};
        int sampleRate = rates[Math.min(2, (data[pos + 2] >> 2) & 3)];
        int[] kbps = mpeg1 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int bitrate = kbps[Math.min(14, (data[pos + 2] >> 4) & 15)];
        int tag = pos + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
        String name = new String(data, tag, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
        if ((name.equals("Xing") || name.equals("Info")) && (data[tag + 7] & 1) == 1) {
            long frames = ByteBuffer.wrap(data, tag + 8, 4).getInt() & 0xffffffffL;
            return frames * (mpeg1 ? 1152 : 576) * 1000 / sampleRate;
        }
        return bitrate == 0 ? 0 : (data.length - pos) * 8L / bitrate;
    }
}
