/*
 * Binds a LinearLayout-rooted clear-cache layout with two text views, one to cancel and one to
 * confirm. bind finds both below the root, builds the binding, and getRoot returns that root.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class LayoutClearCacheBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelClearTv;

  @NonNull
  public final TextView confirmClearTv;

  public LayoutClearCacheBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelClearTv,
      @NonNull TextView confirmClearTv) {
    this.rootView = rootView;
    this.cancelClearTv = cancelClearTv;
    this.confirmClearTv = confirmClearTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClearCacheBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // cancel_clear_tv is tried first, so if both views are missing the message names it rather
      // than confirm_clear_tv.
      id = R.id.cancel_clear_tv;
      TextView cancelClearTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelClearTv == null) {
        break missingId;
      }

      id = R.id.confirm_clear_tv;
      TextView confirmClearTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmClearTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so another root type
      // throws ClassCastException here.
      return new LayoutClearCacheBinding((LinearLayout) rootView, cancelClearTv, confirmClearTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
