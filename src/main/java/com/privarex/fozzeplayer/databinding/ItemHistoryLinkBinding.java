/*
 * Binds a LinearLayout row that holds a single link text view. bind finds the view by link_name
 * and stores it with the root.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class ItemHistoryLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView linkText;

  public ItemHistoryLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView linkText) {
    this.rootView = rootView;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryLinkBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block. The null check throws directly, and the
    // resource name is computed only on this failure path.
    TextView linkText = ViewBindings.findChildViewById(rootView, R.id.link_name);
    if (linkText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.link_name)));
    }

    // The cast comes after the lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view message.
    return new ItemHistoryLinkBinding((LinearLayout) rootView, linkText);
  }
}
