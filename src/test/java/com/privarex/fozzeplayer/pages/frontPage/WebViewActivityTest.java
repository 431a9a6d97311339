/*
 * Robolectric test of WebViewActivity: it loads the URL from its "url" extra in a WebView with
 * JavaScript on, and a progress bar fed by its WebChromeClient stays visible until the page
 * reports 100, after which its back button finishes it.
 */
package com.privarex.fozzeplayer.pages.frontPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlWithScriptsShowsTheProgressUntilDoneAndCloses() throws Exception {
        TestHost.prepare(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://terms.example/page.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://terms.example/page.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        ProgressBar progress = activity.findViewById(R.id.progressbar);
        // The client the activity set is called directly with progress values.
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        client.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        // At 100 the bar is hidden.
        client.onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
