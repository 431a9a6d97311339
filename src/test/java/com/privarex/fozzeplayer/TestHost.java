package com.privarex.fozzeplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.avi.AviDirectory;
import com.drew.metadata.mov.QuickTimeDirectory;
import com.drew.metadata.mov.media.QuickTimeSoundDirectory;
import com.drew.metadata.mov.media.QuickTimeVideoDirectory;
import com.drew.metadata.mp3.Mp3Directory;
import com.drew.metadata.mp4.Mp4Directory;
import com.drew.metadata.mp4.media.Mp4SoundDirectory;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;
import com.drew.metadata.wav.WavDirectory;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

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

    /** A device's native library dir (SoLoader reads it; Robolectric leaves it null) and MIME table. */
    public static void prepare(Application app) {
        File lib = new File(app.getFilesDir(), "lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getPath();
        for (String[] type : MIME_TYPES) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
        }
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
            ShadowMediaExtractor.addTrack(source, video, new byte[0]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        }
        for (int i = 0; i < audioTracks; i++) {
            MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
            audio.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
            ShadowMediaExtractor.addTrack(source, audio, new byte[0]);
        }
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    }

    /** Reads a real file's duration, picture size and sound from its headers and registers them. */
    public static void registerMediaFile(File file) throws Exception {
        Metadata metadata = ImageMetadataReader.readMetadata(file);
        long durationMs = 0;
        int width = 0;
        int height = 0;
        int audioTracks = 0;
        for (Directory directory : metadata.getDirectories()) {
            if (directory instanceof Mp4Directory || directory instanceof QuickTimeDirectory) {
                int durationTag = directory instanceof Mp4Directory ? Mp4Directory.TAG_DURATION : QuickTimeDirectory.TAG_DURATION;
                int scaleTag = directory instanceof Mp4Directory ? Mp4Directory.TAG_TIME_SCALE : QuickTimeDirectory.TAG_TIME_SCALE;
                if (directory.containsTag(durationTag) && directory.containsTag(scaleTag)) {
                    durationMs = directory.getLong(durationTag) * 1000 / directory.getLong(scaleTag);
                }
            } else if (directory instanceof Mp4VideoDirectory || directory instanceof QuickTimeVideoDirectory) {
                width = directory.getInt(directory instanceof Mp4VideoDirectory ? Mp4VideoDirectory.TAG_WIDTH : QuickTimeVideoDirectory.TAG_WIDTH);
                height = directory.getInt(directory instanceof Mp4VideoDirectory ? Mp4VideoDirectory.TAG_HEIGHT : QuickTimeVideoDirectory.TAG_HEIGHT);
            } else if (directory instanceof Mp4SoundDirectory || directory instanceof QuickTimeSoundDirectory) {
                audioTracks++;
            } else if (directory instanceof AviDirectory) {
                width = directory.getInt(AviDirectory.TAG_WIDTH);
                height = directory.getInt(AviDirectory.TAG_HEIGHT);
                durationMs = (long) (directory.getDouble(AviDirectory.TAG_DURATION) * 1000);
                audioTracks = 1;
            } else if (directory instanceof WavDirectory) {
                durationMs = (long) (directory.getDouble(WavDirectory.TAG_DURATION) * 1000);
                audioTracks = 1;
            } else if (directory instanceof Mp3Directory) {
                // constant bit rate: the stream's length over its rate
                durationMs = file.length() * 8 / directory.getInt(Mp3Directory.TAG_BITRATE);
                audioTracks = 1;
            }
        }
        registerMedia(file.getPath(), durationMs, width, height, audioTracks);
    }
}
