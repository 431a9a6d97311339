/*
 * Binds one album row laid out in a ConstraintLayout: a name, a count, an arrow, an icon and a
 * card. bind resolves the five children, constructs the binding, and getRoot returns the row root.
 * A caller can therefore keep one binding per row view and reach each part without repeated
 * lookups.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumArrow;

  @NonNull
  public final TextView albumCountTv;

  /**
   * When built by bind, this is filled from the view with id album_iv.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView albumNameTv;

  /**
   * When built by bind, this is filled from thumbnail_v_cv, the only child here whose id does not
   * start with album_.
   */
  @NonNull
  public final CardView cardView;

  public ItemAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumArrow,
      @NonNull TextView albumCountTv, @NonNull ImageView icon, @NonNull TextView albumNameTv,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.albumArrow = albumArrow;
    this.albumCountTv = albumCountTv;
    this.icon = icon;
    this.albumNameTv = albumNameTv;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run from album_arrow to thumbnail_v_cv. When several are absent, the message names
      // the earliest one in this order.
      id = R.id.album_arrow;
      ImageView albumArrow = ViewBindings.findChildViewById(rootView, id);
      if (albumArrow == null) {
        break missingId;
      }

      id = R.id.album_count_tv;
      TextView albumCountTv = ViewBindings.findChildViewById(rootView, id);
      if (albumCountTv == null) {
        break missingId;
      }

      id = R.id.album_iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.album_name_tv;
      TextView albumNameTv = ViewBindings.findChildViewById(rootView, id);
      if (albumNameTv == null) {
        break missingId;
      }

      id = R.id.thumbnail_v_cv;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // rootView is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all five children are found.
      return new ItemAlbumBinding((ConstraintLayout) rootView, albumArrow, albumCountTv, icon, albumNameTv,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
