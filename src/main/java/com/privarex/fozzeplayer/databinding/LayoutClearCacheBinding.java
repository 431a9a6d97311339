package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

/**
 * Binds a layout with two required text children. Neither may be absent.
 */
public final class LayoutClearCacheBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  public LayoutClearCacheBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionText = actionText;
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
    // The id left in id after a break becomes the resource name in the error.
    missingId: {
      id = R.id.cancel_clear_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.confirm_clear_tv;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after both lookups
      // succeed.
      return new LayoutClearCacheBinding((LinearLayout) rootView, titleText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
