/*
 * Binds the settings screen. inflate builds activity_setting, and bind resolves eleven required
 * children before the constructor stores them in final fields. These are three SwitchCompat
 * toggles, five TextViews, a ProgressBar, a clickable-row LinearLayout and a ConstraintLayout bar.
 * getRoot hands back the LinearLayout root. There is no single-argument inflate here, so callers
 * always supply a parent argument and the attach flag.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clearCacheItem;

  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final SwitchCompat hardDecodingSwitch;

  @NonNull
  public final SwitchCompat playbackPositionSwitch;

  @NonNull
  public final TextView aboutItem;

  @NonNull
  public final TextView cacheTv;

  /**
   * Bound from R.id.setAct_cl.
   */
  @NonNull
  public final ConstraintLayout customBar;

  @NonNull
  public final TextView capacityTip;

  @NonNull
  public final TextView capacityTv;

  /**
   * Bound from R.id.capacity_pb.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView policyItem;

  /**
   * Parameters follow bind's lookup order, which is the alphabetical order of the IDs, not the
   * order of the field declarations. Five parameters are TextView and three are SwitchCompat, so
   * swapping two same-typed arguments still compiles and silently binds the wrong view.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutItem, @NonNull TextView cacheTv,
      @NonNull ProgressBar progressBar, @NonNull TextView capacityTip,
      @NonNull TextView capacityTv, @NonNull LinearLayout clearCacheItem,
      @NonNull SwitchCompat darkModeSwitch, @NonNull SwitchCompat hardDecodingSwitch,
      @NonNull SwitchCompat playbackPositionSwitch, @NonNull TextView policyItem,
      @NonNull ConstraintLayout customBar) {
    this.rootView = rootView;
    this.clearCacheItem = clearCacheItem;
    this.darkModeSwitch = darkModeSwitch;
    this.hardDecodingSwitch = hardDecodingSwitch;
    this.playbackPositionSwitch = playbackPositionSwitch;
    this.aboutItem = aboutItem;
    this.cacheTv = cacheTv;
    this.customBar = customBar;
    this.capacityTip = capacityTip;
    this.capacityTv = capacityTv;
    this.progressBar = progressBar;
    this.policyItem = policyItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout params; attaching happens
    // explicitly below, and bind runs either way.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any break leaves id at the lookup that failed and jumps past the return to the throw. For
    // example, if the first seven lookups succeed and hard_decoding_switch is missing, id stays at
    // R.id.hard_decoding_switch. playback_position_switch, policy_item and setAct_cl are then
    // never searched.
    missingId: {
      id = R.id.about_item;
      TextView aboutItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }

      id = R.id.cache_tv;
      TextView cacheTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheTv == null) {
        break missingId;
      }

      id = R.id.capacity_pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.capacity_tip;
      TextView capacityTip = ViewBindings.findChildViewById(rootView, id);
      if (capacityTip == null) {
        break missingId;
      }

      id = R.id.capacity_tv;
      TextView capacityTv = ViewBindings.findChildViewById(rootView, id);
      if (capacityTv == null) {
        break missingId;
      }

      id = R.id.clear_cache_item;
      LinearLayout clearCacheItem = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheItem == null) {
        break missingId;
      }

      id = R.id.dark_mode_switch;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.hard_decoding_switch;
      SwitchCompat hardDecodingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hardDecodingSwitch == null) {
        break missingId;
      }

      id = R.id.playback_position_switch;
      SwitchCompat playbackPositionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playbackPositionSwitch == null) {
        break missingId;
      }

      id = R.id.policy_item;
      TextView policyItem = ViewBindings.findChildViewById(rootView, id);
      if (policyItem == null) {
        break missingId;
      }

      id = R.id.setAct_cl;
      ConstraintLayout customBar = ViewBindings.findChildViewById(rootView, id);
      if (customBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching getRoot's return type;
      // another root type fails with ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, aboutItem, cacheTv,
          progressBar, capacityTip, capacityTv, clearCacheItem, darkModeSwitch,
          hardDecodingSwitch, playbackPositionSwitch, policyItem, customBar);
    }
    // getResourceName turns the int ID into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
