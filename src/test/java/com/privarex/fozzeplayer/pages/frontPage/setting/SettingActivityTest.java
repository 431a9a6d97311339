/*
 * Robolectric tests of SettingActivity and AboutActivity: switches kept in AppPreferences, dark
 * mode applied at once, the cache measured and cleared through a bottom sheet, storage usage read
 * from StatFs, and links to the terms page and the about screen. The cache and storage texts fill
 * in asynchronously, so those checks wait with await.
 */
package com.privarex.fozzeplayer.pages.frontPage.setting;

import static com.privarex.fozzeplayer.TestHost.await;
import static com.privarex.fozzeplayer.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;
import com.privarex.fozzeplayer.pages.frontPage.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestHost.prepare(app);
    }

    /**
     * A null intent leaves Robolectric to build a plain launch intent for the class.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theSwitchesAreKeptAndDarkModeAppliesAtOnce() {
        SettingActivity first = start(SettingActivity.class, null);
        // In fresh preferences all three start off, and one click each turns them on.
        int[] switches = {R.id.hard_decoding_switch, R.id.playback_position_switch, R.id.dark_mode_switch};
        for (int id : switches) {
            assertFalse(((SwitchCompat) first.findViewById(id)).isChecked());
            first.findViewById(id).performClick();
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(AppPreferences.getInstance().isDarkMode(app));
        assertTrue(AppPreferences.getInstance().isPriorityHardware(app));
        assertTrue(AppPreferences.getInstance().isRememberPlayback(app));

        // A new instance reads the stored values back.
        SettingActivity second = start(SettingActivity.class, null);
        for (int id : switches) {
            assertTrue(((SwitchCompat) second.findViewById(id)).isChecked());
        }
        // Turning dark mode off sets the default night mode back at once.
        second.findViewById(R.id.dark_mode_switch).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(AppPreferences.getInstance().isDarkMode(app));
    }

    @Test
    public void theCacheLineMeasuresTheCacheAndItsSheetClearsIt() throws Exception {
        File nested = new File(app.getCacheDir(), "images");
        nested.mkdirs();
        // 3000 + 2048 = 5048 bytes, nested folder included; 5048 / 1024 gives 4.93 KB to two
        // decimals.
        Files.write(new File(app.getCacheDir(), "page.bin").toPath(), new byte[3000]);
        Files.write(new File(nested, "thumb.bin").toPath(), new byte[2048]);
        SettingActivity activity = start(SettingActivity.class, null);
        TextView size = activity.findViewById(R.id.cache_tv);
        await(() -> "4.93 KB".equals(size.getText().toString()));

        activity.findViewById(R.id.clear_cache_item).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Cancel closes the sheet and deletes nothing.
        sheet.findViewById(R.id.cancel_clear_tv).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(new File(nested, "thumb.bin").exists());

        activity.findViewById(R.id.clear_cache_item).performClick();
        // The second tap is expected to show the same sheet, so the earlier reference is clicked.
        sheet.findViewById(R.id.confirm_clear_tv).performClick();
        // After clearing, the size reads "0 B" and the cache directory is empty, subfolder
        // included.
        await(() -> "0 B".equals(size.getText().toString()));
        assertFalse(sheet.isShowing());
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void theStorageLineShowsUsedOverTotalAndTheBarInWholeGiB() throws Exception {
        // 4096-byte blocks: 3 GiB in all, 1.75 GiB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 786432, 458752, 458752);
        SettingActivity activity = start(SettingActivity.class, null);
        TextView text = activity.findViewById(R.id.capacity_tv);
        await(() -> text.getText().length() > 0);
        // Used is 3 - 1.75 = 1.25 GiB, printed with two decimals in units of 1024^3 bytes labelled
        // GB.
        assertEquals("1.25 GB / 3.00 GB", text.getText().toString());
        ProgressBar bar = activity.findViewById(R.id.capacity_pb);
        // The bar counts whole GiB: max 3, and 1.25 truncated to 1.
        assertEquals(3, bar.getMax());
        assertEquals(1, bar.getProgress());
    }

    @Test
    public void aboutShowsTheVersionUnderACentredTitleAndTermsOpenInTheWebView() {
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.policy_item).performClick();
        Intent terms = nextStarted(WebViewActivity.class);
        // The terms link opens WebViewActivity with the terms URL string resource.
        assertEquals(app.getString(R.string.fozze_url_terms), terms.getStringExtra("url"));

        settings.findViewById(R.id.about_item).performClick();
        // The intent the about line sent builds AboutActivity directly.
        AboutActivity about = start(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        TextView title = about.findViewById(R.id.toolbar_title_tv);
        assertEquals(app.getString(R.string.about_us), title.getText().toString());
        assertEquals(Gravity.CENTER, title.getGravity());
        assertTrue(title.isShown());
        assertEquals("1.2.19", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        // The toolbar's left icon closes the about screen.
        about.findViewById(R.id.toolbar_left_icon).performClick();
        assertTrue(about.isFinishing());
    }
}
