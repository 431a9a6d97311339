/*
 * Binds the audio player layout to a typed holder of its controls. The no-parent inflate forwards
 * to the three-argument inflate, which inflates the layout and passes its root to bind. bind looks
 * up each required child by id in a fixed order and either builds the holder in one constructor
 * call or throws, naming the first id it could not find. Every field is final and is set once from
 * bind's results.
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

import com.v2.clsdk.player.CLXPlayerView;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Refers to the same object as rootView, because bind passes its cast root view for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final CLXPlayerView playerView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final SeekBar seekBar;

  public ActivityAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView imageView3, @NonNull TextView textView,
      @NonNull RelativeLayout relativeLayout, @NonNull ConstraintLayout infoLayout,
      @NonNull CLXPlayerView playerView, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout3,
      @NonNull ImageView imageView8, @NonNull ImageView imageView9,
      @NonNull ImageView imageView10, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.imageView3 = imageView3;
    this.textView = textView;
    this.relativeLayout = relativeLayout;
    this.infoLayout = infoLayout;
    this.playerView = playerView;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.constraintLayout = constraintLayout;
    this.linearLayout3 = linearLayout3;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view gets no parent layout params and is left unattached,
    // so placing getRoot() in a window or parent is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout's own root, which bind needs; attaching is done by
    // addView below instead, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the ConstraintLayout root of activity_audio_player; a different root
   * type fails with ClassCastException at the cast below, and a missing child fails with
   * NullPointerException.
   */
  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      // Ids are checked one by one in this order, so when several children are missing only the
      // first one reached is reported.
      id = R.id.audio_control_ll;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.audio_list;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.audio_play_rate;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.audio_progress_ll;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.audio_timer;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.center_avatar_rl;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root is cast here, after seven child lookups have succeeded and before the rest, so a
      // root that is not a ConstraintLayout throws ClassCastException at this point rather than
      // reporting any later missing id.
      ConstraintLayout infoLayout = (ConstraintLayout) rootView;

      id = R.id.clx_player_view;
      // findChildViewById hands back the view typed as whatever the assignment expects, so a view
      // with this id of another class would fail with ClassCastException here, not with the
      // missing-view exception.
      CLXPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.musical_bg_iv;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.musical_note;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.play_mode;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.video_back;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.video_current;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.video_layout_bottom;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.video_layout_top;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.video_play_next;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.video_play_previous;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.video_progress;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // infoLayout appears twice because it fills both the rootView and infoLayout parameters;
      // argument order must match the constructor exactly, since many neighbouring parameters
      // share a type and a swap would still compile.
      return new ActivityAudioPlayerBinding(infoLayout, linearLayout, imageView, imageView2,
          linearLayout2, imageView3, textView, relativeLayout, infoLayout, playerView,
          imageView4, imageView5, imageView6, imageView7, textView2, textView3,
          constraintLayout, linearLayout3, imageView8, imageView9, imageView10, seekBar);
    }
    // Reached only via break, so id holds the missing view's id; for example, if audio_title is
    // absent the message ends with a name of the form package:id/audio_title, as getResourceName
    // returns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
