/*
 * Binds a ConstraintLayout-rooted grid cell for a video file: a card, a thumbnail, a name, a
 * duration, a size text and a progress bar. bind finds the six children by the same videoFile_
 * ids, in the same order, as ItemVideoFileBinding. A root that one class accepts, the other
 * accepts too, and the two differ only in the type returned. getRoot returns the cell root given
 * to bind.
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

public final class ItemVideoFileGridBinding implements ViewBinding {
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
   * This is filled from the constructor parameter progressBar, not from a parameter of the same
   * name.
   */
  @NonNull
  public final ProgressBar videoFileProgress;

  @NonNull
  public final TextView sizeText;

  public ItemVideoFileGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView videoFileDuration, @NonNull ImageView thumbnail,
      @NonNull TextView videoFileName, @NonNull ProgressBar progressBar,
      @NonNull TextView sizeText) {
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
  public static ItemVideoFileGridBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order matters for the error text: with both videoFile_cv and videoFile_size missing, only
      // videoFile_cv is named.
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
      // The generic lookup is cast to ProgressBar on assignment, so a different view type here
      // throws ClassCastException.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoFile_size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // rootView is cast only after all six children are found.
      return new ItemVideoFileGridBinding((ConstraintLayout) rootView, cardView, videoFileDuration, thumbnail,
          videoFileName, progressBar, sizeText);
    }
    // On failure, id holds the last id tried, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
