/*
 * Binds a LinearLayout empty-state block with an icon, a title text and a permissions text.
 * FragmentVideoBinding.bind calls this bind on its included empty view. A failure here therefore
 * surfaces through that screen's bind, with one of this block's ids in the message.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class LayoutItemEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * When built by bind, this is filled from emptyItem_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView permissionsSet;

  public LayoutItemEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView permissionsSet) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.permissionsSet = permissionsSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run emptyItem_icon, emptyItem_text, then permissions_set, and the first absent one
      // is the id reported.
      id = R.id.emptyItem_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.emptyItem_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.permissions_set;
      TextView permissionsSet = ViewBindings.findChildViewById(rootView, id);
      if (permissionsSet == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so another root
      // type throws ClassCastException.
      return new LayoutItemEmptyBinding((LinearLayout) rootView, iconImage, titleText,
          permissionsSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
