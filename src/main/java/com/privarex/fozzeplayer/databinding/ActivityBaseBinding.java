/*
 * Wraps an already inflated base layout: bind finds the toolbar container, the left and right
 * icons and the title text by id, in that order, and throws naming the first that is missing.
 * There is no inflate here, so the root view must be created elsewhere and passed to bind.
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

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseToolbar;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView toolbarRightIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Constructor parameter names differ from the fields they fill: contentLayout goes to
   * baseToolbar and rightIcon goes to toolbarRightIcon.
   */
  public ActivityBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.baseToolbar = contentLayout;
    this.leftIcon = leftIcon;
    this.toolbarRightIcon = rightIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout with all four ids among its descendants; otherwise the cast
   * below throws ClassCastException, or a missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.base_toolbar;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityBaseBinding((LinearLayout) rootView, contentLayout, leftIcon, rightIcon,
          titleText);
    }
    // For example, a layout lacking toolbar_title_tv passes the first three checks and reaches
    // here with id set to R.id.toolbar_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
