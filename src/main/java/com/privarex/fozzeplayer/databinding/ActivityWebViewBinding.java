/*
 * inflate builds activity_web_view, and bind checks four required children before the constructor
 * keeps them alongside the LinearLayout root returned by getRoot. The fourth child is the
 * LinearLayout baseToolbar, beyond the three views the class comment names. The one-argument
 * inflate creates the view without a parent, so the caller decides where the root goes.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

/**
 * Binds the web page screen: a WebView, its loading ProgressBar and a back ImageView, all
 * required.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseToolbar;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * An ImageView, bound from R.id.tv_back.
   */
  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final WebView webView;

  public ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseToolbar, @NonNull ProgressBar progressbar,
      @NonNull ImageView tvBack, @NonNull WebView webView) {
    this.rootView = rootView;
    this.baseToolbar = baseToolbar;
    this.progressbar = progressbar;
    this.tvBack = tvBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument form never
    // reaches parent.addView and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater leaves attaching to the explicit addView below; bind
    // then validates the tree either way.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run base_toolbar, progressbar, tv_back, web_view; a break leaves id at the first one
    // not found and skips the rest, and that ID's resource name goes into the exception.
    missingId: {
      id = R.id.base_toolbar;
      LinearLayout baseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbar == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type fails with
      // ClassCastException.
      return new ActivityWebViewBinding((LinearLayout) rootView, baseToolbar, progressbar, tvBack,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
