/*
 * Robolectric tests for the search screen. Each test opens the screen with one of three search
 * flags, types a word and taps the title text to run the query against a FakeMediaStore filled in
 * setUp. It then waits until the result rows match. Rows are read as "name | duration" pairs, so
 * each expected list fixes both which files match and how their lengths are shown. Taps on rows
 * are checked through the player intent each one starts.
 */
package com.privarex.fozzeplayer.pages.searchPage;

import static com.privarex.fozzeplayer.TestHost.await;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static com.privarex.fozzeplayer.TestHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privarex.fozzeplayer.FakeMediaStore;
import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.player.videoAndAudio.VideoPlayerActivity;
import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Base folders for the fixture files; tests compare full paths built from these against the
     * intents' path extras.
     */
    private static final String MOVIES = "/storage/emulated/0/Movies/";
    private static final String MUSIC = "/storage/emulated/0/Music/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
        FakeMediaStore store = FakeMediaStore.install();
        store.addVideo(MOVIES + "Holiday beach.mp4", 5_000, 320, 240);
        store.addVideo(MOVIES + "work.mp4", 6_000, 320, 240);
        // 65_000 ms must show as "01:05" and 5_000 ms as "00:05", so the fixture checks both the
        // minutes and the seconds.
        store.addAudio(MUSIC + "beach boys.mp3", 65_000);
        // The quotes in this name let a test search with a word that contains them.
        store.addAudio(MUSIC + "Rock'n'roll.mp3", 5_000);
        // This file also contains "beach", but no expected list includes it, so every test
        // requires it to stay out of the results.
        store.addAudio("/system/media/audio/beach.ogg", 1_000);
    }

    /**
     * Builds, creates, starts and resumes the screen with the given flag in its intent extras and
     * returns the running activity.
     */
    private SearchActivity open(int flag) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                .putExtra(SearchActivity.INTENT_SEARCH_FLAG, flag)).setup().get();
    }

    /** Types the word, taps the title text and waits for the list to show the expected rows. */
    private static void search(SearchActivity screen, String word, List<String> expected) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.searchAct_search_et)).setText(word);
        screen.findViewById(R.id.searchAct_openTo_tv).performClick();
        // Polls until the rows match, since the check runs right after the tap; rows reads each
        // row's name and count texts.
        await(() -> rows(screen, R.id.searchAct_content_rv, R.id.album_name_tv, R.id.album_count_tv).equals(expected));
    }

    private static String hint(SearchActivity screen) {
        return ((TextView) screen.findViewById(R.id.searchAct_search_et)).getHint().toString();
    }

    @Test
    public void findsMediaByPartOfTheNameAndATapOpensItsPlayer() throws Exception {
        SearchActivity screen = open(SearchActivity.SEARCH_FLAG_ALL);
        // The ALL flag is expected to show the combined audio-and-video hint.
        assertEquals(app.getString(R.string.search_hint_av), hint(screen));
        // "work.mp4" and "Rock'n'roll.mp3" lack the word; "Holiday beach.mp4" matches in the
        // middle of its name, not only at the start.
        search(screen, "beach", Arrays.asList("Holiday beach.mp4 | 00:05", "beach boys.mp3 | 01:05"));

        RecyclerView results = screen.findViewById(R.id.searchAct_content_rv);
        // Row 0 is the video, so it must open the video player; row 1, the audio file, must open
        // the background audio player.
        results.getChildAt(0).performClick();
        Intent video = nextStarted(VideoPlayerActivity.class);
        assertEquals(MOVIES + "Holiday beach.mp4", video.getStringExtra("path"));
        assertEquals("Holiday beach.mp4", video.getStringExtra("name"));
        results.getChildAt(1).performClick();
        Intent audio = nextStarted(BackgroundAudioActivity.class);
        assertEquals(MUSIC + "beach boys.mp3", audio.getStringExtra("path"));
        assertEquals("beach boys.mp3", audio.getStringExtra("name"));

        screen.findViewById(R.id.searchAct_back_iv).performClick();
        // The back icon finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theVideoAndAudioFlagsSearchOnlyTheirMedia() throws Exception {
        SearchActivity videos = open(SearchActivity.SEARCH_FLAG_VIDEO);
        assertEquals(app.getString(R.string.search_hint_video), hint(videos));
        // With the video flag only the .mp4 match remains, and with the audio flag only the .mp3,
        // for the same word.
        search(videos, "beach", Collections.singletonList("Holiday beach.mp4 | 00:05"));
        SearchActivity audio = open(SearchActivity.SEARCH_FLAG_AUDIO);
        assertEquals(app.getString(R.string.search_hint_audio), hint(audio));
        search(audio, "beach", Collections.singletonList("beach boys.mp3 | 01:05"));
    }

    @Test
    public void aWordWithAQuoteIsSearchedLikeAnyOtherAndNoMatchShowsTheEmptyText() throws Exception {
        SearchActivity screen = open(SearchActivity.SEARCH_FLAG_ALL);
        // "k'n'r" occurs in the middle of "Rock'n'roll.mp3", so the quote characters must be
        // matched as plain text.
        search(screen, "k'n'r", Collections.singletonList("Rock'n'roll.mp3 | 00:05"));
        ((TextView) screen.findViewById(R.id.searchAct_search_et)).setText("zzz");
        screen.findViewById(R.id.searchAct_openTo_tv).performClick();
        RecyclerView results = screen.findViewById(R.id.searchAct_content_rv);
        // With no match the list holds a single message row instead of file rows; requiring both
        // conditions keeps the old results from passing the wait.
        await(() -> results.getChildCount() == 1 && results.getChildAt(0).findViewById(R.id.message) != null);
        assertEquals(app.getString(R.string.no_search_result),
                ((TextView) results.getChildAt(0).findViewById(R.id.message)).getText().toString());
    }
}
