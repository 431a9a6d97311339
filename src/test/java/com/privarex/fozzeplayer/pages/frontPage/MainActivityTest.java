/*
 * Robolectric tests of MainActivity itself: its four-page pager and tab bar, the night mode taken
 * from preferences, the double back press that closes it, and the VIEW intents it turns into
 * player launches. The pager follows both the view model's selected index and tab taps. Intents
 * arrive first with the launch intent and then through newIntent on the same controller, so one
 * activity handles a whole run of links, files and content URIs.
 */
package com.privarex.fozzeplayer.pages.frontPage;

import static com.privarex.fozzeplayer.TestHost.advance;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privarex.fozzeplayer.FakeMediaStore;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.pages.audioPage.AudioFragment;
import com.privarex.fozzeplayer.pages.videoPage.VideoFragment;
import com.privarex.fozzeplayer.pages.webPlayPage.WebPlayFragment;
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
    }

    @Test
    public void showsFourPagesBehindTheTabBarTurnedByTheViewModelInTheStoredMode() {
        // Stored before the activity is built, so it reads dark mode while starting and sets the
        // app-wide default to night.
        AppPreferences.getInstance().setDarkMode(app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // advance comes from TestHost and sits between each change and the checks that depend on
        // the work it posts.
        advance(0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        TabLayout tabs = activity.findViewById(R.id.mainAct_tab);
        ViewPager2 pager = activity.findViewById(R.id.mainAct_viewpager);
        int[] icons = {R.drawable.tab_btn_front_page, R.drawable.tab_btn_video_page,
                R.drawable.tab_btn_audio_page, R.drawable.tab_btn_web_play_page};
        // Tab icons in page order: front, video, audio, web play.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
        // Swipes are off, so only the tabs and the view model turn the pager.
        assertFalse(pager.isUserInputEnabled());
        assertEquals(0, pager.getCurrentItem());
        // FragmentStateAdapter tags each page's fragment "f" followed by its item id, here its
        // position.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f0") instanceof PlayerDocumentFragment);

        // Writing the selected index through the view model's LiveData moves the pager without a
        // tab tap.
        activity.getViewModel().getSelectedIndex().setValue(2);
        advance(0);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f2") instanceof AudioFragment);
        tabs.getTabAt(3).select();
        advance(0);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f3") instanceof WebPlayFragment);
        // By the time page 3 shows, page 1 also holds its VideoFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f1") instanceof VideoFragment);
    }

    @Test
    @Config(instrumentedPackages = "com.privarex.fozzeplayer.pages.frontPage") // its clock is Robolectric's
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2500); // a device's clock reads far past the first press's 0
        // The first press at 2500 ms only shows the toast.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.press_back_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2500 ms after the last press is past the two-second window, so this press counts as a
        // first press again.
        advance(2500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 1500 ms after the previous press falls inside the window, so the activity finishes.
        advance(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensLinksAndFilesThatOtherAppsHandOver() throws Exception {
        // links go first into the history, from the first one on, without duplicates
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.example/x.mp4"));
        // The first link comes with the launch intent; later ones reach the same activity through
        // newIntent.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, link.setClass(app, MainActivity.class)).setup();
        assertEquals("http://a.example/x.mp4", nextStarted(VideoPlayerActivity.class).getStringExtra("path"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://b.example/live")));
        assertEquals("https://b.example/live", nextStarted(VideoPlayerActivity.class).getStringExtra("path"));
        // A repeat of the first link still starts the player but adds nothing to the history.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.example/x.mp4")));
        nextStarted(VideoPlayerActivity.class);
        // The history is a list stored under this preference key and read back as List<String>.
        List<String> history = AppPreferences.loadList("sp_key_history_link",
                AppPreferences.parameterizedType(List.class, String.class));
        // Kept in the order first seen, with the repeat dropped.
        assertEquals(Arrays.asList("http://a.example/x.mp4", "https://b.example/live"), history);

        // a file: audio file opens the audio screen
        File song = new File(app.getFilesDir(), "song.mp3");
        // 128 zero bytes, so the file exists on disk.
        Files.write(song.toPath(), new byte[128]);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(song)));
        Intent audio = nextStarted(BackgroundAudioActivity.class);
        assertEquals("song.mp3", audio.getStringExtra("name"));
        assertEquals(song.getPath(), audio.getStringExtra("path"));

        // a content: item of the media store, by its path and type
        FakeMediaStore store = FakeMediaStore.install();
        String tune = new File(app.getFilesDir(), "tune.m4a").getPath();
        // The returned ids build the content URIs.
        long tuneId = store.addAudio(tune, 6000);
        String clipPath = new File(app.getFilesDir(), "clip.mp4").getPath();
        long clipId = store.addVideo(clipPath, 7000, 320, 240);
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tuneId)));
        // An audio content URI resolves to the item's file path and opens the audio screen.
        assertEquals(tune, nextStarted(BackgroundAudioActivity.class).getStringExtra("path"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clipId)));
        Intent video = nextStarted(VideoPlayerActivity.class);
        assertEquals("clip.mp4", video.getStringExtra("name"));
        assertEquals(clipPath, video.getStringExtra("path"));

        // any other type goes to the video player too
        File other = new File(app.getFilesDir(), "notes.txt");
        // notes.txt is never written; only its path is handed to the video player.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(other)));
        assertEquals(other.getPath(), nextStarted(VideoPlayerActivity.class).getStringExtra("path"));
    }
}
