/*
 * Robolectric tests for the video player screen, run against a shadowed playback engine and clips
 * registered with TestHost, so length, picture size and tracks are known without decoding. Each
 * test opens the player with an intent holding name, path and an optional JSON playlist. It then
 * drives the player through clicks, synthetic touches, dialogs and Robolectric's clock, and reads
 * the results from the activity's fields, the engine shadow, toasts and preferences. advance both
 * runs posted work and moves time, and several tests rely on exact elapsed amounts such as the 60
 * s clip length or the sleep timer's five minutes.
 */
package com.privarex.fozzeplayer.player.videoAndAudio;

import static com.privarex.fozzeplayer.TestHost.advance;
import static com.privarex.fozzeplayer.TestHost.await;
import static com.privarex.fozzeplayer.TestHost.drawableRes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.base.BaseRVAdapter;
import com.privarex.fozzeplayer.base.BaseViewHolder;
import com.privarex.fozzeplayer.bean.FileType;
import com.privarex.fozzeplayer.components.adapter.CommonFileAdapter;
import com.privarex.fozzeplayer.components.adapter.VideoFileAdapter;
import com.privarex.fozzeplayer.event.NullDataEvent;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.v2.clsdk.player.stub.ShadowCMMFMediaPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.AppPreferences;
import model.ItemList;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
    }

    /** A 60 s clip with a 320x240 picture and two audio tracks. */
    private String clip(String name) throws IOException {
        // The 128 bytes only make a file exist at the path; its media facts come from
        // registerMedia.
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), new byte[128]);
        // The last argument is the audio track count, which the settings test reads back as two
        // rows.
        TestHost.registerMedia(file.getPath(), 60_000, 320, 240, 2);
        return file.getPath();
    }

    private void addSubtitleTrack(String path) {
        // Adds a WebVTT text track for the path to Robolectric's MediaExtractor shadow, so the
        // player finds one subtitle track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createSubtitleFormat("text/vtt", "en"), new byte[16]);
    }

    private ActivityController<VideoPlayerActivity> open(Intent intent) {
        // advance(0) runs work the activity posted during setup, so callers see a player that has
        // already started.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        advance(0);
        return controller;
    }

    /** The player as the video tab opens it: the first path, with all of them as the playlist. */
    private ActivityController<VideoPlayerActivity> open(String... paths) {
        List<ItemList.ItemRecord> records = new ArrayList<>();
        for (String path : paths) {
            // Every record claims 60_000 ms, matching clip().
            records.add(new ItemList.ItemRecord(new File(path).getName(), path, 60_000));
        }
        // The first path is both the item played and the playlist's first entry, so listIndex
        // starts at 0.
        return open(new Intent(app, VideoPlayerActivity.class).putExtra("name", new File(paths[0]).getName())
                .putExtra("path", paths[0]).putExtra("avlist", new Gson().toJson(new ItemList(records))));
    }

    private VideoPlayerActivity play(String... paths) {
        return open(paths).get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The display mode the player last handed the engine (software path: mirror, flip, rotation). */
    private static int displayMode(VideoPlayerActivity activity) {
        // Reads the field recorded by the engine shadow, not a value kept by the activity.
        return ((ShadowCMMFMediaPlayer) Shadow.extract(activity.playerController.getMediaPlayer())).displayMode;
    }

    /** Touches the screen: a press at the first point, moves 50 ms apart through the others, a release. */
    private static void touch(Activity activity, float... xy) {
        View root = activity.getWindow().getDecorView();
        // All events share this down time and each point is stamped 50 ms after the one before,
        // with the release 50 ms after the last point; for example, touch(a, 100, 300, 150, 300)
        // sends the press at 0, a move at 50 ms and the release at 100 ms.
        long down = SystemClock.uptimeMillis();
        int i = 0;
        for (; i < xy.length; i += 2) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 25, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The release is at the last point given, so passing a single point makes a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 25, MotionEvent.ACTION_UP, xy[i - 2], xy[i - 1], 0));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static ListView rows(Dialog dialog) {
        return dialog.findViewById(R.id.dialog_list_view);
    }

    private static TextView row(Dialog dialog, int position) {
        // Builds the row view straight from the adapter, so it can be read even when the ListView
        // has not laid out that position.
        return rows(dialog).getAdapter().getView(position, null, rows(dialog)).findViewById(R.id.dialog_list_item_text);
    }

    private static void pick(Dialog dialog, int position) {
        // Clicks the item through the list's listener, then runs posted work.
        rows(dialog).performItemClick(null, position, position);
        advance(0);
    }

    /**
     * Opens the settings dialog, taps one of its rows and returns the dialog that row opened,
     * which is now the latest one.
     */
    private static Dialog settings(Activity activity, int row) {
        click(activity, R.id.video_setting);
        dialog().findViewById(row).performClick();
        return dialog();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent started() {
        advance(0);
        // Drains the queue of started activities, skips intents for other screens and returns the
        // first player intent, or null once the queue is empty.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(VideoPlayerActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void playsFromEachEntryPoint() throws Exception {
        String first = clip("first.mp4");
        String second = clip("second.mp4");
        List<Intent> intents = new ArrayList<>();
        // another app or the file picker: name and path, no list
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(first)), "video/mp4")).setup();
        intents.add(started());
        // a row of the video tab (the whole album as the list), and of an audio/file list (a one-entry list)
        List<MediaItem> album = new ArrayList<>();
        for (String path : new String[]{first, second}) {
            // Both adapters are bound at position 1, the second file.
            album.add(new MediaItem(Uri.fromFile(new File(path)), path, new File(path).getName(), "01:00", 6_000_000, FileType.TYPE_VIDEO_FILE, 60_000));
        }
        RecyclerView parent = new RecyclerView(main.get());
        parent.setLayoutManager(new LinearLayoutManager(main.get()));
        for (BaseRVAdapter<MediaItem, ?> adapter : Arrays.<BaseRVAdapter<MediaItem, ?>>asList(
                new VideoFileAdapter(main.get(), R.layout.item_video_file, album, true),
                new CommonFileAdapter(main.get(), R.layout.item_album, album, false))) {
            // Creates, binds and clicks the row directly, without laying out the parent list.
            BaseViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
            adapter.onBindViewHolder(row, 1);
            row.itemView.performClick();
            intents.add(started());
        }
        // an address
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/stream.mp4";
        TestHost.registerMedia(url, 60_000, 320, 240, 1);
        // Delivers the address to the running main screen as a new intent.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        intents.add(started());

        // path, title, playlist size, the item's place in it
        Object[][] expected = {{first, "first.mp4", 0, 0}, {second, "second.mp4", 2, 1}, {second, "second.mp4", 1, 0}, {url, "", 0, 0}};
        for (int i = 0; i < expected.length; i++) {
            ActivityController<VideoPlayerActivity> controller = open(intents.get(i));
            VideoPlayerActivity activity = controller.get();
            advance(2000);
            assertEquals(expected[i][0], activity.videoPath);
            assertEquals(expected[i][1], text(activity.findViewById(R.id.video_title)));
            // Every entry point must reach the same play status, 9, after two seconds.
            assertEquals(9, activity.getPlayStatus());
            assertEquals(expected[i][2], activity.playlist == null ? 0 : activity.playlist.getItems().size());
            assertEquals(expected[i][3], activity.listIndex);
            // Destroys each player so the next one runs alone.
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    @Test
    public void startsFromTheRememberedPositionAndPassesTheDecodingPreference() throws IOException {
        String path = clip("clip.mp4");
        AppPreferences preferences = AppPreferences.getInstance();
        // Without the remember-playback preference the saved 20 s is ignored and playback starts
        // within the first second.
        preferences.setRememberedTime(app, path, 20_000L);
        assertTrue(play(path).getCurrentTime() < 1000);

        preferences.setRememberPlayback(app, true);
        preferences.setPriorityHardware(app, true);
        VideoPlayerActivity activity = play(path);
        // With both preferences on, playback starts within a second after 20 s and the hardware
        // preference reaches the controller.
        assertTrue(activity.getCurrentTime() >= 20_000 && activity.getCurrentTime() < 21_000);
        assertTrue(activity.playerController.isHardWareMode());
    }

    @Test
    public void centreButtonAndDoubleTapPlayAndPause() throws IOException {
        VideoPlayerActivity activity = play(clip("clip.mp4"));
        // The centre button switches the status from 9 to 10 and back.
        click(activity, R.id.video_play);
        assertEquals(10, activity.getPlayStatus());
        click(activity, R.id.video_play);
        assertEquals(9, activity.getPlayStatus());
        // Each double tap, two taps 100 ms apart, switches the status once more, from 9 to 10 and
        // then back to 9; the pairs are a second apart.
        for (int status : new int[]{10, 9}) {
            advance(1000);
            touch(activity, 60, 300);
            advance(100);
            touch(activity, 60, 300);
            assertEquals(status, activity.getPlayStatus());
        }
    }

    @Test
    public void seeksWithTheBarByDraggingAndByFifteenSeconds() throws IOException {
        VideoPlayerActivity activity = play(clip("clip.mp4"));
        advance(1000);
        SeekBar bar = activity.findViewById(R.id.video_progress);
        // The x in the middle of the track between the paddings; a tap there seeks to half of the
        // 60 s clip, 30_000 ms.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, middle, 5, 0));
        assertEquals(30_000, activity.getCurrentTime());

        advance(1000);
        // resumePosition is the start point each following seek is measured from.
        long before = activity.resumePosition;
        // 5 px to the right is one second on
        touch(activity, 100, 300, 150, 300);
        // A 50 px drag to the right is ten times the 5 px step, so 10 s on.
        assertEquals(before + 10_000, activity.getCurrentTime());
        advance(1000);
        before = activity.resumePosition;
        // The forward and back buttons move exactly 15 s from resumePosition.
        click(activity, R.id.video_play_forward);
        assertEquals(before + 15_000, activity.getCurrentTime());
        advance(300);
        before = activity.resumePosition;
        click(activity, R.id.video_play_back);
        assertEquals(before - 15_000, activity.getCurrentTime());
    }

    @Test
    public void verticalDragsSetVolumeOnTheRightAndBrightnessOnTheLeft() throws IOException {
        VideoPlayerActivity activity = play(clip("clip.mp4"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starts the music stream at 5 so the steps can be counted.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Three quarters of the player view's width lies on its right half.
        int right = activity.findViewById(R.id.clx_player_view).getWidth() * 3 / 4;
        // 30 px up is one step
        touch(activity, right, 300, right, 210);
        // 90 px up is three 30 px steps: 5 + 3 = 8.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 3 px up is one of 255 levels, from the system's 128
        touch(activity, 60, 300, 60, 210);
        // 90 px up is 30 levels: 128 + 30 = 158, scaled to the window's 0..1 brightness range.
        assertEquals(158 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        // The left-side drag must leave the volume alone.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static void assertControls(Activity activity, int visibility) {
        for (int id : new int[]{R.id.video_layout_top, R.id.video_layout_middle, R.id.video_layout_bottom}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aTapShowsAndHidesTheControlsAndTheLockHidesThem() throws IOException {
        VideoPlayerActivity activity = play(clip("clip.mp4"));
        // After the first tap all three bars are hidden and the second tap shows them again; the
        // 500 ms waits separate the taps.
        touch(activity, 60, 300);
        advance(500);
        assertControls(activity, View.GONE);
        touch(activity, 60, 300);
        advance(500);
        assertControls(activity, View.VISIBLE);

        // The lock hides every bar and shows only the lock layer; the unlock icon reverses both.
        click(activity, R.id.iv_lock);
        assertControls(activity, View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lock).getVisibility());
        click(activity, R.id.iv_unlock);
        assertControls(activity, View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lock).getVisibility());
    }

    @Test
    // the throttle reads System.currentTimeMillis, which follows Robolectric's clock (from 0) in instrumented code
    @Config(instrumentedPackages = "com.privarex.fozzeplayer.player")
    public void previousAndNextAreThrottledAndFollowTheModeWhichTheModeButtonCycles() throws IOException {
        String a = clip("a.mp4"), b = clip("b.mp4"), c = clip("c.mp4");
        VideoPlayerActivity activity = play(a, b, c);
        // The first next, after 600 ms of playback, is accepted; the second, right after it, is
        // refused with the wait toast.
        advance(600);
        click(activity, R.id.video_play_next);
        assertEquals(b, activity.videoPath);
        click(activity, R.id.video_play_next);
        assertEquals(b, activity.videoPath);
        assertEquals(app.getString(R.string.main_wait_toast), toast());
        advance(600);
        // After another 600 ms, previous is accepted again.
        click(activity, R.id.video_play_previous);
        assertEquals(a, activity.videoPath);

        View mode = activity.findViewById(R.id.video_play_mode);
        // Each row gives the mode after a click, its toast and the icon drawn; starting from 10001
        // the button cycles through 10002 and 10003 and back to 10001.
        int[][] modes = {{10002, R.string.main_playing_mode_loop, R.drawable.video_random},
                {10003, R.string.main_playing_mode_speed, R.drawable.video_single_loop},
                {10001, R.string.main_playing_mode_normal, R.drawable.video_in_order}};
        for (int[] m : modes) {
            mode.performClick();
            assertEquals(m[0], activity.playMode);
            assertEquals(app.getString(m[1]), toast());
            assertEquals(m[2], drawableRes(mode));
        }

        // at the end of an item: in order the next one, repeat one the same one, shuffle the one
        // after it in the shuffled order, wherever the item was played from
        advance(60_500);
        assertEquals(b, activity.videoPath);
        // Two clicks reach 10003: at the end of the clip b plays again and the status is back to
        // 9.
        mode.performClick();
        mode.performClick();
        advance(60_500);
        assertEquals(b, activity.videoPath);
        assertEquals(9, activity.getPlayStatus());
        // Starts from the last shuffled item; two clicks go from 10003 to 10001 to 10002, and at
        // the clip's end play wraps to the first shuffled item.
        activity.playByPath(activity.shuffledList.get(2).getPath());
        mode.performClick();
        mode.performClick();
        advance(60_500);
        assertEquals(activity.shuffledList.get(0).getPath(), activity.videoPath);
    }

    @Test
    public void skipsWrapAtBothEndsInEachModeAndShuffleReachesEveryItem() throws IOException {
        String a = clip("a.mp4"), b = clip("b.mp4"), c = clip("c.mp4");
        VideoPlayerActivity activity = play(a, b, c);
        // The modes follow the click cycle from 10001; 10002 steps through shuffledList and the
        // others through the playlist.
        for (int mode = 10001; mode <= 10003; mode++) {
            assertEquals(mode, activity.playMode);
            List<ItemList.ItemRecord> order = mode == 10002 ? activity.shuffledList : activity.playlist.getItems();
            activity.playByPath(order.get(0).getPath());
            // From the first item, back goes to the last, and forward from there returns to the
            // first.
            activity.skipTrack(-1);
            assertEquals(order.get(2).getPath(), activity.videoPath);
            activity.skipTrack(1);
            assertEquals(order.get(0).getPath(), activity.videoPath);
            click(activity, R.id.video_play_mode);
        }
        // Three clicks brought the mode back to 10001, so one more gives 10002.
        click(activity, R.id.video_play_mode);
        Set<String> played = new HashSet<>();
        // Three forward skips in that mode visit all three clips.
        for (int i = 0; i < 3; i++) {
            activity.skipTrack(1);
            played.add(activity.videoPath);
        }
        assertEquals(new HashSet<>(Arrays.asList(a, b, c)), played);
        // each new shuffle can give any of the six orders
        Set<String> orders = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            // parseIntent reshuffles; with three items the first two positions fix the whole
            // order, so 200 tries must show all 3! = 6 orders.
            activity.parseIntent();
            orders.add(activity.shuffledList.get(0).getPath() + activity.shuffledList.get(1).getPath());
        }
        assertEquals(6, orders.size());
    }

    @Test
    public void playlistDialogMarksTheCurrentItemAndPlaysThePickedOne() throws IOException {
        String a = clip("a.mp4"), b = clip("b.mp4");
        VideoPlayerActivity activity = play(a, b);
        click(activity, R.id.video_list);
        Dialog list = dialog();
        // The current row's text uses this colour, and the other rows do not.
        int current = ContextCompat.getColor(app, R.color.player_videolist_item_text);
        assertEquals("a.mp4", text(row(list, 0)));
        assertEquals(current, row(list, 0).getCurrentTextColor());
        assertTrue(current != row(list, 1).getCurrentTextColor());

        // Picking row 1 plays b, and the colour mark moves to row 1.
        pick(list, 1);
        advance(1000);
        assertEquals(b, activity.videoPath);
        assertEquals(current, row(list, 1).getCurrentTextColor());
    }

    @Test
    public void settingsSetSpeedTracksMirrorAndFlip() throws IOException {
        String path = clip("clip.mp4");
        addSubtitleTrack(path);
        VideoPlayerActivity activity = play(path);
        Dialog speed = settings(activity, R.id.dialog_setting_rate);
        // Speed row 5 makes one second on the clock advance two seconds of media time.
        pick(speed, 5);
        long before = activity.getCurrentTime();
        advance(1000);
        assertEquals(before + 2000, activity.getCurrentTime());
        // Pausing and playing again keeps that speed.
        click(activity, R.id.video_play);
        click(activity, R.id.video_play);
        before = activity.getCurrentTime();
        advance(1000);
        assertEquals(before + 2000, activity.getCurrentTime());

        // back from a list to the settings
        speed.findViewById(R.id.dialog_cancel).performClick();
        advance(0);
        dialog().findViewById(R.id.dialog_setting_audio).performClick();
        Dialog audio = dialog();
        // There is one row per audio track of the clip, and picking row 1 selects track index 1.
        assertEquals(2, rows(audio).getCount());
        pick(audio, 1);
        assertEquals(1, activity.playerController.getCurrentAudioTrackIndex());
        audio.cancel();
        advance(0);
        dialog().findViewById(R.id.dialog_setting_subtitle).performClick();
        Dialog subtitles = dialog();
        // Row 0 turns subtitles off, so row 1 is the clip's first subtitle track, index 0.
        assertEquals(app.getString(R.string.dismiss_subtitle), text(row(subtitles, 0)));
        pick(subtitles, 1);
        assertEquals(0, activity.playerController.getCurrentSubtitleTrackIndex());
        subtitles.cancel();
        advance(0);

        Dialog settings = dialog();
        // mirror, flip, mirror off: the row's label, toast, check mark and the picture
        Object[][] toggles = {{R.id.dialog_setting_rotate_y, R.string.dialog_set_flip_item, R.id.rotate_y_iv, R.drawable.video_setting_rotate_y_t, 2, R.string.dialog_setting_mirror},
                {R.id.dialog_setting_rotate_x, R.string.dialog_set_rotate_item, R.id.rotate_x_iv, R.drawable.video_setting_rotate_x_t, 1, R.string.dialog_setting_rotate},
                {R.id.dialog_setting_rotate_y, R.string.dialog_set_flip_normal, R.id.rotate_y_iv, R.drawable.video_setting_rotate_y_f, 0, R.string.dialog_setting_mirror}};
        for (Object[] toggle : toggles) {
            ViewGroup row = settings.findViewById((Integer) toggle[0]);
            assertEquals(app.getString((Integer) toggle[5]), text(row.getChildAt(0)));
            row.performClick();
            assertEquals(app.getString((Integer) toggle[1]), toast());
            assertEquals(toggle[3], drawableRes(settings.findViewById((Integer) toggle[2])));
            // After each tap the engine shadow must hold that entry's mode: 2, then 1, then 0.
            assertEquals(toggle[4], displayMode(activity));
        }
        // The toggles act in place without closing the settings dialog.
        assertTrue(settings.isShowing());
    }

    @Test
    public void sleepTimerCountsDownToCloseOrIsCancelledOrClosesAfterTheVideo() throws IOException {
        String a = clip("a.mp4");
        VideoPlayerActivity activity = play(a, clip("b.mp4"));
        Dialog timer = settings(activity, R.id.dialog_setting_timer);
        // Picking option 2 and then option 0 cancels the timer, as the cancel toast confirms.
        pick(timer, 2);
        pick(timer, 0);
        assertEquals(app.getString(R.string.main_cancel_timed_shutdown), toast());
        advance(20_000);
        // Option 5 is picked 20 s into a; 41 s more passes the clip's 60 s end, and the screen
        // finishes while still on a instead of moving to b.
        pick(timer, 5);
        advance(41_000);
        assertTrue(activity.isFinishing());
        assertEquals(a, activity.videoPath);

        activity = play(clip("clip.mp4"));
        timer = settings(activity, R.id.dialog_setting_timer);
        // Option 1 starts a countdown that reads 04:58 or 04:59 after one second, a five-minute
        // timer.
        pick(timer, 1);
        View countdown = timer.findViewById(R.id.dialog_content);
        advance(1000);
        assertTrue(text(countdown).matches("04:5[89]"));
        // Closing the dialog keeps the countdown running, and the settings dialog shows the same
        // remaining time.
        timer.cancel();
        advance(1000);
        assertTrue(text(countdown).matches("04:5[78]"));
        assertEquals(text(countdown), text(dialog().findViewById(R.id.setting_countdown_timer)));
        // At about 292 s the screen is still open; 8.5 s more passes 300 s and it finishes.
        advance(290_000);
        assertFalse(activity.isFinishing());
        advance(8500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnButtonRotatesThePicture() throws IOException {
        VideoPlayerActivity activity = play(clip("clip.mp4"));
        // Each press of the turn button hands the engine the next rotation: 90, then 270, then 0.
        for (int degrees : new int[]{90, 270, 0}) {
            click(activity, R.id.video_play_turn);
            assertEquals(degrees, displayMode(activity));
        }
    }

    @Test
    public void screenshotIsSavedOnceTheVideoPlays() throws Exception {
        // The capture button on a playing clip saves a frame; the insert into the content resolver
        // is checked below.
        click(play(clip("clip.mp4")), R.id.video_capture_frame);
        // the image is saved on a worker thread
        await(() -> toast() != null);
        // The first insert is the saved picture: a JPEG whose display name appears in the toast.
        ContentValues image = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", image.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Saved to Pictures/" + image.getAsString(MediaStore.Images.Media.DISPLAY_NAME), toast());
    }

    @Test
    public void landscapeRebuildsOpenDialogsAndBackTurnsToPortrait() throws IOException {
        ActivityController<VideoPlayerActivity> controller = open(clip("clip.mp4"));
        VideoPlayerActivity activity = controller.get();
        click(activity, R.id.video_setting);
        Dialog settings = dialog();
        // The landscape button requests sensor landscape; the configuration change below plays the
        // device turning.
        click(activity, R.id.video_play_landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        // The open settings dialog is replaced by a new one anchored to the screen's end edge.
        assertFalse(settings.isShowing());
        assertNotSame(settings, dialog());
        assertTrue(dialog().isShowing());
        assertEquals(Gravity.END, dialog().getWindow().getAttributes().gravity);

        // In landscape, back returns to portrait instead of closing the screen.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void subtitleCuesShowForTheirSpan() throws IOException {
        String path = clip("clip.mp4");
        addSubtitleTrack(path);
        VideoPlayerActivity activity = play(path);
        pick(settings(activity, R.id.dialog_setting_subtitle), 1);
        // the engine hands over a cue from 0.5 s to 1.5 s ahead
        Bitmap cue = Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888);
        // The cue starts 500 ms from now and lasts 1000 ms, so it shows from +0.5 s to +1.5 s:
        // visible at +1.2 s and hidden at +1.8 s.
        activity.onSubtitleInfo("", 0, (int) activity.getCurrentTime() + 500, 1000, cue);
        ImageView view = activity.findViewById(R.id.video_subtitle);
        advance(1200);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(cue, ((BitmapDrawable) view.getDrawable()).getBitmap());
        advance(600);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void withNoListAndNoPlaybackTheButtonsSaySo() {
        // The path has no registered media and no playlist extra.
        VideoPlayerActivity activity = open(new Intent(app, VideoPlayerActivity.class)
                .putExtra("path", new File(app.getFilesDir(), "gone.mp4").getPath())).get();
        // Opening fails, and the toast carries the engine's file-open error code.
        assertEquals("play error：" + CMMFMediaPlayer.MEDIA_ERROR_FILESTREAM_OPEN, toast());
        // Each pair is a button and the toast it must give when nothing plays and there is no
        // list.
        int[][] answers = {{R.id.video_capture_frame, R.string.please_pause}, {R.id.video_list, R.string.videos_list_empty},
                {R.id.video_play_next, R.string.at_end_of_playlist}, {R.id.video_play_pip, R.string.in_development}};
        for (int[] answer : answers) {
            click(activity, answer[0]);
            advance(0);
            assertEquals(app.getString(answer[1]), toast());
        }
    }

    /**
     * Collects NullDataEvent events posted on the default EventBus; the subscriber class and
     * method are public so EventBus can call them.
     */
    public static class ProgressEvents {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(NullDataEvent.Event event) {
            got.add(event);
        }
    }

    @Test
    public void leavingSavesThePositionAndTellsTheVideoList() throws IOException {
        String a = clip("a.mp4"), b = clip("b.mp4");
        ProgressEvents events = new ProgressEvents();
        // Registered before the player opens so the event from its pause is caught.
        EventBus.getDefault().register(events);
        ActivityController<VideoPlayerActivity> controller = open(a, b);
        advance(3000);
        long at = controller.get().getCurrentTime();
        controller.pause();
        // Pausing saves the current position for a and posts exactly one progress-update event.
        assertEquals(at, AppPreferences.getInstance().getRememberedTime(app, a));
        assertEquals(Arrays.asList(NullDataEvent.Event.EVENT_UPDATE_VIDEO_PROGRESS), events.got);

        // moving on within a second of the end keeps 0
        controller.resume();
        // 59.5 s is within a second of the 60 s end, so skipping on saves 0 for a.
        controller.get().seekTo(59_500);
        controller.get().skipTrack(1);
        assertEquals(0L, AppPreferences.getInstance().getRememberedTime(app, a));
        advance(10_000);
        at = controller.get().getCurrentTime();
        controller.get().skipTrack(1);
        // Skipping on from b at an ordinary position saves that position for b.
        assertEquals(at, AppPreferences.getInstance().getRememberedTime(app, b));
    }
}
