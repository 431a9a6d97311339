/*
 * Binds a ConstraintLayout-rooted video file row: a card, a thumbnail, a name, a duration, a size
 * text and a progress bar. bind resolves six children whose ids all start with videoFile_, builds
 * the binding, and getRoot returns the row root. ItemVideoFileGridBinding.bind looks up the same
 * six ids in the same order. A view tree that satisfies one therefore satisfies the other, and the
 * two differ only in the type returned.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class ItemVideoFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView videoFileDuration;

  /**
   * When built by bind, this is filled from videoFile_iv.
   */
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView videoFileName;

  /**
   * This is filled from the constructor parameter progressBar, whose name differs from the field.
   */
  @NonNull
  public final ProgressBar videoFileProgress;

  @NonNull
  public final TextView sizeText;

  public ItemVideoFileBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView videoFileDuration, @NonNull ImageView thumbnail, @NonNull TextView videoFileName,
      @NonNull ProgressBar progressBar, @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.videoFileDuration = videoFileDuration;
    this.thumbnail = thumbnail;
    this.videoFileName = videoFileName;
    this.videoFileProgress = progressBar;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run from videoFile_cv to videoFile_size. If several children are absent, only the
      // first in this order is reported.
      id = R.id.videoFile_cv;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.videoFile_duration;
      TextView videoFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoFileDuration == null) {
        break missingId;
      }

      id = R.id.videoFile_iv;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.videoFile_name;
      TextView videoFileName = ViewBindings.findChildViewById(rootView, id);
      if (videoFileName == null) {
        break missingId;
      }

      id = R.id.videoFile_progress;
      // The lookup result is cast to ProgressBar on assignment, so another widget type under this
      // id throws ClassCastException, not the missing-view message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoFile_size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      return new ItemVideoFileBinding((ConstraintLayout) rootView, cardView, videoFileDuration, thumbnail,
          videoFileName, progressBar, sizeText);
    }
    // This is reached only through a break, with id still holding the failing lookup, which
    // getResourceName turns into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
