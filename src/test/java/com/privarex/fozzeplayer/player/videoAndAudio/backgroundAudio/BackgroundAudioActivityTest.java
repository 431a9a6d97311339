/*
 * Drives the audio screen, the main screen's player bar and the media notification against one
 * AudioService that MainActivity exposes. Each test builds a main screen first, so that `main`,
 * `mainController` and `service` are set, and then opens the audio screen with an intent like the
 * one a caller would send. Time only moves through TestHost.advance, which lets screen polling,
 * track ends and the sleep timer run at known points. Assertions read the outcome back from the
 * service, from the views on both screens and from the notification, so the same change is checked
 * on every surface.
 */
package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio;

import static com.privarex.fozzeplayer.TestHost.advance;
import static com.privarex.fozzeplayer.TestHost.drawableRes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.pages.frontPage.MainActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.ItemList;

/**
 * Background audio through the real screens: the audio screen and the main screen's bar talk to the
 * AudioService that MainActivity binds, on the engine stand-in. Three 60 s tracks a, b, c form the
 * playlist, as the audio tab hands it on. (Starting or resuming the disc animation moves
 * Robolectric's clock about 6 s, so positions are compared relatively.)
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled once in setUp in the order a, b, c; play(i) and the playlist dialog's item positions
     * index into this order.
     */
    private final List<ItemList.ItemRecord> records = new ArrayList<>();
    /**
     * Kept so a test can recreate the main screen while the service keeps playing.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Read from MainActivity's static accessor after the main screen is set up, so it stays null
     * until startMain has run.
     */
    private AudioService service;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            // Each record's duration of 60_000 ms matches the duration file() registers, so the
            // list and the opened media agree on a 60 s length.
            records.add(new ItemList.ItemRecord(name, file(name).getPath(), 60_000));
        }
    }

    /**
     * Writes a 128-byte file of zeros under the app's files directory and registers it as 60 s
     * media, so the path exists and can be opened.
     */
    private File file(String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), new byte[128]);
        TestHost.registerMedia(file.getPath(), 60_000, 0, 0, 1);
        return file;
    }

    private void startMain(Intent intent) {
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        // Advancing by zero runs work already due on the clock, so the bar and the service are in
        // place before the service is read.
        advance(0);
        service = MainActivity.getAudioService();
        // Robolectric lists a bound service as started too; only the service's own start counts
        shadowOf(app).clearStartedServices();
    }

    /** The audio screen opened on track i of the list, as a tap in the audio tab opens it. */
    private ActivityController<BackgroundAudioActivity> play(int i) {
        startMain(null);
        // The whole list goes over as JSON under "avlist" next to the tapped track's name and
        // path; tests that leave it out get playback without a list.
        Intent intent = new Intent(app, BackgroundAudioActivity.class).putExtra("name", records.get(i).getName())
                .putExtra("path", records.get(i).getPath()).putExtra("avlist", new Gson().toJson(new ItemList(records)));
        return open(intent);
    }

    /**
     * Static so it also serves screens reopened from the bar, the notification or another app's
     * intent; the 100 ms advance lets the screen's first updates run before any assertion.
     */
    private static ActivityController<BackgroundAudioActivity> open(Intent intent) {
        ActivityController<BackgroundAudioActivity> screen = Robolectric.buildActivity(BackgroundAudioActivity.class, intent).setup();
        advance(100);
        return screen;
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks post follow-up work, so 100 ms of clock runs it before the caller checks views or
        // service state.
        advance(100);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String current() {
        // Compares by file name only, because every path sits under the same files directory.
        return new File(service.getCurrentUrl()).getName();
    }

    private Notification notification() {
        // Only the first posted notification is checked; null when none is shown, which the close
        // test relies on.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** A tap on a notification button; the system hands its intent to the service. */
    private void tapNotification(int id) {
        // Cleared so that the next started service is the one this button's pending intent sends.
        shadowOf(app).clearStartedServices();
        // The big content view is inflated into a throwaway parent, and clicking the button fires
        // its pending intent as a service start.
        notification().bigContentView.apply(app, new FrameLayout(app)).findViewById(id).performClick();
        // Robolectric records the start without delivering it, so onStartCommand is called by hand
        // with that intent and start id 1.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        advance(100);
    }

    @Test
    public void aTrackPlaysOnAfterTheScreenClosesAndTheBarBringsTheScreenBackToIt() {
        ActivityController<BackgroundAudioActivity> screen = play(0);
        assertEquals(Integer.valueOf(9), service.getPlayState());
        assertEquals("a.mp3", text(screen.get(), R.id.audio_title));
        assertEquals("01:00", text(screen.get(), R.id.video_duration));
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerBar_ll).getVisibility());
        assertEquals("a.mp3", text(main, R.id.player_bar_title));
        assertEquals(R.drawable.lightdark_bar_pause, drawableRes(main.findViewById(R.id.player_bar_play)));
        // started as well as bound, and in the foreground, so it outlives the screens
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Changes the play mode before the screen closes, so the reopened screen must show the
        // kept mode (the circle icon) rather than a fresh default.
        click(screen.get(), R.id.play_mode);

        screen.pause().stop().destroy();
        // the screen's progress polling (message 1) ends with it
        assertFalse(screen.get().handler.hasMessages(1));
        // With no screen attached the position grows by exactly the 5000 ms advanced, because no
        // disc animation moves the clock in between.
        long position = service.getCurrentPosition();
        advance(5000);
        assertEquals(Integer.valueOf(9), service.getPlayState());
        assertEquals(position + 5000, service.getCurrentPosition());

        main.findViewById(R.id.playerBar_ll).performClick();
        // The bar click starts an activity; its recorded intent is opened to stand for the screen
        // coming back.
        BackgroundAudioActivity again = open(shadowOf(main).getNextStartedActivity()).get();
        assertEquals("a.mp3", text(again, R.id.audio_title));
        assertEquals(R.drawable.lightdark_circle, drawableRes(again.findViewById(R.id.play_mode)));
        assertEquals(R.drawable.lightdark_pause, drawableRes(again.findViewById(R.id.video_play)));
        // Only a lower bound here, since reopening the screen restarts the disc animation and
        // moves the clock further.
        assertTrue(service.getCurrentPosition() > position + 5000);
        // attached again, the screen follows the playback
        click(again, R.id.video_play);
        assertEquals(R.drawable.lightdark_play, drawableRes(again.findViewById(R.id.video_play)));
    }

    @Test
    public void playPauseAndSeekFromTheScreenAndTheBar() {
        BackgroundAudioActivity screen = play(0).get();
        click(screen, R.id.video_play);
        assertEquals(Integer.valueOf(10), service.getPlayState());
        assertEquals(R.drawable.lightdark_play, drawableRes(screen.findViewById(R.id.video_play)));
        assertEquals(R.drawable.lightdark_bar_play, drawableRes(main.findViewById(R.id.player_bar_play)));

        SeekBar bar = screen.findViewById(R.id.video_progress);
        // The seek happens while paused, so the position stays put: progress 50 lands at 30_000
        // ms, the middle of the 60_000 ms track.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        advance(100);
        assertEquals(30_000, service.getCurrentPosition());

        click(main, R.id.player_bar_play);
        assertEquals(Integer.valueOf(9), service.getPlayState());
        assertEquals(R.drawable.lightdark_pause, drawableRes(screen.findViewById(R.id.video_play)));
        // Resuming from the bar lets the clock carry the position past the seek point.
        assertTrue(service.getCurrentPosition() > 30_000);
    }

    @Test
    public void theListAndNextAndPreviousFollowThePlayModeAtBothEnds() {
        BackgroundAudioActivity screen = play(0).get();
        // in order: previous wraps from the first to the last track, next from the last to the first
        click(screen, R.id.video_play_previous);
        assertEquals("c.mp3", current());
        assertEquals("c.mp3", text(screen, R.id.audio_title));
        assertEquals("c.mp3", text(main, R.id.player_bar_title));
        click(main, R.id.player_bar_next);
        assertEquals("a.mp3", current());
        // After next wrapped to a, a full 60 s reaches a's end and playback moves on to b in
        // order.
        advance(60_000);
        assertEquals("b.mp3", current());
        assertEquals(Integer.valueOf(9), service.getPlayState());

        // the playlist dialog switches to the track picked
        click(screen, R.id.audio_list);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view);
        // Item 2 is c, the third record.
        shadowOf(list).performItemClick(2);
        advance(100);
        assertEquals("c.mp3", current());

        // single loop: the end of the track starts it again; next still moves on
        click(screen, R.id.play_mode);
        // The first mode tap gives 10002, shows the audio_not_support toast and switches the icon
        // to the circle.
        assertEquals(10002, service.getPlayMode());
        assertEquals(app.getString(R.string.audio_not_support), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.lightdark_circle, drawableRes(screen.findViewById(R.id.play_mode)));
        // A whole track length later c is still current, so the end restarted it instead of
        // advancing.
        advance(60_000);
        assertEquals("c.mp3", current());
        assertEquals(Integer.valueOf(9), service.getPlayState());
        click(screen, R.id.video_play_next);
        assertEquals("a.mp3", current());

        // random: next and the end of a track go to another track
        click(screen, R.id.play_mode);
        assertEquals(R.drawable.lightdark_random, drawableRes(screen.findViewById(R.id.play_mode)));
        // Alternating next and previous four times checks that in random mode each step lands on a
        // track other than the current one.
        for (int i = 0; i < 4; i++) {
            String before = current();
            click(screen, i % 2 == 0 ? R.id.video_play_next : R.id.video_play_previous);
            assertNotEquals(before, current());
        }
        String before = current();
        advance(60_000);
        assertNotEquals(before, current());
        click(screen, R.id.play_mode);
        // A third tap gives mode 10001.
        assertEquals(10001, service.getPlayMode());
    }

    @Test
    public void theSleepTimerCountsDownOnTheScreenAndPausesAtZero() {
        BackgroundAudioActivity screen = play(0).get();
        click(screen, R.id.audio_timer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.dialog_list_view);
        // Option 1 starts a 15-minute countdown: one second later the dialog line reads 14:59.
        shadowOf(options).performItemClick(1);
        advance(1000);
        TextView countdown = dialog.findViewById(R.id.dialog_content);
        assertEquals("14:59", countdown.getText().toString());
        // off cancels it and empties the countdown line
        shadowOf(options).performItemClick(0);
        assertEquals("", countdown.getText().toString());
        // Sixteen minutes outlast that option, so playback still running proves the cancel held.
        advance(16 * 60_000);
        assertEquals(Integer.valueOf(9), service.getPlayState());

        shadowOf(options).performItemClick(1);
        // One second short of 15 minutes it still plays, and the final second brings the state to
        // 10, the same value a pause tap gives.
        advance(15 * 60_000 - 1000);
        assertEquals(Integer.valueOf(9), service.getPlayState());
        advance(1000);
        assertEquals(Integer.valueOf(10), service.getPlayState());
        assertEquals(0, service.getTimerOption());
        // At zero the timer option returns to 0 and the screen's first timer item is selected
        // again.
        assertTrue(screen.timerItems.get(0).isSelected());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.timer_finished)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.audio_timer_tip)));
    }

    @Test
    public void theNotificationControlsThePlaybackOpensTheScreenAndCloseClearsItAndTheBar() {
        ActivityController<BackgroundAudioActivity> screen = play(0);
        View view = notification().bigContentView.apply(app, new FrameLayout(app));
        assertEquals("a.mp3", ((TextView) view.findViewById(R.id.audio_fore_title)).getText().toString());
        assertEquals(R.drawable.ntf_pause, drawableRes(view.findViewById(R.id.audio_fore_play)));
        // The screen closes first, so only the notification drives the service from here.
        screen.pause().stop().destroy();

        tapNotification(R.id.audio_fore_play);
        assertEquals(Integer.valueOf(10), service.getPlayState());
        assertEquals(R.drawable.ntf_play, drawableRes(notification().bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.audio_fore_play)));
        tapNotification(R.id.audio_fore_next);
        assertEquals("b.mp3", current());
        assertEquals("b.mp3", text(main, R.id.player_bar_title));
        tapNotification(R.id.audio_fore_previous);
        assertEquals("a.mp3", current());

        // The notification's content intent opens the audio screen on the current track.
        BackgroundAudioActivity again = open(shadowOf(notification().contentIntent).getSavedIntent()).get();
        assertEquals("a.mp3", text(again, R.id.audio_title));
        tapNotification(R.id.audio_fore_close);
        // Close leaves no play state, removes the notification, ends the foreground state and
        // hides the bar, while the still-open screen falls back to the play icon.
        assertNull(service.getPlayState());
        assertNull(notification());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(View.GONE, main.findViewById(R.id.playerBar_ll).getVisibility());
        assertEquals(R.drawable.lightdark_play, drawableRes(again.findViewById(R.id.video_play)));
        assertEquals(app.getString(R.string.audio_play_stop_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioFromAnotherAppPlaysWithoutAList() throws IOException {
        File song = file("song.mp3");
        // Another app's view intent goes to the main screen, which hands it on by starting the
        // audio screen; that started intent is opened next.
        startMain(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/mpeg"));
        BackgroundAudioActivity screen = open(shadowOf(main).getNextStartedActivity()).get();
        assertEquals(Integer.valueOf(9), service.getPlayState());
        assertEquals("song.mp3", text(screen, R.id.audio_title));
        assertEquals("song.mp3", text(main, R.id.player_bar_title));
        // next starts the one track again; the list button says there is none
        long position = service.getCurrentPosition();
        // With no list, next restarts the only track, so the position drops below the reading
        // taken before.
        click(screen, R.id.video_play_next);
        assertEquals("song.mp3", current());
        assertTrue(service.getCurrentPosition() < position);
        click(screen, R.id.audio_list);
        assertEquals(app.getString(R.string.audio_play_stop_tip), ShadowToast.getTextOfLatestToast());
        // Once the only track's 60 s run out, the state is 11 and the screen shows the play icon.
        advance(60_000);
        assertEquals(Integer.valueOf(11), service.getPlayState());
        assertEquals(R.drawable.lightdark_play, drawableRes(screen.findViewById(R.id.video_play)));
    }

    @Test
    public void aTrackThatCannotBeOpenedShowsThePlayError() {
        startMain(null);
        // This file is never written or registered, so the open fails.
        String missing = new File(app.getFilesDir(), "missing.mp3").getPath();
        open(new Intent(app, BackgroundAudioActivity.class).putExtra("name", "missing.mp3").putExtra("path", missing));
        // The failure leaves state 2, shows the play error toast with code 257 and puts the play
        // icon on the bar.
        assertEquals(Integer.valueOf(2), service.getPlayState());
        assertEquals("play error：257", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.lightdark_bar_play, drawableRes(main.findViewById(R.id.player_bar_play)));
    }

    @Test
    public void aPlayingVideoPausesTheAudio() throws IOException {
        // Audio starts and its screen closes, so only the service is still playing when the video
        // opens.
        play(0).pause().stop().destroy();
        File clip = new File(app.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[128]);
        // A 10 s clip of 320 by 240 is registered, so the video player has media to start.
        TestHost.registerMedia(clip.getPath(), 10_000, 320, 240, 1);
        Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("path", clip.getPath())).setup();
        advance(1000);
        // One second into the video the audio state is 10, the value a pause tap gives.
        assertEquals(Integer.valueOf(10), service.getPlayState());
    }

    @Test
    public void aMainScreenMadeAgainWhileAudioPlaysShowsItInTheBar() {
        // Track b plays and its screen closes before the main screen is rebuilt.
        play(1).pause().stop().destroy();
        // The recreated main screen must take its bar contents from the still-playing service:
        // title b and the pause icon.
        main = mainController.recreate().get();
        advance(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerBar_ll).getVisibility());
        assertEquals("b.mp3", text(main, R.id.player_bar_title));
        assertEquals(R.drawable.lightdark_bar_pause, drawableRes(main.findViewById(R.id.player_bar_play)));
    }
}
