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

/**
 * Binding for the settings screen. All eleven children are required, so bind either returns every
 * view or throws.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout SettingsItems;

  @NonNull
  public final SwitchCompat SettingsSwitch1;

  @NonNull
  public final SwitchCompat SettingsSwitch2;

  @NonNull
  public final SwitchCompat SettingsSwitch3;

  @NonNull
  public final TextView SettingsTitle;

  @NonNull
  public final TextView clearSubtitle;

  @NonNull
  public final ConstraintLayout customBar;

  @NonNull
  public final TextView deleteSubtitle;

  @NonNull
  public final TextView favouriteSubtitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLabel;

  /**
   * Parameters follow the order in which bind looks views up, not the field order. Several
   * TextView and SwitchCompat parameters share a type, so a positional swap still compiles and
   * binds the wrong views.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView SettingsTitle, @NonNull TextView clearSubtitle,
      @NonNull ProgressBar progressBar, @NonNull TextView deleteSubtitle,
      @NonNull TextView favouriteSubtitle, @NonNull LinearLayout SettingsItems,
      @NonNull SwitchCompat SettingsSwitch1, @NonNull SwitchCompat SettingsSwitch2,
      @NonNull SwitchCompat SettingsSwitch3, @NonNull TextView tvLabel,
      @NonNull ConstraintLayout customBar) {
    this.rootView = rootView;
    this.SettingsItems = SettingsItems;
    this.SettingsSwitch1 = SettingsSwitch1;
    this.SettingsSwitch2 = SettingsSwitch2;
    this.SettingsSwitch3 = SettingsSwitch3;
    this.SettingsTitle = SettingsTitle;
    this.clearSubtitle = clearSubtitle;
    this.customBar = customBar;
    this.deleteSubtitle = deleteSubtitle;
    this.favouriteSubtitle = favouriteSubtitle;
    this.progressBar = progressBar;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach false keeps the returned view as the layout root while parent still
   * supplies its layout params. The root is then added by hand when asked, which requires a
   * non-null parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    // On the first null lookup the block is left with id set to that view's ID, so later lookups
    // never run and no binding is built.
    missingId: {
      id = R.id.about_item;
      TextView SettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (SettingsTitle == null) {
        break missingId;
      }

      id = R.id.cache_tv;
      TextView clearSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (clearSubtitle == null) {
        break missingId;
      }

      id = R.id.capacity_pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.capacity_tip;
      TextView deleteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteSubtitle == null) {
        break missingId;
      }

      id = R.id.capacity_tv;
      TextView favouriteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSubtitle == null) {
        break missingId;
      }

      id = R.id.clear_cache_item;
      LinearLayout SettingsItems = ViewBindings.findChildViewById(rootView, id);
      if (SettingsItems == null) {
        break missingId;
      }

      id = R.id.dark_mode_switch;
      SwitchCompat SettingsSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (SettingsSwitch1 == null) {
        break missingId;
      }

      id = R.id.hard_decoding_switch;
      SwitchCompat SettingsSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (SettingsSwitch2 == null) {
        break missingId;
      }

      id = R.id.playback_position_switch;
      SwitchCompat SettingsSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (SettingsSwitch3 == null) {
        break missingId;
      }

      id = R.id.policy_item;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.setAct_cl;
      ConstraintLayout customBar = ViewBindings.findChildViewById(rootView, id);
      if (customBar == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, SettingsTitle, clearSubtitle,
          progressBar, deleteSubtitle, favouriteSubtitle, SettingsItems, SettingsSwitch1,
          SettingsSwitch2, SettingsSwitch3, tvLabel, customBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
