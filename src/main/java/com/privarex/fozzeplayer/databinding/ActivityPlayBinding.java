/*
 * Binds the video playback layout to a typed holder of its controls. The one-argument inflate
 * forwards to the three-argument form with no parent, which inflates activity_play and passes the
 * root to bind. bind checks each required child id in a fixed order, stops at the first that is
 * absent and throws with its resource name. Otherwise it casts the root and builds the holder in a
 * single constructor call. The custom ENPlayView and CLXPlayerView are looked up the same way as
 * the stock widgets.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

import com.privarex.fozzeplayer.player.widget.ENPlayView;
import com.v2.clsdk.player.CLXPlayerView;

public final class ActivityPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.clx_player_view, the first id bind checks, so a layout lacking it fails
   * before any other lookup.
   */
  @NonNull
  public final CLXPlayerView playerView;

  /**
   * Filled from R.id.iv_lock; imageView2 comes from R.id.iv_unlock and linearLayout from
   * R.id.ll_lock.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView imageView5;

  /**
   * The only field of type ENPlayView; bind fills it from the view with id video_play, so that id
   * must name an ENPlayView in the layout.
   */
  @NonNull
  public final ENPlayView playView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  /**
   * Filled from R.id.video_title, the last id bind checks.
   */
  @NonNull
  public final TextView textView3;

  public ActivityPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CLXPlayerView playerView, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView5,
      @NonNull ENPlayView playView, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView imageView9, @NonNull ImageView imageView10,
      @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull SeekBar seekBar,
      @NonNull ImageView imageView14, @NonNull ImageView imageView15,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView = textView;
    this.textView2 = textView2;
    this.linearLayout2 = linearLayout2;
    this.relativeLayout = relativeLayout;
    this.linearLayout3 = linearLayout3;
    this.imageView5 = imageView5;
    this.playView = playView;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.seekBar = seekBar;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full inflate with a null parent and false, so the view gets no parent layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout's own root for bind; attaching is done by addView
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout with every id below among its descendants;
   * ViewBindings.findChildViewById returns null for an absent id, which breaks out of the block.
   */
  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      // Lookups follow this order; a layout missing both video_list and video_title, say, reports
      // video_list because it is checked first.
      id = R.id.clx_player_view;
      CLXPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.video_back;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.video_capture_frame;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.video_current;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.video_layout_bottom;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.video_layout_middle;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.video_layout_top;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.video_list;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.video_play;
      // findChildViewById casts to the declared type without checking, so a view with id
      // video_play that is not an ENPlayView throws ClassCastException here rather than the
      // missing-view exception.
      ENPlayView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.video_play_back;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.video_play_forward;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.video_play_landscape;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.video_play_mode;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.video_play_next;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.video_play_pip;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.video_play_previous;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.video_play_turn;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      // Its constructor slot is after imageView13 and before imageView14; since most neighbouring
      // parameters are ImageViews, a misplaced argument among them would still compile, but the
      // SeekBar's distinct type would not.
      id = R.id.video_progress;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.video_setting;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.video_subtitle;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root cast happens only after all child lookups succeed, so a wrong root type shows up
      // as ClassCastException only when no child is missing; arguments follow the constructor's
      // parameter order one to one.
      return new ActivityPlayBinding((ConstraintLayout) rootView, playerView, imageView,
          imageView2, linearLayout, imageView3, imageView4, textView, textView2, linearLayout2,
          relativeLayout, linearLayout3, imageView5, playView, imageView6, imageView7,
          imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, seekBar,
          imageView14, imageView15, textView3);
    }
    // For instance, with video_setting absent the checks stop there, id equals R.id.video_setting,
    // and the message is the fixed prefix followed by its package:id/video_setting resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
