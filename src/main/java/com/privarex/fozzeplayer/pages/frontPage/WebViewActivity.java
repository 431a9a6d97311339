/*
 * Shows a web page whose address comes from the "url" intent extra, in a WebView with JavaScript
 * enabled. onCreate inflates the layout, colours the status bar, reads the extra and wires up the
 * views. The page is loaded later, in onResume. A WebChromeClient drives the progress bar, and the
 * back text view closes the activity.
 */
package com.privarex.fozzeplayer.pages.frontPage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.databinding.ActivityWebViewBinding;

import app.util.StatusBarUtils;

public class WebViewActivity extends AppCompatActivity {

    public String url;
    public ActivityWebViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.applyStatusBar(this, true, R.color.theme_color);
        // initData runs before initView and before the first onResume, so url is already set when
        // the page is loaded.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded at the first resume only, so a return to the activity keeps the page where it was.
        if (binding.webView.getUrl() == null) {
            binding.webView.loadUrl(url);
        }
    }

    public final void initData() {
        url = getIntent().getStringExtra("url");
    }

    public final void initView() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 100 the bar is hidden, and any later value below
                // 100 shows it again with that value.
                if (newProgress == 100) {
                    binding.progressbar.setVisibility(View.GONE);
                } else {
                    binding.progressbar.setVisibility(View.VISIBLE);
                    binding.progressbar.setProgress(newProgress);
                }
            }
        });

        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
